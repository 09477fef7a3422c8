/*
 * Immutable named boolean flag; equality compares both name and value.
 */
package gatekeeper

public data class GateKeeper(
    val name: String,
    val value: Boolean
)

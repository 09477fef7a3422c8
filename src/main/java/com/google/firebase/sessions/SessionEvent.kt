/*
 * Pairs an event type with its session data and application info.
 */
package com.google.firebase.sessions

internal data class SessionEvent(
  val eventType: EventType,
  val sessionData: y_2,
  val applicationInfo: b_2
)

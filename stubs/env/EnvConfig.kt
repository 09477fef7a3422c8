// Stand-in for the ad SDK's build environment flag EnvConfig (the SDK is served by no registry):
// the app runs as production.
package env

object EnvConfig {
    val env_dev: Boolean = false
}

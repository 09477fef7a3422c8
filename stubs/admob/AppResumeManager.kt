// Stand-in for the ad SDK's AppResumeManager (the SDK is served by no registry). No app-open ad is
// ever shown on resume, so there is nothing to turn off.
package admob

class AppResumeManager private constructor() {

    fun disableResumeFor(activityClass: Class<*>) {}

    companion object {
        private val instance = AppResumeManager()

        @JvmStatic
        fun getInstance(): AppResumeManager = instance
    }
}

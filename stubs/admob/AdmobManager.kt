// Stand-in for the ad SDK's AdmobManager (the SDK is served by no registry). Its settings do nothing:
// no ad is ever shown.
package admob

class AdmobManager private constructor() {

    fun setDisableAdResumeOnClick(disable: Boolean) {}

    fun setOpenActivityAfterAd(open: Boolean) {}

    fun setAdInterval(interval: Int) {}

    companion object {
        private val instance = AdmobManager()

        @JvmStatic
        fun getInstance(): AdmobManager = instance
    }
}

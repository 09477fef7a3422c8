// Stand-in for the ad SDK's activity tracker (the SDK is served by no registry). It keeps the
// controller that the app sets and never reports an activity: the app registers its activities with
// AppLockApplication itself.
package tracking

import androidx.appcompat.app.AppCompatActivity

object Ads {
    private var controller: AdController? = null

    interface AdController {
        fun onActivityAdded(activity: AppCompatActivity)
        fun onActivityRemoved(activity: AppCompatActivity)
    }

    fun setController(controller: AdController) {
        this.controller = controller
    }
}

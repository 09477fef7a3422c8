// Stand-in for the ad SDK's entry point AdsSdk (the SDK is served by no registry). init does nothing:
// no ad is ever loaded.
package sdk

import android.app.Application
import config.AdsConfig

class AdsSdk private constructor() {

    fun init(application: Application, config: AdsConfig, enableDebug: Boolean) {}

    companion object {
        private val instance = AdsSdk()

        @JvmStatic
        fun getInstance(): AdsSdk = instance
    }
}

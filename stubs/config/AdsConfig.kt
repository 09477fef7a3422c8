// Stand-in for the ad SDK's AdsConfig (the SDK is served by no registry). Holds the settings that the
// app passes to AdsSdk.init; nothing reads them.
package config

import android.content.Context

class AdsConfig(context: Context, provider: Int, environment: String) {

    fun setAdResumeId(adResumeId: String) {}

    fun setTestDevices(testDevices: List<String>) {}
}

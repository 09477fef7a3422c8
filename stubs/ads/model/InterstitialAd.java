// Stand-in for the ad SDK's InterstitialAd (the SDK is served by no registry); the one class that the
// app's admodel/admodels/adtypes/ads.model imports point at. An interstitial never loads.
package ads.model;

public class InterstitialAd {

    /** Always false: no interstitial ever loads. */
    public boolean isLoaded() {
        return false;
    }
}

// Stand-in for the ad SDK's AdCallback (the SDK is served by no registry). Open, in Java, so that the
// app's overrides may declare the AdError parameter nullable or not. Every method does nothing here.
package ads;

import ads.model.AdError;

public class AdCallback {

    /** The ad loaded and was shown, then closed. */
    public void onAdClosed() {
    }

    /** No ad could be loaded. */
    public void onAdFailedToLoad(AdError error) {
    }

    /** The ad could not be shown: AdManager.showInterstitial calls this at once. */
    public void onAdFailedToShow(AdError error) {
    }

    /** Go on to where the caller was going: AdManager.loadSplashInterstitial calls this at once. */
    public void onNextAction() {
    }
}

// Stand-in for the ad SDK's AdManager (the SDK is served by no registry). No interstitial ever loads:
// loadInterstitial returns null, and every show call hands control straight back to its callback, so
// each caller goes on to where it was going.
package ads;

import android.app.Activity;
import android.content.Context;

import ads.model.AdError;
import ads.model.InterstitialAd;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** How many clicks pass between interstitials; nothing is ever shown, so it is ignored. */
    public void setAdFrequency(int frequency) {
    }

    /** Requests an interstitial; none loads, so this returns null. */
    public InterstitialAd loadInterstitial(Context context, String adUnitId) {
        return null;
    }

    /** Nothing can be shown: calls the callback's onAdFailedToShow at once. */
    public void showInterstitial(Context context, InterstitialAd ad, AdCallback callback, boolean showLoading) {
        callback.onAdFailedToShow(new AdError("No interstitial loaded"));
    }

    /** Releases the ads held for the activity; there are none. */
    public void destroyAds(Activity activity) {
    }

    /** Runs the block once the ad SDK is ready, which here is at once. */
    public void runWhenReady(Runnable block) {
        block.run();
    }

    /** Loads and shows the splash interstitial; none loads, so this calls the callback's onNextAction at once. */
    public void loadSplashInterstitial(Activity activity, String adUnitId, long timeoutMillis, long delayMillis,
                                       boolean showOnLoad, AdCallback callback) {
        callback.onNextAction();
    }

    /** Shows a splash interstitial still pending when the splash resumes; none is ever pending, so it does nothing. */
    public void resumeSplashInterstitial(Activity activity, AdCallback callback, long delayMillis) {
    }
}

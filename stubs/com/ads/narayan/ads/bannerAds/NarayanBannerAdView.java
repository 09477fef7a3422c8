// Stand-in for the com.ads.narayan ad SDK's banner view (the SDK is served by no registry).
// An empty FrameLayout that layouts can inflate; no banner ever loads, so it shows nothing.
package com.ads.narayan.ads.bannerAds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NarayanBannerAdView extends FrameLayout {

    public NarayanBannerAdView(Context context) {
        super(context);
    }

    public NarayanBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NarayanBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Requests a banner for the ad unit; none loads, so the view stays empty. */
    public void loadBanner(Activity activity, String adUnitId) {
    }
}

// Stand-in for the com.ads.narayan ad SDK's AdsMultiDexApplication (the SDK is served by no registry).
// An open Application with nothing added: the app's AppLockApplication extends it.
package com.ads.narayan.application;

import android.app.Application;

public class AdsMultiDexApplication extends Application {
}

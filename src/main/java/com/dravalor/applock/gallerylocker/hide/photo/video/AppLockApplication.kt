/*
 * Sets up process-wide state when the app starts: preferences, a tracked activity list, lifecycle
 * callbacks, billing and ads. onCreate stores the singleton and initialises preferences before any
 * preference is read. It creates activityStack before registering the ads controller, so the
 * controller's add and remove calls find a list. The controller feeds activities into
 * activityStack, and finishNonUnlockActivities later finishes every one except UnlockAppActivity.
 * Lifecycle callbacks track the started activity and reset skipNextSplash whenever any activity is
 * created.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import admob.AdmobManager
import admob.AppResumeManager
import billing.BillingManager
import config.AdsConfig
import env.EnvConfig
import sdk.AdsSdk
import applock.support.NetworkUtils
import applock.support.PreferencesManager
import support.PurchaseItem
import tracking.Ads

import com.ads.narayan.application.AdsMultiDexApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.CreatePasswordActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashUnlockActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.UnlockAppActivity

import java.util.ArrayList

class AppLockApplication : AdsMultiDexApplication(), Application.ActivityLifecycleCallbacks {


    private val keyPrimary = "YOUR_APP_TOKEN"

    private val keySecondary = "YOUR_EVENT_TOKEN"
    private val keyTertiary = "YOUR_EVENT_TOKEN"

    companion object {
        private val TAG: String = AppLockApplication::class.java.simpleName

        /**
         * instance is assigned before super.onCreate() and appInstance after it, so both are null
         * until onCreate runs.
         */
        private var instance: AppLockApplication? = null
        private var appInstance: AppLockApplication? = null

        // Activities reported by the ads tracker, closed together by finishNonUnlockActivities()
        private var activityStack: MutableList<AppCompatActivity>? = null

        fun getInstance(): AppLockApplication? {
            return instance
        }

        fun getAppInstance(): AppLockApplication? {
            return appInstance
        }


    }

    /**
     * Set through setSkipNextSplash and cleared in onActivityCreated, so a true value only lasts
     * until the next activity is created.
     */
    private var skipNextSplash = false
    /**
     * Set on every start and cleared on any destroy, even when the destroyed activity is not the
     * one stored here.
     */
    private var currentActivity: Activity? = null
    /**
     * Must run after activityStack is assigned, because addActivity and removeActivity dereference
     * it with !!.
     */
    fun registerActivityCallbacks() {
        Ads.setController(object : Ads.AdController {
            override fun onActivityAdded(activity: AppCompatActivity) {
                addActivity(activity)
            }

            override fun onActivityRemoved(activity: AppCompatActivity) {
                removeActivity(activity)
            }
        })
    }

    /**
     * Any exception is caught and printed. The list is cleared afterwards, so unlock activities
     * stop being tracked even though they are left running.
     */
    fun finishNonUnlockActivities() {
        try {
            activityStack?.let { activities ->
                for (activity in activities) {
                    if (activity != null) {
                        if (!isUnlockActivity(activity)) {
                            activity.finish()
                        }
                    }
                }
                activities.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun isUnlockActivity(activity: AppCompatActivity): Boolean {
        return activity is UnlockAppActivity
    }
    fun addActivity(activity: AppCompatActivity) {
        // Throws if called before onCreate creates the list. Adding the same activity twice keeps
        // two entries.
        activityStack!!.add(activity)
    }
    fun removeActivity(activity: AppCompatActivity) {
        // Removes only the first matching entry.
        activityStack!!.remove(activity)
    }


    fun isSkipNextSplash(): Boolean {
        return skipNextSplash
    }

    fun initAds() {
        val envDev: Boolean = EnvConfig.env_dev
        // env_dev true gives "develop", false gives "production".
        val environment = if (envDev) "develop" else "production"
        val adsConfig = AdsConfig(this, 0, environment)
        adsConfig.setAdResumeId("ca-app-pub-0000000000000000/0000000000")
        adsConfig.setTestDevices(emptyList())
        // Called after the config is fully set, so the SDK receives the resume id and test
        // devices.
        AdsSdk.getInstance().init(this, adsConfig, false)
        AdmobManager.getInstance().setDisableAdResumeOnClick(true)
        AdmobManager.getInstance().setOpenActivityAfterAd(false)
        // Resume ads are turned off for the splash, unlock and password-creation screens.
        AppResumeManager.getInstance().disableResumeFor(SplashActivity::class.java)
        AppResumeManager.getInstance().disableResumeFor(SplashUnlockActivity::class.java)
        AppResumeManager.getInstance().disableResumeFor(UnlockAppActivity::class.java)
        AppResumeManager.getInstance().disableResumeFor(CreatePasswordActivity::class.java)
    }

    fun initBilling() {
        val listIapKey: MutableList<String> = ArrayList()
        val listSubsKey = ArrayList<PurchaseItem>()
        listIapKey.add("com.app.lock.remove.ads.premium")
        listSubsKey.add(PurchaseItem("com.app.lock.remove.ads.premium", 1))

        // Only the in-app key list is passed; the subscription argument is an empty list.
        BillingManager.getInstance().initBilling(this, listIapKey, emptyList())
    }

    fun setSkipNextSplash(skipNextSplash: Boolean) {
        this.skipNextSplash = skipNextSplash
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        skipNextSplash = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        activity.javaClass.name.equals(SplashActivity::class.java)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onCreate() {
        // Assigned before super.onCreate(), so getInstance() already returns this application
        // during the superclass setup.
        instance = this
        super.onCreate()
        appInstance = this
        // Must precede the premium check below, which reads from PreferencesManager.
        PreferencesManager.get()!!.init(instance)

        activityStack = ArrayList()
        registerActivityCallbacks()
        registerActivityLifecycleCallbacks(this)
        // A missing "is_premium_purchased" value counts as not premium. In that case resume is
        // disabled for SplashActivity here, and initAds disables it again regardless.
        if (!PreferencesManager.get()!!
                .getBooleanOrDefault("is_premium_purchased", false)
        ) {
            AppResumeManager.getInstance().disableResumeFor(SplashActivity::class.java)
        }
        AdmobManager.getInstance().setAdInterval(0)
        NetworkUtils.register(this)

        // Billing is initialised before ads.
        initBilling()
        initAds()
    }
}

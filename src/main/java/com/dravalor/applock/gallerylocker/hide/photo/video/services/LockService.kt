/*
 * Watches which app is in the foreground and starts an unlock screen over apps the lock database
 * marks as locked. onCreate starts a foreground notification, sets a one-minute alarm, loads the
 * enabled flag, opens LockManager and registers three receivers. onHandleIntent then blocks in
 * monitorForegroundApp, which every 250 ms reads the last 3.5 s of usage events and passes the
 * foreground package and the temporary-unlock list to checkLockedApps. That method expires
 * temporary unlocks, then either starts UnlockAppActivity through checkOverlayAndUnlock and
 * showUnlockScreen or records the app as temporarily unlocked. onDestroy and onTaskRemoved stop
 * the loop, save last_ping_time and, while the lock is enabled, set an alarm for AlarmReceiver.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.services

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.IntentService
import android.app.PendingIntent
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.UserManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import notification.ForegroundNotifier
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.NewAppInstallActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.UnlockAppActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.db.DatabaseCallbacks
import com.dravalor.applock.gallerylocker.hide.photo.video.db.LockManager
import com.dravalor.applock.gallerylocker.hide.photo.video.enums.LockState
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.model.LockScreenStateModel
import com.dravalor.applock.gallerylocker.hide.photo.video.model.TempUnlockedInfoModel
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.AlarmReceiver
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.LockRestarterBroadcastReceiver
import constants.PrefKeys
import applock.support.PreferencesManager
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * IntentService runs onHandleIntent on one worker thread and handles start intents one at a time,
 * so the blocking loop in onHandleIntent holds that thread and later start intents wait behind it
 * until isServiceRunning turns false.
 */
@SuppressLint("all")
class LockService : IntentService("") {
    private var activityManager: ActivityManager? = null
    private var lastAppCheckTime: Long = 0
    /**
     * Last foreground package that checkLockedApps acted on; it stops the same unlocked app from
     * being saved again, and the reset timer in scheduleLockScreen compares it with
     * currentLockState.
     */
    private var lastPackageName: String? = null
    /**
     * Loaded from the "app_lock_state" preference in onCreate, set to true by onStartCommand and
     * reloaded in onDestroy and onTaskRemoved; while false, the loop only sleeps and clears
     * isScreenOff.
     */
    private var isAppLockEnabled: Boolean = false
    /**
     * Created in onCreate; the loop, the receivers and handlePackageAdded dereference it, so they
     * depend on onCreate having run first.
     */
    private var database: LockManager? = null

    /**
     * These three receivers are registered in onCreate and unregistered in onDestroy.
     */
    private var newAppReceiver: NewAppReceiver? = null
    private var screenReceiver: ServiceReceiver? = null
    private var homeReceiver: HomeServiceReceiver? = null
    /**
     * Assigned at the end of onCreate; getForegroundPackage dereferences it with !!, so foreground
     * checks are only valid after onCreate returns.
     */
    private var usageStatsManager: UsageStatsManager? = null

    /**
     * Scratch field holding the package of the temporary-unlock entry that checkLockedApps is
     * currently processing.
     */
    private var currentPackage: String? = null
    private var alarmManager: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null
    /**
     * Returned from onBind; a bound client reads LocalBinder.service to reach this instance.
     */
    private val binder: IBinder = LocalBinder()

    /**
     * Restored from preferences in onCreate, refreshed on every loop pass and written back to
     * "last_ping_time" in onDestroy and onTaskRemoved.
     */
    private var lastPingTime: Long = 0



    private var receiversRegistered: Boolean = true
    /**
     * Set to true by the screen-off broadcast and set back to false by monitorForegroundApp after
     * every pass, so checkLockedApps sees true only on a pass that runs between those two writes.
     */
    private var isScreenOff: Boolean = false


    // Thread control flag
    @Volatile
    private var isServiceRunning = false



    /**
     * Filled from the extras of an UNLOCK_ACTION broadcast; if that broadcast carries no time
     * extra, the previous value is kept.
     */
    private var lastUnlockTime: Long = 0
    private var lastUnlockedPackage: String? = ""



    // Schedule lock screen display with cooldown
    private fun scheduleLockScreen(lockedPackage: String?) {
        try {
            // Accepts at most one call per 1000 ms. lastLockScheduleTime starts at construction
            // time, so for a service created at 10000 a call at 10400 is dropped and a call at
            // 11200 is accepted. A dropped call leaves currentLockState unchanged.
            if (System.currentTimeMillis() - lastLockScheduleTime >= 1000) {
                lastLockScheduleTime = System.currentTimeMillis()
                // A null package is stored as the empty string.
                setLockStateModel(LockScreenStateModel(LockState.TO_BE_DISPLAYED, lockedPackage ?: ""))
                // Each accepted call cancels the previous Timer and keeps a new one in the timer
                // field, so onDestroy's cancel() stops the pending task. After 5000 ms the state
                // goes back to the default only if it is still TO_BE_DISPLAYED for the package
                // last locked.
                timer.cancel()
                timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // lastPackageName is assigned after checkOverlayAndUnlock returns, so it
                        // normally matches the package scheduled here when the task runs 5000 ms
                        // later.
                        if (currentLockState != null && currentLockState!!.state == LockState.TO_BE_DISPLAYED && lastPackageName == currentLockState!!.pkgName
                        ) {
                            setLockStateModel(LockScreenStateModel())
                        }
                    }
                }, 5000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun throttleOverlayRequest() {
        if (System.currentTimeMillis() - lastOverlayRequestTime >= 1000) {
            lastOverlayRequestTime = System.currentTimeMillis()
        }
    }

    /**
     * Cache of launcher packages, filled on first use by getHomePackages and then reused.
     */
    private val homePackages: MutableList<String> = ArrayList()
    fun getHomePackages(): MutableList<String> {
        // If the query throws or finds nothing, the list stays empty, so the query runs again on
        // the next call.
        if (homePackages.isEmpty()) {
            try {
                val names: MutableList<String> = ArrayList()
                val pm: PackageManager = this@LockService.packageManager
                val intent = Intent(Intent.ACTION_MAIN)

                intent.addCategory(Intent.CATEGORY_HOME)
                // Lists every activity that answers ACTION_MAIN with CATEGORY_HOME, which means
                // the installed launchers; a package with several such activities is added once
                // per activity.
                val resolveInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                for (next in resolveInfo) names.add(next.activityInfo.packageName)

                homePackages.addAll(names)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return homePackages
    }

    private var timer: Timer = Timer()


    /**
     * Returns the package of the most recent resume event in the last 3500 ms, or an empty string
     * when there is none. On Android N and later it also returns an empty string while the user is
     * still locked, because usage data is not readable before the first unlock.
     */
    private fun getForegroundPackage(
        context: Context,
        mActivityManager: ActivityManager?
    ): String {
        val now = System.currentTimeMillis()
        val lastEvent = UsageEvents.Event()
        // With now at 100000 the query covers events from 96500 to 100000; an app that was resumed
        // earlier and has stayed in front produces no event in that window.
        val windowMillis = 3500
        val usageEvents: UsageEvents? = usageStatsManager!!.queryEvents(now - windowMillis, now)
        val foregroundPackage: String

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val um = this.getSystemService(Context.USER_SERVICE) as UserManager
            if (um.isUserUnlocked()) {
                foregroundPackage = findLastResumedPackage(lastEvent, usageEvents!!)
            } else {
                foregroundPackage = ""
            }
        } else {
            foregroundPackage = findLastResumedPackage(lastEvent, usageEvents!!)
        }

        return foregroundPackage
    }

    /**
     * Steps through every event in order, reusing the single Event object for each read, and keeps
     * the package of each ACTIVITY_RESUMED event (Q and later) or MOVE_TO_FOREGROUND event
     * (earlier versions). The latest one wins: A resumed and then B resumed gives B.
     */
    private fun findLastResumedPackage(
        lastEvent: UsageEvents.Event,
        usageEvents: UsageEvents
    ): String {
        var lastResumedPackage: String = ""
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(lastEvent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (lastEvent.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                    lastResumedPackage = lastEvent.getPackageName()
                } else if (lastEvent.eventType == UsageEvents.Event.ACTIVITY_PAUSED && lastEvent
                        .equals(lastResumedPackage)
                ) {
                    break
                }
            } else {
                if (lastEvent.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    lastResumedPackage = lastEvent.getPackageName()
                } else if (lastEvent.eventType == UsageEvents.Event.MOVE_TO_BACKGROUND && lastEvent
                        .equals(lastResumedPackage)
                ) {
                    break
                }
            }
        }
        return lastResumedPackage
    }


    /**
     * Binding does not start the monitoring loop; only a start intent reaches onHandleIntent.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        val notification: NotificationCompat.Builder
        // Notification ID cannot be 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If startForeground fails, the failure is logged and onCreate goes on to set up
            // alarms and receivers anyway.
            try {
                startForeground(
                    1,
                    ForegroundNotifier.createNotification(
                        this,
                        getString(R.string.app_name),
                        getString(R.string.applock_running_in_bg),
                        "SERVICETAG"
                    )
                )
            } catch (e: Exception) {
                Log.e("CHECKSERVICE", "startForeground failed", e)
            }
        } else {
            // Notification channels only exist from Android O, so the channel id passed here has
            // no effect on the versions that reach this branch.
            notification = NotificationCompat.Builder(this, "your_channel_id")
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.applock_running_in_bg))
                .setSmallIcon(R.drawable.appicon_applock_square)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            startForeground(1, notification.build())
        }

        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmIntent = PendingIntent.getBroadcast(
            this, 0,
            Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
        )

        // INTERVAL_HOUR / 60 is 60000 ms. On M and later this sets a single alarm one minute ahead
        // that may fire in Doze; older versions get an alarm that repeats every minute. onDestroy
        // and onTaskRemoved build an equal PendingIntent (same request code 0 and target), so
        // their alarms replace this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager!!.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR / 60,
                alarmIntent!!
            )
        } else {
            alarmManager!!.setRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR / 60, AlarmManager.INTERVAL_HOUR / 60, alarmIntent!!
            )
        }
        try {
            // A missing key reads as 0, which passes the non-negative test, so a first run starts
            // with lastPingTime 0. A stored negative value or a preference error uses the current
            // time instead.
            lastPingTime = if (PreferencesManager.get()!!.getLong("last_ping_time", 0) >= 0) {
                PreferencesManager.get()!!.getLong(
                    "last_ping_time",
                    0
                )
            } else {
                System.currentTimeMillis()
            }
        } catch (e: Exception) {
            lastPingTime = System.currentTimeMillis()
        }
        isAppLockEnabled = PreferencesManager.get()!!.getBoolean("app_lock_state")
        database = LockManager(this)

        /* app launch detect. */
        activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        screenReceiver = ServiceReceiver()
        val screenIntentFilter = IntentFilter()
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON)
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenIntentFilter.addAction("UNLOCK_ACTION")
        // On API 33 and later the receiver is registered as not exported. Older versions require
        // any sender of these actions to hold the permission "<package>.permission.UNLOCK_ACTION".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // app-targeting UPSIDE_DOWN_CAKE or higher explicitly specify either Context.RECEIVER_EXPORTED or
            // Context.RECEIVER_NOT_EXPORTED.
            registerReceiver(screenReceiver, screenIntentFilter, RECEIVER_NOT_EXPORTED)

        } else {
            registerReceiver(screenReceiver, screenIntentFilter, "$packageName.permission.UNLOCK_ACTION", null)
        }


        /* home screen detect */
        homeReceiver = HomeServiceReceiver()
        val homeIntentFilter = IntentFilter()
        homeIntentFilter.addAction(Intent.CATEGORY_HOME)
        homeIntentFilter.addAction(Intent.CATEGORY_SECONDARY_HOME)
        homeIntentFilter.addAction(Intent.CATEGORY_VR_HOME)
        homeIntentFilter.addAction("android.dock_home")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // app-targeting UPSIDE_DOWN_CAKE or higher explicitly specify either Context.RECEIVER_EXPORTED or
            // Context.RECEIVER_NOT_EXPORTED.
            registerReceiver(homeReceiver, homeIntentFilter, RECEIVER_EXPORTED)

        } else {
            registerReceiver(homeReceiver, homeIntentFilter)
        }


        /* new app launch detect */
        newAppReceiver = NewAppReceiver()
        val newAppIntentFilter = IntentFilter()
        // Package broadcasts carry a package: URI, and a filter without the "package" data scheme
        // does not match them.
        newAppIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        newAppIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        newAppIntentFilter.addDataScheme("package")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // app-targeting UPSIDE_DOWN_CAKE or higher explicitly specify either Context.RECEIVER_EXPORTED or
            // Context.RECEIVER_NOT_EXPORTED.
            registerReceiver(newAppReceiver, newAppIntentFilter, RECEIVER_EXPORTED)

        } else {
            registerReceiver(newAppReceiver, newAppIntentFilter)
        }
        receiversRegistered = true

        usageStatsManager = getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager



        // Set flag to true to keep the thread running
        isServiceRunning = true
    }


    override fun onDestroy() {
        Log.e("CHECKSERVICE", "onDestroy: ")
        // The loop checks this flag once per pass, so it stops after at most one more pass and one
        // 250 ms sleep.
        isServiceRunning = false
        PreferencesManager.get()!!.putLong("last_ping_time", System.currentTimeMillis())
        timer.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundNotifier.removeNotification(this)
        }
        isAppLockEnabled = PreferencesManager.get()!!.getBoolean("app_lock_state")

        // While the lock is still enabled, a broadcast is sent to LockRestarterBroadcastReceiver
        // and an alarm is set for AlarmReceiver. Exactly API 23 gets an inexact repeating alarm
        // starting now, later versions a single idle-allowed alarm 60000 ms ahead, and older
        // versions an exact repeating alarm every 60000 ms.
        if (isAppLockEnabled) {
            val broadcastIntent = Intent(this, LockRestarterBroadcastReceiver::class.java)
            broadcastIntent.putExtra("type", "lockservice")
            sendBroadcast(broadcastIntent)
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {

                val mAlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
                val mPendingIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
                )

                mAlarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(), (AlarmManager.INTERVAL_HOUR / 60).toLong(), mPendingIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val mPendingIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
                )

                val mgr =
                    applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
                mgr.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (AlarmManager.INTERVAL_HOUR / 60).toLong(),
                    mPendingIntent
                )
            } else {
                val mPendingIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
                )
                val mgr =
                    applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
                mgr.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (AlarmManager.INTERVAL_HOUR / 60).toLong(),
                    (AlarmManager.INTERVAL_HOUR / 60).toLong(),
                    mPendingIntent
                )
            }
        }
        // Unregisters the receivers that onCreate registered; onDestroy must not run without
        // onCreate having registered them.
        unregisterReceiver(screenReceiver)
        unregisterReceiver(newAppReceiver)
        unregisterReceiver(homeReceiver)

        super.onDestroy()
    }

    /**
     * Runs on the IntentService worker thread and does not return until isServiceRunning is false.
     */
    override fun onHandleIntent(intent: Intent?) {
        monitorForegroundApp()
    }

    /**
     * A true "state" extra turns locking on without reading the preference; a missing or false
     * extra leaves the current value. super queues the intent for onHandleIntent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.getBooleanExtra("state", false)) {
            isAppLockEnabled = true
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Runs when the user removes the app's task. It takes the same stop and alarm steps as
     * onDestroy, but it sends no restart broadcast and does not unregister the receivers.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        Log.e("CHECKSERVICE", "onTaskRemoved: ")
        isServiceRunning = false
        PreferencesManager.get()!!.putLong("last_ping_time", System.currentTimeMillis())
        timer.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundNotifier.removeNotification(this)
        }

        isAppLockEnabled = PreferencesManager.get()!!.getBoolean("app_lock_state")
        if (isAppLockEnabled) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {

                val mAlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
                val mPendingIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
                )

                mAlarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(), (AlarmManager.INTERVAL_HOUR / 60).toLong(), mPendingIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val mPendingIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
                )

                val mgr =
                    applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
                mgr.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (AlarmManager.INTERVAL_HOUR / 60).toLong(),
                    mPendingIntent
                )
            } else {
                val mPendingIntent = PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
                )
                val mgr =
                    applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
                mgr.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + (AlarmManager.INTERVAL_HOUR / 60).toLong(),
                    (AlarmManager.INTERVAL_HOUR / 60).toLong(),
                    mPendingIntent
                )
            }
        }
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Both throttle timestamps start at construction time, so their one-second windows count from
     * service creation.
     */
    private var lastLockScheduleTime: Long = System.currentTimeMillis()

    private var lastOverlayRequestTime: Long = System.currentTimeMillis()

    inner class NewAppReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // For a package: URI the encoded scheme-specific part is the bare package name. When
            // EXTRA_REPLACING is true the package is being updated, so its database entry is kept.
            if (intent.action == Intent.ACTION_PACKAGE_REMOVED) {
                val uri = intent.data
                val appName = uri!!.encodedSchemeSpecificPart
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && database!!.containsApp(appName)) {
                    database!!.deleteApp(appName)
                }
            } else {
                // Any action other than removal is treated as an install. On M and later it is
                // handled only when the app has overlay permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(context)) {
                        handlePackageAdded(intent)
                    } else {
                        throttleOverlayRequest()
                    }
                } else {
                    handlePackageAdded(intent)
                }
            }
        }
    }

    /**
     * Closes the app's other activities, then opens NewAppInstallActivity for a package that is
     * not yet in the database, as long as ASK_LOCK_NEW_APP is true (true by default). A service
     * has no activity task, so FLAG_ACTIVITY_NEW_TASK is required to start the activity.
     */
    fun handlePackageAdded(intent: Intent) {
        /* close non-intercept window*/
        AppLockApplication.getInstance()?.finishNonUnlockActivities()
        val uri = intent.data
        val appName = uri!!.encodedSchemeSpecificPart
        if (database != null) {
            if (PreferencesManager.get()!!
                    .getBooleanOrDefault(PrefKeys.ASK_LOCK_NEW_APP, true)
            ) {
                if (!database!!.containsApp(appName)) {
                    try {
                        val mIntent = Intent(this, NewAppInstallActivity::class.java)
                        mIntent.putExtra("appName", appName)
                        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(mIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    inner class HomeServiceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }


    /**
     * On M and later the unlock screen is only started when the app holds overlay permission,
     * since it has to appear over another app.
     */
    private fun checkOverlayAndUnlock(currentApp: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                showUnlockScreen(currentApp)
            } else {
                throttleOverlayRequest()
            }
        } else {
            showUnlockScreen(currentApp)
        }
    }

    private fun showUnlockScreen(currentApp: String?) {
        try {
            // The package held in ProtectFragment.pendingPackage never gets an unlock screen from
            // here.
            if (currentApp == ProtectFragment.pendingPackage.value) {
                return
            }
            // A lock screen already started or shown for this package is not started again.
            val lockState = currentLockState
            // This guard only works once scheduleLockScreen has set TO_BE_DISPLAYED for the
            // package. Until then, or after the 5000 ms reset back to the default state, the next
            // pass can start the activity again.
            if (lockState != null && lockState.state != LockState.IDLE && lockState.pkgName == currentApp) {
                return
            }

            /* close non-intercept window*/
            AppLockApplication.getInstance()?.finishNonUnlockActivities()
            val mLockedIntent = Intent(this, UnlockAppActivity::class.java)
            mLockedIntent.putExtra("lock_package_name", currentApp)
            mLockedIntent.putExtra("lock_from", "lock_from_finish")
            mLockedIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(mLockedIntent)
            scheduleLockScreen(currentApp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //checking the running app using an interval.
    private fun monitorForegroundApp() {
        while (isServiceRunning) {
            // Updated on every pass, whether or not locking is enabled.
            lastPingTime = System.currentTimeMillis()

            // Get current app
            val currentApp = getForegroundPackage(this, activityManager)

            // Skips empty results, this app's own package and the pending package, so the app
            // never locks itself.
            if (isAppLockEnabled &&
                (!TextUtils.isEmpty(currentApp)) && !isOwnPackage(currentApp)
                && (currentApp != ProtectFragment.pendingPackage.value)
            ) {
                // "Lock apps after sleep" preference; when it is not set, it counts as on.
                val isScreenOffLocking =
                    PreferencesManager.get()!!.getBooleanOrDefault("lock_auto_screen", true)
                // The delay rule always applies; a delay of 0 relocks as soon as another app is in front.
                val isInApplication = true

                // The temporary-unlock list arrives through a callback, and checkLockedApps runs
                // inside it with the values captured on this pass.
                database!!.getTempUnlockedList(object : DatabaseCallbacks.ListCallback<List<TempUnlockedInfoModel>> {
                    override fun onResult(packageList: List<TempUnlockedInfoModel>) {
                        checkLockedApps(isInApplication, currentApp, isScreenOffLocking, packageList)
                        /* Check locked apps */
                    }
                })
            }
            // Clears the screen-off mark after each pass, so the screen-off rule in
            // checkLockedApps applies only to the pass that follows the broadcast.
            setScreenOff(false)


            try {
                // 250 ms between passes gives about four foreground checks per second.
                Thread.sleep(250)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * currentLockState lives in the companion object, so this write is visible to code outside
     * this instance as well.
     */
    fun setLockStateModel(lockScreenStateModel: LockScreenStateModel) {
        currentLockState=lockScreenStateModel
    }

    fun setScreenOff(isScreenOff: Boolean) {
        this.isScreenOff = isScreenOff
    }

    override fun stopService(name: Intent): Boolean {
        return super.stopService(name)
    }

    private fun checkLockedApps(isInApplication: Boolean, currentApp: String,
                                isScreenOffLocking: Boolean,
                                packageList: List<TempUnlockedInfoModel?>
    ) {
        //Remove Temp-Locked Packages
        for (tid in packageList) {
            // The list is typed as nullable, and a null entry throws at this !!.
            currentPackage = tid!!.packageName
            // When sleep-locking is on and the screen went off, every temporary unlock is dropped.
            if (isScreenOffLocking && isScreenOff) {
                if (!TextUtils.isEmpty(currentPackage) && !TextUtils.isEmpty(currentApp)) {
                    // Remove Temp-Locked Packages
                    database!!.removeTempUnlocked(
                        currentPackage
                    )
                }
            }

            if (isInApplication) {
                // Check screen off time elapsed
                val lastUnLockedTime = tid.unlockedTime
                // lock_apart_milliseconds is the grace period and defaults to 0. With 30000, an
                // entry unlocked at 100000 survives at 125000 (25000 is not greater than 30000)
                // and is removed at 131000. With 0, every entry except the foreground app goes on
                // the first pass. The entry for the app in front is never expired here.
                val maxTime = PreferencesManager.get()!!
                    .getLong("lock_apart_milliseconds", 0)
                if ((!TextUtils.isEmpty(currentPackage)) && (!TextUtils.isEmpty(currentApp)) && (currentPackage != currentApp)) {
                    if ((System.currentTimeMillis() - lastUnLockedTime > maxTime)) {
                        // Remove Temp-Locked Packages
                        database!!.removeTempUnlocked(
                            currentPackage
                        )
                    }
                }
            }


            if (!isInApplication && !isScreenOffLocking) {
                // Check is need lock screen

                if ((!TextUtils.isEmpty(currentPackage)) && (!TextUtils.isEmpty(currentApp)) && (currentPackage != currentApp)) {
                    // Remove Temp-Locked Packages

                    database!!.removeTempUnlocked(
                        currentPackage
                    )
                }
            }
        }

        try {
            // A locked foreground app gets the unlock screen and becomes lastPackageName.
            // Otherwise a newly seen app, with no temporary-unlock record and not a launcher, is
            // saved as temporarily unlocked with the current time.
            if (database!!.isLockedApp(
                    currentApp
                )
            ) {
                lastAppCheckTime = System.currentTimeMillis()
                checkOverlayAndUnlock(currentApp)
                lastPackageName = currentApp
            } else {
                if (currentApp != lastPackageName) {
                    if (database!!.getTempUnlockedInfo(
                            currentApp
                        ) == null && !getHomePackages().contains(currentApp)
                    ) {
                        lastPackageName = currentApp
                        database!!.saveTempUnlocked(
                            TempUnlockedInfoModel(
                                currentApp,
                                System.currentTimeMillis()
                            ), false
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    inner class ServiceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Check action just to be on the safe side.
            val intentAction = intent.action
            val isScreenOffLocking =
                PreferencesManager.get()!!.getBooleanOrDefault("lock_auto_screen", true)
            // Decide what to do based on the original intent action.
            when (intentAction) {
                // Records the screen-off time in "lock_curr_milliseconds" and marks the screen as
                // off for the next loop pass.
                Intent.ACTION_SCREEN_OFF -> {
                    PreferencesManager.get()!!.putLong(
                        "lock_curr_milliseconds",
                        System.currentTimeMillis()
                    )
                    setScreenOff(true)

                    // "Lock apps after sleep" drops every temporary unlock at once.
                    if (isScreenOffLocking) {
                        // All temporary unlocks are dropped only when "last_load_package_name"
                        // holds a non-empty value.
                        if (!TextUtils.isEmpty(
                                PreferencesManager.get()!!.getStringOrDefault("last_load_package_name", "")
                            )
                        ) {
                            database!!.getTempUnlockedList(object : DatabaseCallbacks.ListCallback<List<TempUnlockedInfoModel>> {
                                override fun onResult(packageList: List<TempUnlockedInfoModel>) {
                                    for (tid in packageList) database!!.removeTempUnlocked(tid.packageName)
                                }
                            })
                        }
                    }
                }
                "UNLOCK_ACTION" -> {
                    // Saves the package and time sent with the broadcast as a temporary unlock,
                    // with the flag set to true. A broadcast without LOCK_SERVICE_LASTAPP throws
                    // at the !! below.
                    lastUnlockedPackage =
                        intent.getStringExtra("LOCK_SERVICE_LASTAPP")
                    lastUnlockTime =
                        intent.getLongExtra("LOCK_SERVICE_LASTTIME", lastUnlockTime)
                    database!!.saveTempUnlocked(
                        TempUnlockedInfoModel(
                            lastUnlockedPackage!!, lastUnlockTime
                        ), true
                    )
                }
            }
        }
    }

    /**
     * Gives a bound client direct access to this running service instance.
     */
    inner class LocalBinder : Binder() {
        val service: LockService
            get() = this@LockService
    }

    /**
     * Compares with this app's own package name; null returns false.
     */
    fun isOwnPackage(currentAppName: String?): Boolean {
        return currentAppName == packageName
    }

    companion object {
        /**
         * Shared lock-screen state: it starts as the default model, scheduleLockScreen sets it to
         * TO_BE_DISPLAYED, and its timer returns it to the default.
         */
        var currentLockState: LockScreenStateModel? = LockScreenStateModel()

        var isLocked: Boolean = false
    }

}

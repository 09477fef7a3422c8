/*
 * Watches which app is in the foreground and puts a lock screen over protected apps while app
 * locking is enabled. onCreate schedules a restart alarm and registers receivers for screen and
 * package broadcasts. The IntentService worker thread then runs monitorForeground, which polls
 * recent usage events about four times a second. On each tick the loop first prunes the
 * temporary-unlock list by the chosen relock rules, then either opens UnlockAppActivity for a
 * locked app or records the app as temporarily unlocked. The receivers feed shared fields such as
 * appChanged and lastUnlockedPackage into the loop; onDestroy and onTaskRemoved stop it by
 * clearing monitoring and schedule a restart if locking is still enabled.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.NewAppInstallActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.UnlockAppActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.db.DatabaseCallbacks;
import com.dravalor.applock.gallerylocker.hide.photo.video.db.LockManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.enums.LockState;
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.LockScreenStateModel;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.TempUnlockedInfoModel;
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.AlarmReceiver;
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.LockRestarterBroadcastReceiver;

import consent.ConsentManager;

import notification.ForegroundNotifier;

import applock.support.PreferencesManager;

import constants.PrefKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Built on IntentService, so monitorForeground's blocking loop runs on the service's single worker
 * thread rather than the main thread. While the loop runs, later start intents wait in the queue.
 */
public class TempLockService extends IntentService {
    /**
     * Static flag read by the screen-off handler; while it is set, turning the screen off drops
     * the temporary unlock of lastUnlockedPackage.
     */
    public static boolean sLocked = false;
    /**
     * Static record of the lock screen that scheduleLockScreen last requested. Its delayed task
     * acts only if this still names the same package in the TO_BE_DISPLAYED state.
     */
    public static LockScreenStateModel lockScreenState = new LockScreenStateModel();
    public final IBinder binder;
    /**
     * Replaced on each accepted scheduleLockScreen call, because a java.util.Timer that has been
     * cancelled cannot schedule new tasks.
     */
    public Timer timer;
    public NewAppReceiver packageReceiver;
    public ServiceReceiver screenReceiver;
    public Boolean running;
    /**
     * lastUnlockedPackage is filled from UNLOCK_ACTION broadcasts. currentPackage is the last
     * foreground app the loop acted on; comparing against it stops the same app being recorded
     * again on every tick.
     */
    public String lastUnlockedPackage, currentPackage;
    public long lastUnlockedTime;
    /**
     * Set on screen-off and cleared after each evaluated tick. In time-based relock mode it makes
     * the next tick remove every temporary unlock.
     */
    public Boolean appChanged;
    /**
     * Heartbeat time that is updated on every tick and stored as "last_ping_time" when the service
     * is destroyed or its task is removed.
     */
    public Long lastTimePing;
    public String lastPackage;
    public LockManager appDatabase;
    // AlarmManager and an intent to restart the service if user kill it.
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    /**
     * lastLockTime and lastConsentTime drive one-second throttles. Because both start at
     * construction time, calls made in the service's first second are dropped.
     */
    public Long lastLockTime;
    public boolean lockEnabled;
    public Long lastConsentTime;

    public ActivityManager activityManager;
    public UsageStatsManager usageStatsManager;
    /**
     * Declared volatile because the worker-thread loop reads it while onDestroy and onTaskRemoved
     * write it from another thread; this ensures the loop sees the stop.
     */
    public volatile boolean monitoring;

    public TempLockService() {
        super("");
        this.startTime = 0L;
        this.binder = new LocalBinder();
        this.lastTimePing = 0L;
        this.running = true;
        this.monitoring = false;
        this.lastUnlockedTime = 0L;
        this.lastUnlockedPackage = "";
        this.appChanged = false;
        this.lastLockTime = System.currentTimeMillis();
        this.lastConsentTime = System.currentTimeMillis();
        this.homePackages = new ArrayList<>();
        this.timer = new Timer();
    }

    /**
     * Runs the same consent check as loadConsentInfo, but at most once per 1000 ms. For example,
     * after a check that ran at t=0, a call at t=400 returns early and a call at t=1200 runs the
     * check again. It is used when the overlay permission is missing.
     */
    public void refreshConsent() {
        if ((System.currentTimeMillis() - lastConsentTime) < 1000) {
            return;
        }
        lastConsentTime = System.currentTimeMillis();
        try {
            ConsentManager.init(TempLockService.this);
            ConsentManager.getInstance(TempLockService.this).check(new ConsentManager.ConsentListener() {
                @Override
                public final void onResult(ConsentManager.ConsentResult consentResult, Exception exc) {
                    onConsentResult(consentResult, exc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts at most one call per second. An accepted call marks a lock screen for packageName as
     * pending and arms a 5000 ms check. When the check fires, it acts only if the state still
     * names packageName and currentPackage is still that app; it then runs the consent check and
     * resets the state. For example, a lock for X at t=0 makes a second call at t=300 return
     * early, and at t=5000 the check acts only if the user is still in X.
     */
    public final void scheduleLockScreen(String packageName) {
        // avoid duplicates

        try {
            if ((System.currentTimeMillis() - lastLockTime) < 1000) {
                return;
            }

            lastLockTime = System.currentTimeMillis();
            lockScreenState = new LockScreenStateModel(LockState.TO_BE_DISPLAYED, packageName);
            // Each accepted call cancels the previous Timer and keeps a new one in the timer
            // field, so the field's cancel() in onDestroy cancels the pending task.
            timer.cancel();
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (lockScreenState != null && lockScreenState.getState() == LockState.TO_BE_DISPLAYED
                            && currentPackage.equals(lockScreenState.getPkgName())) {
                        loadConsentInfo();
                        lockScreenState = new LockScreenStateModel();
                    }
                }
            };
            timer.schedule(task, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<String> homePackages;

    /**
     * Lazily lists the packages that handle the HOME intent and caches them in homePackages. If
     * the query throws or finds nothing, the list stays empty and the next call queries again. The
     * monitoring loop uses this list so that a launcher is never recorded as a temporarily
     * unlocked app.
     */
    public final List<String> getHomePackages() {
        if (homePackages.isEmpty()) {
            try {

                ArrayList<String> names = new ArrayList<String>();
                PackageManager packageManager = getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    names.add(resolveInfo.activityInfo.packageName);
                }

                homePackages.addAll(names);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return homePackages;
    }

    public Long startTime;

    /**
     * Returns the package of the most recent resume or move-to-foreground event in the last 3500
     * ms, or "" when there is none. On N and later it also returns "" while the user has not yet
     * unlocked the device after boot.
     */
    public String getForegroundPackage(Context context, ActivityManager am) {
        String currentApp;
        int currentSDKVersion = Build.VERSION.SDK_INT;
        long systime = System.currentTimeMillis();
        UsageEvents.Event event = new UsageEvents.Event();
        // Only events inside this 3500 ms window count. If the user stays in one app with no new
        // event in the window, the result is "" and the loop skips that tick.
        UsageEvents usageEvents = usageStatsManager.queryEvents(systime - 3500, systime);
        if (currentSDKVersion >= Build.VERSION_CODES.N) {
            UserManager userManager = (UserManager) getSystemService(USER_SERVICE);
            if (userManager.isUserUnlocked()) {
                currentApp = findForegroundPackage(event, usageEvents);
            } else
                currentApp = ""; // User is still locked
        } else {
            currentApp = findForegroundPackage(event, usageEvents);
        }
        if (!TextUtils.isEmpty(currentApp))
            return currentApp;
        else
            return "";
    }

    /**
     * Walks the events in order, reusing the passed Event object for each one. Every resume event
     * (Q and later) or move-to-foreground event (earlier versions) overwrites the result, so the
     * last one wins: A resumed, then B resumed, gives "B".
     */
    public final String findForegroundPackage(UsageEvents.Event event, UsageEvents events) {
        String foregroundPackage = "";
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                    foregroundPackage = event.getPackageName();
                } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED && event.equals(foregroundPackage))
                    break;
            } else {
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    foregroundPackage = event.getPackageName();
                } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && event.equals(foregroundPackage))
                    break;
            }
        }
        return foregroundPackage;
    }

    /**
     * Keeps the loop from acting when one of this app's own activities is in the foreground.
     */
    public final boolean isOwnPackage(String pkg) {
        String OWN_PACKAGE_NAME = getPackageName();
        return pkg.equals(OWN_PACKAGE_NAME);
    }

    /**
     * Runs the ConsentManager check with no throttle and passes its result to onConsentResult. The
     * delayed task armed by scheduleLockScreen calls it.
     */
    public void loadConsentInfo() {
        try {
            ConsentManager.init(TempLockService.this);
            ConsentManager.getInstance(TempLockService.this).check(new ConsentManager.ConsentListener() {
                @Override
                public final void onResult(ConsentManager.ConsentResult consentResult, Exception exc) {
                    onConsentResult(consentResult, exc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // On O and later, ForegroundNotifier shows the notification for the running
                // service.
                ForegroundNotifier.Companion.show(TempLockService.this, getString(R.string.app_name), "App Lock running in background", "SERVICETAG");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(TempLockService.this, "your_channel_id");
            builder.setContentTitle("Your Service").setContentText("Running in the background")
                    .setSmallIcon(R.drawable.appicon_applock_square).setPriority(NotificationCompat.PRIORITY_DEFAULT).build();
        }

        //enable auto restart service
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Sends an alarm to AlarmReceiver one minute from now. On M and later it fires once and
        // may fire during Doze; below M it repeats every 60000 ms.
        Intent intent = new Intent(this, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60, alarmIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60, 1000 * 60,
                    alarmIntent);
        }
        try {
            // A stored ping time is used as is, which is 0 when none was ever saved. A negative
            // value, or a failed read, falls back to the current time.
            long lastpingtime = PreferencesManager.get().getLong("last_ping_time", 0);
            if (lastpingtime >= 0) {
                lastTimePing = PreferencesManager.get().getLong("last_ping_time", 0);
            } else {
                lastTimePing = System.currentTimeMillis();
            }
        } catch (Exception e) {
            lastTimePing = System.currentTimeMillis();

        }

        // Read once here. While the loop runs, only onStartCommand with state=true changes it.
        lockEnabled = PreferencesManager.get().getBoolean("app_lock_state");

        appDatabase = new LockManager(TempLockService.this);

        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        screenReceiver = new ServiceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("UNLOCK_ACTION");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            // On Tiramisu and later the receiver is not exported. Below that, a sender of these
            // broadcasts must hold the app's UNLOCK_ACTION permission.
            registerReceiver(screenReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenReceiver, intentFilter, getPackageName() + ".permission.UNLOCK_ACTION", null);
        }
        packageReceiver = new NewAppReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(packageReceiver, packageFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(packageReceiver, packageFilter);
        }

        running = true;
        usageStatsManager = (UsageStatsManager) TempLockService.this.getSystemService(USAGE_STATS_SERVICE);
        // Set last, once every field the loop reads has been assigned; monitorForeground runs only
        // while this stays true.
        monitoring = true;

    }

    @Override
    public void onDestroy() {
        // Clearing monitoring ends the worker loop at its next check. The timer cancel drops any
        // pending delayed lock check.
        monitoring = false;
        PreferencesManager.get().putLong("last_ping_time", System.currentTimeMillis());
        timer.cancel();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundNotifier.Companion.removeNotification(TempLockService.this);
        }

        lockEnabled = PreferencesManager.get().getBoolean("app_lock_state");
        // If locking is still enabled in preferences, it asks LockRestarterBroadcastReceiver to
        // restart the service and schedules AlarmReceiver. On M exactly, this is an inexact alarm
        // that starts now and repeats every minute; above M it is a one-shot alarm one minute out;
        // below M it is an exact alarm repeating every minute.
        if (lockEnabled) {
            Intent broadcastIntent = new Intent(this, LockRestarterBroadcastReceiver.class);
            broadcastIntent.putExtra("type", "lockservice");
            sendBroadcast(broadcastIntent);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                Intent restartServiceTaskIntent = new Intent(this, AlarmReceiver.class);
                AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                PendingIntent pendingIntentRestart = PendingIntent.getBroadcast(this, 0, restartServiceTaskIntent, 0);
                alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60,
                        pendingIntentRestart);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent restartServiceTaskIntent = new Intent(this, AlarmReceiver.class);
                PendingIntent intent = PendingIntent.getBroadcast(this, 0, restartServiceTaskIntent,
                        PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                alarmService.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60,
                        intent);
            } else {
                Intent restartServiceTaskIntent = new Intent(this, AlarmReceiver.class);
                PendingIntent intent = PendingIntent.getBroadcast(this, 0, restartServiceTaskIntent,
                        PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                alarmService.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60, 1000 * 60,
                        intent);
            }

        }

        // The receivers registered in onCreate are removed only after the restart has been
        // scheduled.
        unregisterReceiver(screenReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Blocks the worker thread for the life of the service and returns only once monitoring is
        // cleared.
        monitorForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Can only switch locking on: a missing or false "state" extra leaves lockEnabled as it
        // was read in onCreate. The super call queues the intent for onHandleIntent.
        if (intent != null) {
            Boolean state = intent.getBooleanExtra("state", false);
            if (state) {
                lockEnabled = true;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Runs the same shutdown as onDestroy when the app's task is removed. It does not send the
        // restarter broadcast and leaves the receivers registered.
        monitoring = false;
        PreferencesManager.get().putLong("last_ping_time", System.currentTimeMillis());
        timer.cancel();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundNotifier.Companion.removeNotification(TempLockService.this);
        }

        lockEnabled = PreferencesManager.get().getBoolean("app_lock_state");
        if (lockEnabled) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                Intent restartServiceTaskIntent1 = new Intent(this, AlarmReceiver.class);
                AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                PendingIntent pendingIntentRestart = PendingIntent.getBroadcast(this, 0, restartServiceTaskIntent1, 0);
                alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60,
                        pendingIntentRestart);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent restartServiceTaskIntent1 = new Intent(this, AlarmReceiver.class);
                PendingIntent intent1 = PendingIntent.getBroadcast(this, 0, restartServiceTaskIntent1,
                        PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                alarmService.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60,
                        intent1);
            } else {
                Intent restartServiceTaskIntent1 = new Intent(this, AlarmReceiver.class);
                PendingIntent intent1 = PendingIntent.getBroadcast(this, 0, restartServiceTaskIntent1,
                        PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                alarmService.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60, 1000 * 60,
                        intent1);
            }

        }

        super.onTaskRemoved(rootIntent);
    }

    public final void launchUnlockActivity(String foregroundPackage) {
        try {
            // Does nothing for the package that ProtectFragment currently has pending.
            if (foregroundPackage.equals(ProtectFragment.Companion.getPendingPackage().getValue()))
                return;
            // Asks the application instance to finish its non-unlock activities before opening the
            // lock screen.
            if (AppLockApplication.Companion.getInstance() != null)
                AppLockApplication.Companion.getInstance().finishNonUnlockActivities();
            Intent i = new Intent(TempLockService.this, UnlockAppActivity.class);
            i.putExtra("lock_package_name", foregroundPackage);
            i.putExtra("lock_from", "lock_from_finish");
            // A Service context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            // Arms the delayed 5-second check. Any exception in this method is printed and the app
            // stays open.
            scheduleLockScreen(foregroundPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On M and later, the lock screen opens only if the draw-over-other-apps permission is
     * granted. Without it, only the throttled consent check runs and the app is not locked on this
     * tick. Below M the lock screen always opens.
     */
    public final void lockIfOverlayAllowed(String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(TempLockService.this)) {
                launchUnlockActivity(packageName);
            } else {
                refreshConsent();
            }
        } else {
            launchUnlockActivity(packageName);
        }
    }

    public final void monitorForeground() {
        while (monitoring) {
            lastTimePing = System.currentTimeMillis();
            String foregroundPackage = getForegroundPackage(TempLockService.this, activityManager);

            // A tick is evaluated only when locking is on and the foreground package is non-empty,
            // belongs to another app and is not the package pending in ProtectFragment.
            if (lockEnabled && !TextUtils.isEmpty(foregroundPackage)
                    && !isOwnPackage(foregroundPackage)
                    && !foregroundPackage.equals(ProtectFragment.Companion.getPendingPackage().getValue())) {
                // The defaults are lock_auto_screen_time false and lock_auto_screen true, so out
                // of the box the elapsed-time rule below applies.
                boolean lockAutoScreenTime = PreferencesManager.get().getBooleanOrDefault("lock_auto_screen_time", false);
                boolean lockAutoScreen = PreferencesManager.get().getBooleanOrDefault("lock_auto_screen", true);
                appDatabase.getTempUnlockedList(new DatabaseCallbacks.ListCallback<List<TempUnlockedInfoModel>>() {
                    @Override
                    public void onResult(List<TempUnlockedInfoModel> data) {
                        // Each temporarily unlocked entry is checked against every enabled rule,
                        // so one entry can be removed by more than one rule in the same pass.
                        for (TempUnlockedInfoModel item : data) {
                            lastPackage = item.getPackageName();
                            // In time-at-screen mode, once a screen-off has set appChanged, every
                            // entry is removed and all apps relock.
                            if (lockAutoScreenTime) {
                                if (appChanged && (!TextUtils.isEmpty(lastPackage) && !TextUtils.isEmpty(foregroundPackage))) {
                                    appDatabase.removeTempUnlocked(lastPackage);
                                }
                            }
                            if (lockAutoScreen) {
                                long lastUnLockTime = item.getUnlockedTime();
                                // For example, with lock_apart_milliseconds at 30000 and X
                                // unlocked at t=0, X is removed at t=31000 if the user is in Y,
                                // but kept at t=20000. With the default of 0, any switch to
                                // another app after unlocking removes the entry.
                                long timeSpace = PreferencesManager.get().getLong("lock_apart_milliseconds", 0);
                                if (!TextUtils.isEmpty(lastPackage) && !TextUtils.isEmpty(foregroundPackage)
                                        && !lastPackage.equals(foregroundPackage)
                                        && (System.currentTimeMillis() - lastUnLockTime) > timeSpace) {
                                    appDatabase.removeTempUnlocked(lastPackage);
                                }
                            }
                            // With neither mode on, an entry is removed as soon as another app is
                            // in front.
                            if (!lockAutoScreen && !lockAutoScreenTime) {
                                if (!TextUtils.isEmpty(lastPackage) && !TextUtils.isEmpty(foregroundPackage)
                                        && !lastPackage.equals(foregroundPackage)) {
                                    appDatabase.removeTempUnlocked(lastPackage);
                                }
                            }
                        }
                        try {
                            // After pruning, a locked app in front triggers the lock.
                            // currentPackage is then set to it, which is the value the delayed
                            // check in scheduleLockScreen compares against.
                            if (appDatabase.isLockedApp(foregroundPackage)) {
                                startTime = System.currentTimeMillis();
                                // we've got an app that needs to be locked
                                lockIfOverlayAllowed(foregroundPackage);
                                currentPackage = foregroundPackage;
                            } else if (!foregroundPackage.equals(currentPackage)
                                    && appDatabase.getTempUnlocked(foregroundPackage) == null) {
                                // Otherwise, a newly seen app with no temporary-unlock entry is
                                // saved as unlocked at the current time, unless it is a launcher.
                                // This gives it an entry that the rules above can later expire.
                                List<String> ids = getHomePackages();
                                if (!ids.contains(foregroundPackage)) {
                                    currentPackage = foregroundPackage;
                                    appDatabase.saveTempUnlocked(
                                            new TempUnlockedInfoModel(foregroundPackage, System.currentTimeMillis()),
                                            false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Cleared after every evaluated tick, so a screen-off counts for only one pass of
                // the expiry rules.
                appChanged = false;
            }
            try {
                // Pauses 250 ms between ticks, including ticks that were skipped because locking
                // is off or no foreground package was found.
                Thread.sleep(250);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    public final void onConsentResult(ConsentManager.ConsentResult result, Exception error) {
        // no need to really handle anything here
    }

    /**
     * Takes the package name from the scheme-specific part of the data URI, so
     * package:com.example.notes gives com.example.notes. It offers to lock the new app only if
     * ASK_LOCK_NEW_APP is on (default true) and the database has no record of the app. An updated
     * app already in the database is skipped by that check.
     */
    public void handleNewAppInstall(Intent intent) {
        if (AppLockApplication.Companion.getInstance() != null)
            AppLockApplication.Companion.getInstance().finishNonUnlockActivities();
        String appName = intent.getData().getEncodedSchemeSpecificPart();
        if (appDatabase != null) {
            boolean dialogShowForNewApp =
                    PreferencesManager.get().getBooleanOrDefault(PrefKeys.ASK_LOCK_NEW_APP, true);
            if (dialogShowForNewApp && !appDatabase.containsApp(appName)) {
                try {
                    Intent i = new Intent(TempLockService.this, NewAppInstallActivity.class);
                    i.putExtra("appName", appName);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binder returned by onBind; it declares no methods.
     */
    public class LocalBinder extends Binder {

    }


    /**
     * A removal that carries EXTRA_REPLACING is an update and keeps the database record; a real
     * uninstall deletes it. An added package goes through the same overlay-permission gate as
     * locking.
     */
    public class NewAppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                String appName = intent.getData().getEncodedSchemeSpecificPart();
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && appDatabase.containsApp(appName)) {
                    appDatabase.deleteApp(appName);
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    handleNewAppInstall(intent);
                    return;
                }
                if (Settings.canDrawOverlays(context)) {
                    handleNewAppInstall(intent);
                } else {
                    refreshConsent();
                }
            }
        }
    }

    /**
     * Handles screen-off, which records the time and sets appChanged for the next tick, and
     * UNLOCK_ACTION, which records a temporary unlock.
     */
    public class ServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receivedAction = intent.getAction();
            boolean lockAutoScreen =
                    PreferencesManager.get().getBooleanOrDefault("lock_auto_screen", true);
            boolean lockAutoScreenTime = PreferencesManager.get()
                    .getBooleanOrDefault("lock_auto_screen_time", false);
            switch (receivedAction) {
                case Intent.ACTION_SCREEN_OFF:

                    // Stores the screen-off time under "lock_curr_milliseconds".
                    PreferencesManager.get().putLong("lock_curr_milliseconds",
                            System.currentTimeMillis());
                    TempLockService.this.appChanged = true;
                    // In screen-based mode without time mode, a screen-off also drops
                    // lastUnlockedPackage's temporary unlock at once, but only while sLocked is
                    // set and "last_load_package_name" is non-empty.
                    if ((!lockAutoScreenTime && lockAutoScreen)) {
                        String lastLoadPackageName =
                                PreferencesManager.get().getStringOrDefault("last_load_package_name",
                                        "");
                        if (!TextUtils.isEmpty(lastLoadPackageName)) {
                            if (sLocked) {
                                appDatabase.removeTempUnlocked(lastUnlockedPackage);
                            }
                        }
                    }
                    break;
                case "UNLOCK_ACTION":
                    lastUnlockedPackage = intent.getStringExtra("LOCK_SERVICE_LASTAPP");
                    // If the broadcast carries no time, the previous lastUnlockedTime is kept. The
                    // entry is saved with the flag true, whereas the monitoring loop saves its
                    // entries with false.
                    lastUnlockedTime = intent.getLongExtra("LOCK_SERVICE_LASTTIME", lastUnlockedTime);
                    appDatabase.saveTempUnlocked(new TempUnlockedInfoModel(lastUnlockedPackage, lastUnlockedTime),
                            true);
                    break;
            }
        }
    }
}

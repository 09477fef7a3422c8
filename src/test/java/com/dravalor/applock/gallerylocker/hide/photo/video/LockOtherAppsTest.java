/*
 * Robolectric tests that drive app locking from end to end: importing launchable apps into the
 * Room lock table, the home screen's two tabs with search and the lock switch, the foreground
 * LockService that reacts to usage events the test feeds it by starting UnlockAppActivity, the PIN
 * and pattern unlock screen, and the boot, package and screen-off receivers. Each test seeds state
 * through the helpers at the bottom, then clicks views or sends broadcasts and reads back started
 * intents, database rows and views. These seeds are fake packages in the shadow package manager,
 * rows written through the DAO, preferences, and shadow permission flags. The service works on its
 * own real thread, so the tests mix the main looper's virtual clock (idle) with real sleeps
 * (pause, await, nextLockScreen). Tests that keep a LockService across several steps stop it in a
 * finally block.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.dao.CommonLockInfoDao;
import applock.support.GestureKeyManager;
import applock.support.PreferencesManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.NewAppInstallActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.UnlockAppActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.MainPageAdapter;
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB;
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.CommonLockInfoModel;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.LockScreenStateModel;
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LoadAppListService;
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService;
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView;
import constants.PrefKeys;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Locking other apps — import, home tabs, lock switch, LockService, unlock screen, receivers. */
@RunWith(RobolectricTestRunner.class)
public class LockOtherAppsTest {
    /**
     * Fake package names. storeApps stores C (Gamma) as locked and A and B unlocked.
     */
    private static final String A = "com.example.alpha", B = "com.example.beta", C = "com.example.gamma";
    /**
     * GONE is stored in the lock table but never installed. HOME is installed with CATEGORY_HOME,
     * not CATEGORY_LAUNCHER, so the import test still expects only Alpha and Beta.
     */
    private static final String GONE = "com.example.delta", HOME = "com.example.launcher";

    private Application app;
    /**
     * Shadow of the application's package manager, taken in setUp; install() adds fake apps
     * through it.
     */
    private ShadowPackageManager pm;
    /**
     * Every controller passed through open() is kept here, so tearDown can destroy whatever a test
     * left running.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Called before the application and package manager are fetched below.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        pm = shadowOf(app.getPackageManager());
        // The pending package and the permission-dialog flag live in static LiveData, and the lock
        // state lives on LockService's companion, so all three outlive a test; they are reset here
        // so one test's values do not reach the next.
        ProtectFragment.getPendingPackage().setValue("");
        ProtectFragment.Companion.getPermissionDialogState().setValue(false);
        LockService.Companion.setCurrentLockState(new LockScreenStateModel());
        // A launcher app is present in every test, separate from the launchable apps each test
        // installs.
        install(HOME, "Launcher", Intent.CATEGORY_HOME);
    }

    /** Ends the activities a test opened, so their observers of the app's static LiveData go too. */
    @After
    public void tearDown() {
        // close() skips controllers that are already destroyed, so a test that closed one itself
        // does no harm here.
        for (ActivityController<?> c : opened) close(c);
    }

    // ---- jobs ----

    @Test
    public void theSplashImportsEachLaunchableAppOnce() {
        // Beta gets a second activity with the same MAIN/LAUNCHER filter as its Main, so it
        // answers the launcher query twice; the import must still store a single Beta row.
        install(A, "Alpha", Intent.CATEGORY_LAUNCHER);
        install(B, "Beta", Intent.CATEGORY_LAUNCHER);
        ComponentName second = new ComponentName(B, B + ".Second");
        pm.addActivityIfNotPresent(second);
        pm.addIntentFilterForActivity(second, pm.getIntentFiltersForActivity(new ComponentName(B, B + ".Main")).get(0));
        // Opening the splash only queues a start of LoadAppListService; the test catches that
        // intent and runs the service itself.
        open(Robolectric.buildActivity(SplashActivity.class));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LoadAppListService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(LoadAppListService.class, start).create().startCommand(0, 1);
        // The import finishes off the main thread, so the test polls the table until both rows
        // exist.
        await(() -> dao().getAllLockInfo().size() >= 2);
        assertEquals(asList("Alpha", "Beta"), names(dao().getAllLockInfo()));
        assertFalse(locked(A));
        // The app's own package is left out of the lock table.
        assertTrue(dao().findByPackageName(app.getPackageName()).isEmpty());

        install(C, "Gamma", Intent.CATEGORY_LAUNCHER);
        // Running the same start intent again after Gamma is installed adds only Gamma, and Alpha
        // and Beta stay single.
        Robolectric.buildService(LoadAppListService.class, start).create().startCommand(0, 1);
        await(() -> dao().getAllLockInfo().size() >= 3);
        assertEquals(asList("Alpha", "Beta", "Gamma"), names(dao().getAllLockInfo()));
    }

    @Test
    public void homeTabsListInstalledAppsAndSearchFiltersTheShownTab() {
        // Tab 0 lists installed unlocked apps (Alpha, Beta) and tab 1 installed locked ones
        // (Gamma). Delta is stored but not installed, so it appears in neither.
        storeApps();
        grant(true, true);
        MainActivity main = home();
        assertEquals(app.getString(R.string.unlock_app), ProtectFragment.Companion.getTabLayout().getTabAt(0).getText());
        assertEquals(app.getString(R.string.locked_app), ProtectFragment.Companion.getTabLayout().getTabAt(1).getText());
        assertEquals(asList("Alpha", "Beta"), shown(main, 0));
        selectTab(1);
        assertEquals(asList("Gamma"), shown(main, 1));

        selectTab(0);
        // "e" filters the shown tab 0. Alpha has no e, Beta does, so only Beta stays.
        search("e");
        assertEquals(asList("Beta"), shown(main, 0));
        // No name contains "zz". The list is hidden, so shown() returns nothing, and the empty
        // layout carries the no-result text.
        search("zz");
        assertEquals(asList(), shown(main, 0));
        assertEquals(app.getString(R.string.no_result_found), emptyMessage(main, 0));
        selectTab(1);
        // The search applies to whichever tab is selected; "amm" matches Gamma on tab 1.
        search("amm");
        assertEquals(asList("Gamma"), shown(main, 1));
    }

    @Test
    public void theSwitchLocksAndUnlocksAndMovesTheAppToTheOtherTab() {
        storeApps();
        grant(true, true);
        MainActivity main = home();
        // With both permissions granted, row 0 (Alpha) locks at once and leaves tab 0. Beta moves
        // up to row 0, so the next click locks Beta.
        clickSwitch(main, 0, 0);
        assertTrue(locked(A));
        assertEquals(asList("Beta"), shown(main, 0));
        clickSwitch(main, 0, 0);
        assertTrue(locked(B));
        assertEquals(asList(), shown(main, 0));
        // Once every installed app is locked, tab 0 shows its own empty message rather than the
        // no-result text.
        assertEquals(app.getString(R.string.no_apps_to_lock_as_every_app_is_locked_now), emptyMessage(main, 0));

        selectTab(1);
        assertEquals(asList("Alpha", "Beta", "Gamma"), shown(main, 1));
        // On tab 1 the rows are Alpha, Beta, Gamma, so row 2 is Gamma and its click unlocks it.
        // The two clicks on row 0 then unlock Alpha and, once it has left the list, Beta.
        clickSwitch(main, 1, 2);
        assertFalse(locked(C));
        clickSwitch(main, 1, 0);
        clickSwitch(main, 1, 0);
        assertEquals(asList(), shown(main, 1));
        assertEquals(app.getString(R.string.empty_lock), emptyMessage(main, 1));
    }

    @Test
    public void withoutPermissionsTheDialogOpensAndGrantingAllTurnsTheLockOn() {
        storeApps();
        // Neither overlay nor usage access is granted. The service is started before any grant, so
        // the test can check that a service already running gets switched on.
        grant(false, false);
        ServiceController<LockService> service =
                Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        try {
            // Kept in its own method so the finally block below stops the service whatever
            // assertion fails.
            grantAllFromTheDialog(service);
        } finally {
            stop(service);
        }
    }

    private void grantAllFromTheDialog(ServiceController<LockService> service) {
        MainActivity main = home();
        // Without permissions, the switch leaves Alpha unlocked and in the list and opens the
        // permission dialog instead.
        clickSwitch(main, 0, 0);
        assertFalse(locked(A));
        assertEquals(asList("Alpha", "Beta"), shown(main, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnPermitOverlay).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnPermitUsage).getVisibility());
        // On a device that is not MIUI, the auto-start row is hidden; compare the Xiaomi test,
        // where it shows.
        assertEquals(View.GONE, dialog.findViewById(R.id.clAutoStart).getVisibility());

        // Asking for the overlay sets the pending package to the system settings package and
        // starts the overlay-permission settings screen.
        dialog.findViewById(R.id.btnPermitOverlay).performClick();
        assertEquals("com.android.settings", ProtectFragment.getPendingPackage().getValue());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // Both grants are made before the settings result returns, as if the user had turned them
        // on in settings.
        grant(true, true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        idle(300);
        // With the result in, the app stores the lock as on and dismisses the dialog.
        assertTrue(prefs().getBoolean("app_lock_state"));
        assertFalse(dialog.isShowing());

        // the guard, running since before the grant, is switched on
        Intent on = null;
        // Drains every queued service start and keeps the last one whose "state" extra is true,
        // ignoring earlier starts such as the test's own.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) if (i.getBooleanExtra("state", false)) on = i;
        assertEquals(LockService.class.getName(), on.getComponent().getClassName());
        // Delivers that intent to the service already running, with a new start id, instead of
        // building a second instance.
        service.withIntent(on).startCommand(0, 2);
        // Gamma is stored as locked, so bringing it to the front must now raise the lock screen.
        front(C);
        assertNotNull(nextLockScreen(3000));
    }

    @Test
    public void lockServiceBringsUpTheUnlockScreenOnlyForALockedApp() {
        storeApps();
        // Beta here: a reset timer of another test's service, still pending for Gamma, would clear the state.
        dao().updateLockState(B, true);
        // The stored lock state and the overlay permission are what this test gives the service
        // before it starts.
        prefs().putBoolean("app_lock_state", true);
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<LockService> service =
                Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        try {
            Notification shown = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(app.getString(R.string.applock_running_in_bg),
                    shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Tapping the notification sends an intent with the NOTIFICATION_CLICKED action.
            assertEquals("NOTIFICATION_CLICKED", shadowOf(shown.contentIntent).getSavedIntent().getAction());

            // Alpha is unlocked and the app itself is never locked, so neither brings a lock
            // screen. Beta is locked but is the pending package at that moment, so it is skipped
            // too.
            front(A);
            assertNull(nextLockScreen(900));
            front(app.getPackageName());
            assertNull(nextLockScreen(900));
            ProtectFragment.getPendingPackage().setValue(B);
            front(B);
            assertNull(nextLockScreen(900));

            // Beta stays in front. Clearing the pending package lets the service raise the lock
            // screen within 3 s, naming Beta and the lock_from_finish source.
            ProtectFragment.getPendingPackage().setValue("");
            Intent lock = nextLockScreen(3000);
            assertNotNull(lock);
            assertEquals(B, lock.getStringExtra("lock_package_name"));
            assertEquals("lock_from_finish", lock.getStringExtra("lock_from"));
            assertNull("no second lock screen while one is on its way", nextLockScreen(900));
        } finally {
            stop(service);
        }
    }

    @Test
    public void theRightPinLetsTheAppStayUntilTheRelockDelayPasses() {
        storeApps();
        prefs().putBoolean("app_lock_state", true);
        ShadowSettings.setCanDrawOverlays(true);
        // Chooses the Passcode lock system with PIN 1234 before the unlock screen reads it.
        setPasscode("1234");
        // Only created here. The unlock screen binds to this instance, and the service's loop
        // starts only after the unlock.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        try {
            ActivityController<UnlockAppActivity> unlock = unlockScreen(C, service);
            // The right PIN finishes the screen and writes a temporary-unlock row and an
            // unlockStat row marked locked for Gamma.
            type(unlock.get(), "1234");
            idle(100);
            assertTrue(unlock.get().isFinishing());
            close(unlock);
            assertEquals(1, count("SELECT * FROM tempUnlockedInfo WHERE packageName=?", C));
            assertEquals(1, count("SELECT * FROM unlockStat WHERE packageName=? AND locked=1", C));

            service.startCommand(0, 1);
            // The temporary unlock keeps the lock screen away while Gamma returns to the front.
            front(C);
            assertNull(nextLockScreen(900));
            // Another app in front drops Gamma's temporary unlock, off the main thread, hence the
            // poll. Gamma's next visit locks again.
            front(A);
            await(() -> count("SELECT * FROM tempUnlockedInfo WHERE packageName=?", C) == 0);
            front(C);
            assertNotNull(nextLockScreen(3000));
        } finally {
            stop(service);
        }
    }

    @Test
    public void aNewAppIsOfferedAndCanBeLockedOpenedOrNeverAskedAgain() {
        install(A, "Alpha", Intent.CATEGORY_LAUNCHER);
        // The offer needs the overlay permission; the last test shows none without it.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        try {
            // PACKAGE_ADDED for an app not yet in the lock table starts NewAppInstallActivity. The
            // package name travels in the "appName" extra.
            Intent offer = packageAdded(A);
            assertEquals(NewAppInstallActivity.class.getName(), offer.getComponent().getClassName());
            assertEquals(A, offer.getStringExtra("appName"));

            // The activity shows its card as an application-overlay window, which overlay() finds
            // through the window manager.
            NewAppInstallActivity lock = open(Robolectric.buildActivity(NewAppInstallActivity.class, offer)).get();
            View card = overlay(lock);
            assertEquals("Alpha", ((TextView) card.findViewById(R.id.tvAppName)).getText().toString());
            assertNotNull(((ImageView) card.findViewById(R.id.ivAppIcon)).getDrawable());
            // Lock stores Alpha as locked and finishes the offer.
            card.findViewById(R.id.btnLock).performClick();
            assertTrue(locked(A));
            assertTrue(lock.isFinishing());

            // The same offer intent is opened again. Its Open button starts an activity in Alpha's
            // package.
            NewAppInstallActivity open = open(Robolectric.buildActivity(NewAppInstallActivity.class, offer)).get();
            overlay(open).findViewById(R.id.btnOpen).performClick();
            assertEquals(A, shadowOf(open).getNextStartedActivity().getComponent().getPackageName());

            NewAppInstallActivity never = open(Robolectric.buildActivity(NewAppInstallActivity.class, offer)).get();
            // Do-not-ask-again finishes the offer, and later installs such as Beta get no offer at
            // all.
            overlay(never).findViewById(R.id.DoNotAskAgain).performClick();
            assertTrue(never.isFinishing());
            install(B, "Beta", Intent.CATEGORY_LAUNCHER);
            assertNull(packageAdded(B));
        } finally {
            stop(service);
        }
    }

    @Test
    public void bootAndTheRestarterKeepTheLockServiceRunning() {
        // With the lock state off, boot starts only the app-list import.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertEquals(asList(LoadAppListService.class.getName()), startedServices());

        prefs().putBoolean("app_lock_state", true);
        // With the lock state on, boot also starts LockService. startedServices() drains the
        // queue, so each check sees only the starts since the last one.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        assertEquals(asList(LoadAppListService.class.getName(), LockService.class.getName()), startedServices());

        // Destroying a LockService while the lock is on starts it again. Once the lock is off,
        // destroying it starts nothing.
        Robolectric.buildService(LockService.class).create().destroy();
        idle(100);
        assertEquals(asList(LockService.class.getName()), startedServices());
        prefs().putBoolean("app_lock_state", false);
        Robolectric.buildService(LockService.class).create().destroy();
        idle(100);
        assertEquals(asList(), startedServices());
    }

    // ---- rules and error paths ----

    @Test
    public void onMiuiTheDialogAddsItsRowsAndNeedsTheBatteryExemption() {
        // A Xiaomi manufacturer makes the dialog add its MIUI rows. Even with overlay and usage
        // access granted, the switch still does not lock, because the battery exemption is
        // missing.
        ShadowBuild.setManufacturer("Xiaomi");
        storeApps();
        grant(true, true);
        clickSwitch(home(), 0, 0);
        assertFalse(locked(A));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The grants show as ticks for overlay and usage, next to the auto-start, pop-up and
        // battery rows and the battery button.
        for (int id : new int[] {R.id.clAutoStart, R.id.clDisplayPopup, R.id.clBattery, R.id.ivPermissionGrantedOverlay,
                R.id.ivPermissionGrantedUsage, R.id.btnPermitBattery}) {
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
        assertFalse(prefs().getBoolean("app_lock_state"));
    }

    @Test
    public void aWrongPinOrPatternShakesReportsTheIntruderAndBackGoesHome() {
        storeApps();
        setPasscode("1234");
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        try {
            UnlockAppActivity unlock = unlockScreen(C, service).get();
            // A wrong PIN with the snapshot preference off sends no unlock_wrong broadcast.
            type(unlock, "9999");
            assertEquals("intruder switch off", 0, broadcasts("unlock_wrong").size());
            // Turns on the preference under which wrong entries are broadcast.
            prefs().putBoolean(PrefKeys.FALSE_SNAPSHOT, true);
            ShadowChoreographer.setPaused(true); // animation frames follow the clock
            type(unlock, "1243");
            // Samples the keypad's horizontal offset over 20 frames of 16 ms (320 ms of looper
            // time) and keeps the largest absolute value.
            float shake = 0;
            for (int i = 0; i < 20; i++) {
                idle(16);
                shake = Math.max(shake, Math.abs(unlock.findViewById(R.id.llayout).getTranslationX()));
            }
            assertTrue("the keypad shakes", shake > 1f);
            // A third wrong PIN keeps the screen open and sets the wrong-passcode tip.
            type(unlock, "0000");
            assertFalse(unlock.isFinishing());
            assertEquals(app.getString(R.string.wrong_passcode_Tip),
                    ((TextView) unlock.findViewById(R.id.unlock_fail_tip)).getText().toString());
            List<Intent> wrong = broadcasts("unlock_wrong");
            // Only the two tries made after the preference was switched on are broadcast, both for
            // Gamma. The first is flagged as no retry and the second as a retry.
            assertEquals(2, wrong.size());
            assertEquals(C, wrong.get(0).getStringExtra("packageName"));
            assertFalse(wrong.get(0).getBooleanExtra("isRetry", true));
            assertTrue(wrong.get(1).getBooleanExtra("isRetry", false));
            assertEquals(0, count("SELECT * FROM tempUnlockedInfo"));

            // Back starts the home screen and finishes the unlock screen without any unlock.
            unlock.onBackPressed();
            assertTrue(shadowOf(unlock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            assertTrue(unlock.isFinishing());

            prefs().putString("LockSystem", "Pattern");
            // The saved pattern is cells 0, 1, 2 and 5: the top row, then down to the middle
            // right.
            new GestureKeyManager(app).savePattern(asList(cell(0), cell(1), cell(2), cell(5)));
            UnlockAppActivity pattern = unlockScreen(C, service).get();
            LockPatternView view = pattern.findViewById(R.id.lock_pattern_view);
            // The left column and then the bottom-middle cell is wrong. It adds a third
            // unlock_wrong broadcast, a count that includes the PIN tries, since broadcasts()
            // never drains.
            draw(view, 0, 3, 6, 7);
            assertFalse(pattern.isFinishing());
            assertEquals(3, broadcasts("unlock_wrong").size());
            // Lets 600 ms of main-looper time pass before the second drawing.
            idle(600);
            // The right pattern finishes the screen and records Gamma's temporary unlock, as the
            // PIN does.
            draw(view, 0, 1, 2, 5);
            idle(100);
            assertTrue(pattern.isFinishing());
            assertEquals(1, count("SELECT * FROM tempUnlockedInfo WHERE packageName=?", C));
        } finally {
            stop(service);
        }
    }

    @Test
    public void aTempUnlockOutlivesAShortAbsenceAndEndsWithTheScreenOnlyWithLockAfterSleep() {
        storeApps();
        prefs().putBoolean("app_lock_state", true);
        // Relock delay of 60 s, with locking on screen-off switched off for the first half of the
        // test.
        prefs().putLong("lock_apart_milliseconds", 60_000L);
        prefs().putBoolean("lock_auto_screen", false);
        ShadowSettings.setCanDrawOverlays(true);
        setPasscode("1234");
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        try {
            ActivityController<UnlockAppActivity> unlock = unlockScreen(C, service);
            type(unlock.get(), "1234");
            idle(100);
            close(unlock);
            service.startCommand(0, 1);
            // Leaving Gamma for Alpha and coming back well inside the 60 s keeps the temporary
            // unlock.
            front(A);
            front(C);
            assertNull(nextLockScreen(900));
            // Screen-off with lock_auto_screen false leaves Gamma's temporary-unlock row in place.
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle(100);
            assertEquals(1, count("SELECT * FROM tempUnlockedInfo WHERE packageName=?", C));

            prefs().putBoolean("lock_auto_screen", true);
            // With lock_auto_screen true, screen-off removes the row, so Gamma locks again on its
            // next visit.
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle(100);
            assertEquals(0, count("SELECT * FROM tempUnlockedInfo WHERE packageName=?", C));
            front(C);
            assertNotNull(nextLockScreen(3000));
        } finally {
            stop(service);
        }
    }

    @Test
    public void newAppOffersSkipKnownAppsAndNeedTheOverlayAndRemovedAppsAreForgotten() {
        storeApps();
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        try {
            // Installed but not in the lock table, so it qualifies for an offer once the overlay
            // is allowed.
            install("com.example.fresh", "Fresh", Intent.CATEGORY_LAUNCHER);
            assertNull("no overlay permission", packageAdded("com.example.fresh"));
            ShadowSettings.setCanDrawOverlays(true);
            // Alpha already has a row, so its install gets no offer even with the overlay allowed.
            assertNull("already stored", packageAdded(A));
            assertNotNull(packageAdded("com.example.fresh"));

            // A removal with EXTRA_REPLACING is an update, and Gamma's locked row stays.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + C)).putExtra(Intent.EXTRA_REPLACING, true));
            idle(100);
            assertTrue("an update keeps the lock", locked(C));
            // A plain removal deletes Gamma's row, so locked() gives null. Alpha's row is left
            // alone.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + C)));
            idle(100);
            assertNull(locked(C));
            assertFalse(locked(A));
        } finally {
            stop(service);
        }
    }

    // ---- helpers ----

    /** Real time, for the service's own thread (SystemClock.sleep only moves Robolectric's clock). */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the service and lets its loop see the flag before the next test closes the database. */
    private static void stop(ServiceController<LockService> service) {
        // Destroys the service, then waits real time for its own thread to stop.
        service.destroy();
        pause(400);
    }

    private static PreferencesManager prefs() {
        return PreferencesManager.get();
    }

    /**
     * Looks up the app's Room database through its companion on every call, so tests always use
     * the instance the app uses.
     */
    private CommonLockInfoDao dao() {
        return CommonLockDB.Companion.getDatabase(app).commonLockInfoDao();
    }

    /**
     * Null means no row for the package; otherwise it is the first row's locked flag. This lets
     * tests tell a deleted app from an unlocked one.
     */
    private Boolean locked(String pkg) {
        List<CommonLockInfoModel> rows = dao().findByPackageName(pkg);
        return rows.isEmpty() ? null : rows.get(0).isLocked();
    }

    private int count(String sql, Object... args) {
        // Runs raw SQL through Room's open helper and returns only the row count.
        // try-with-resources closes the cursor even when the query throws.
        try (Cursor c = CommonLockDB.Companion.getDatabase(app).getOpenHelper().getReadableDatabase().query(sql, args)) {
            return c.getCount();
        }
    }

    private static List<String> names(List<CommonLockInfoModel> rows) {
        List<String> out = new ArrayList<>();
        for (CommonLockInfoModel m : rows) out.add(m.getAppName());
        // Sorted, so tests do not depend on the order in which the DAO returns rows.
        java.util.Collections.sort(out);
        return out;
    }

    /** A package with one activity answering MAIN + the category, as the package manager sees an installed app. */
    private void install(String pkg, String label, String category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label the package manager reports for the app when no resource
        // label is set.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // A solid drawable, so the offer card's icon view has something to show.
        pm.setApplicationIcon(pkg, new ColorDrawable(0xFF3366CC));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        // MAIN plus DEFAULT plus the given category, so launcher and home queries find the
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Installed Alpha, Beta (unlocked) and Gamma (locked); Delta stored unlocked but no longer installed. */
    private void storeApps() {
        install(A, "Alpha", Intent.CATEGORY_LAUNCHER);
        install(B, "Beta", Intent.CATEGORY_LAUNCHER);
        install(C, "Gamma", Intent.CATEGORY_LAUNCHER);
        // The constructor's third argument is the locked flag: only Gamma is stored as locked.
        dao().insert(new CommonLockInfoModel(A, "Alpha", false, false));
        dao().insert(new CommonLockInfoModel(B, "Beta", false, false));
        dao().insert(new CommonLockInfoModel(C, "Gamma", true, false));
        dao().insert(new CommonLockInfoModel(GONE, "Delta", false, false));
    }

    private void grant(boolean overlay, boolean usage) {
        // Overlay access is a shadow flag. Usage access is the AppOps mode for this uid and
        // package, where MODE_IGNORED means denied.
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private static void idle(long ms) {
        // Advances the main looper's virtual clock by the given time and runs every task due by
        // then, without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to 5 s for work on the app's background threads. */
    private static void await(Supplier<Boolean> done) {
        // Each round runs 10 ms of main-looper time, then sleeps 50 ms of real time, and fails
        // once 5 s of wall time have passed.
        long end = System.currentTimeMillis() + 5000;
        while (!done.get()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(10);
            pause(50);
        }
    }

    private MainActivity home() {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class)).get();
        // Gives the main looper 500 ms so the tab fragments and their lists are created before
        // tests read them.
        idle(500);
        return main;
    }

    private static ShowAppListPage page(MainActivity main, int position) {
        // Walks from the activity's host fragment to its first child (the protect screen) and on
        // to the page fragment tagged "f" plus the position. requireView throws if that page has
        // no view yet.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.fragmentHost);
        Fragment protect = host.getChildFragmentManager().getFragments().get(0);
        return new ShowAppListPage(protect.getChildFragmentManager().findFragmentByTag("f" + position).requireView());
    }

    /**
     * Holds a page's root view and the rvUserApps list found in it.
     */
    private static final class ShowAppListPage {
        final View view;
        final RecyclerView list;

        ShowAppListPage(View view) {
            this.view = view;
            this.list = view.findViewById(R.id.rvUserApps);
        }
    }

    /** The names the tab's list shows (empty when the list is hidden). */
    private static List<String> shown(MainActivity main, int position) {
        RecyclerView list = page(main, position).list;
        List<String> out = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return out;
        // Reads the adapter's items rather than bound rows, so rows off screen count too, in the
        // adapter's order.
        for (CommonLockInfoModel m : ((MainPageAdapter) list.getAdapter()).getItems()) out.add(m.getAppName());
        return out;
    }

    private static String emptyMessage(MainActivity main, int position) {
        View page = page(main, position).view;
        // Fails unless the empty layout is visible, so the text returned is always on screen.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutAppListEmpty).getVisibility());
        return ((TextView) page.findViewById(R.id.tvEmptyMessage)).getText().toString();
    }

    private static void clickSwitch(MainActivity main, int tab, int row) {
        RecyclerView list = page(main, tab).list;
        // The row is an adapter position. findViewHolderForAdapterPosition gives null for a row
        // not laid out, so row must be on screen.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.switch_compat).performClick();
        idle(500);
    }

    private static void selectTab(int position) {
        ProtectFragment.Companion.getTabLayout().getTabAt(position).select();
        // A full second of looper time lets the page switch settle before its list is read.
        idle(1000);
    }

    private static void search(String text) {
        // The search box is a static field on MainActivity's companion; 300 ms of looper time lets
        // the filter apply.
        MainActivity.Companion.getSearchInput().setText(text);
        idle(300);
    }

    private void front(String pkg) {
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        // Records an ACTIVITY_RESUMED event at the current wall time, which the service reads
        // through the shadow usage stats.
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED);
        // The short real sleep makes the next event's timestamp later than this one.
        pause(5);
    }

    /** The next UnlockAppActivity started within the time, or null. */
    private Intent nextLockScreen(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Any other started activity taken from the queue here is dropped, not put back.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(UnlockAppActivity.class.getName())) return next;
            idle(10);
            pause(50);
        }
        return null;
    }

    private List<String> startedServices() {
        List<String> out = new ArrayList<>();
        // Drains the started-service queue, so a second call returns only services started since
        // the first.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) out.add(i.getComponent().getClassName());
        return out;
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> out = new ArrayList<>();
        // Unlike the started queues, the broadcast list is not drained, so counts build up across
        // a test.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) out.add(i);
        return out;
    }

    /** Sends PACKAGE_ADDED and returns the activity it started, if any. */
    private Intent packageAdded(String pkg) {
        // Empties the started-activity queue first, so the intent returned afterwards can only
        // come from this broadcast.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle(100);
        return shadowOf(app).getNextStartedActivity();
    }

    private static View overlay(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(WindowManager.class));
        // Scans the windows added through the activity's window manager and returns the first with
        // the application-overlay type.
        for (View v : wm.getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) return v;
        }
        throw new AssertionError("no overlay window");
    }

    private <T extends Activity> ActivityController<T> open(ActivityController<T> c) {
        opened.add(c);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // fully on screen.
        return c.setup();
    }

    /** What Android does after finish(): the screen pauses, stops and goes. */
    private static void close(ActivityController<?> c) {
        // Returns early for activities that already finished and were destroyed, so tearDown and
        // the tests can both call this.
        if (c.get().isDestroyed()) return;
        c.pause().stop().destroy();
        idle(10);
    }

    private void setPasscode(String pin) {
        prefs().putString("LockSystem", "Passcode");
        new GestureKeyManager(app).savePasscode(pin);
    }

    /** The unlock screen as LockService starts it, bound to the running service. */
    private ActivityController<UnlockAppActivity> unlockScreen(String pkg, ServiceController<LockService> service) {
        // Binds LockService's component name to this service's binder, so the unlock screen's
        // bindService connects to the running instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LockService.class),
                service.get().onBind(new Intent()));
        Intent intent = new Intent(app, UnlockAppActivity.class)
                .putExtra("lock_package_name", pkg).putExtra("lock_from", "lock_from_finish");
        ActivityController<UnlockAppActivity> c = open(Robolectric.buildActivity(UnlockAppActivity.class, intent));
        idle(100);
        return c;
    }

    private static void type(Activity activity, String digits) {
        int[] ids = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
                R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9};
        // Each digit picks its button by d - '0', for example '7' gives number7. A character that
        // is not a digit would index outside the array.
        for (char d : digits.toCharArray()) activity.findViewById(ids[d - '0']).performClick();
    }

    private static LockPatternView.PatternCell cell(int index) {
        // Row-major index on a 3 by 3 grid: index 5 gives row 1, column 2.
        return new LockPatternView.PatternCell(index / 3, index % 3);
    }

    /** Draws the cells (row * 3 + column) with one finger. */
    private static void draw(LockPatternView view, int... cells) {
        // Cell width and height inside the padding; the assertion fails if the view was never laid
        // out.
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        assertTrue(w > 0 && h > 0);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i <= cells.length; i++) {
            if (i < cells.length) {
                // Cell centre: for cell 5, column 2 gives x = left padding + 2.5w, and row 1 gives
                // y = top padding + 1.5h.
                x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * w;
                y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * h;
            }
            // The loop runs one step past the last cell. That step keeps the last position and
            // sends UP, after DOWN on the first cell and MOVE through the rest. Event times rise
            // by 1 ms per step.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        // Lets the view's posted work run on the main looper.
        idle(10);
    }
}

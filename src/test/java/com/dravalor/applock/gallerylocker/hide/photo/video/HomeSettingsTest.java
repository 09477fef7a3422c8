/*
 * Robolectric tests that drive the home activity, the settings screen and the screens they open
 * through real clicks. After each step they check started intents, shown dialogs and fragments,
 * and stored preferences. Each test starts after TestSupport.reset, with a shadow accelerometer
 * added so that shake and flip listeners can receive events. The helpers share the common steps:
 * idle runs due looper work, next pops the next started activity, shown finds a live fragment by
 * type, and sense sends one accelerometer reading. Preferences are read through the same
 * PreferencesManager the screens write to.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.lock.AppPickerDialog;
import app.lock.ExitConfirmDialog;
import app.lock.FlipActionDialog;
import app.lock.LockTimeDialogFragment;
import app.ui.binding.MainActivityBinding;
import app.ui.binding.SettingActivityBinding;
import applock.support.GestureKeyManager;
import applock.support.PreferencesManager;
import billing.BillingManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.FakeErrorDialogActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MIUIBatteryPermissionActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MIUIDisplayPopupPermissionActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.PremiumActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.PrivacyPolicyScreenActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.RandomKeyboardActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SettingsActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashUnlockActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.dialog.ChangeAppIconDialogFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.AllThemesFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.AnalysisMainFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.PrivacyToolsFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.ScreenLockReceiver;
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService;
import com.willy.ratingbar.ScaleRatingBar;
import constants.PrefKeys;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The home shell (MainActivity), the settings and what they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {
    /**
     * The product ID reported to the billing manager in the premium test. Of the two IDs reported
     * there, only this one sets is_premium_purchased.
     */
    private static final String PREMIUM = "com.app.lock.remove.ads.premium";
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // The shadow sensor manager has no sensors until one is added. Registering an
        // accelerometer lets the screens find one, and lets sense drive it.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private PreferencesManager prefs() {
        return PreferencesManager.get();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 50 ms, which covers posted clicks,
        // fragment commits and short delays. Anything delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Reports the class name of the next started activity, or the action for an implicit
        // intent, or null when nothing was started. Each call consumes one intent.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        // Idles first so that pending fragment transactions are committed, such as a dialog
        // fragment that was just shown.
        idle();
        // Searches only the fragments added directly to the activity's manager, not fragments
        // nested inside them.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    private static void click(Fragment f, int id) {
        // requireView throws if the fragment has no view yet, so callers get the fragment from
        // shown first.
        f.requireView().findViewById(id).performClick();
        idle();
    }

    private MainActivity main() {
        // setup runs create, start, postCreate, resume and visible, so the activity comes back
        // resumed.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void sense(android.app.Activity a, float z) {
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        Sensor s = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[] {0f, 0f, z}).build());
        idle();
    }

    private long screenReceivers() {
        // Counts registered receivers that are ScreenLockReceiver instances, so the home test can
        // compare before and after.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof ScreenLockReceiver).count();
    }

    private void installPlayStore() {
        PackageInfo info = new PackageInfo();
        // Installs a package under the store's name. The back test shows the rate dialog appearing
        // on back only when this package is present.
        info.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // ---- Home ----

    @Test
    public void homeTabsOpenTheirFragmentsAndStartTheLockService() {
        // With app_lock_state on, creating home starts LockService.
        prefs().putBoolean("app_lock_state", true);
        MainActivity main = main();
        // getNextStartedService pops this start request, so the later null check sees only new
        // starts.
        assertEquals(LockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        MainActivityBinding b = main.binding;
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentHost);
        int[] tabs = {R.id.privacyToolsFragment, R.id.analysisMainFragment, R.id.allThemesFragment, R.id.protectFragment};
        Class<?>[] screens = {PrivacyToolsFragment.class, AnalysisMainFragment.class, AllThemesFragment.class,
                ProtectFragment.class};
        // Each tab click has to change the nav destination and make the matching fragment the
        // primary navigation fragment.
        for (int i = 0; i < tabs.length; i++) {
            b.bnvMain.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(tabs[i], host.getNavController().getCurrentDestination().getId());
            assertTrue(screens[i].isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment()));
        }

        // Running already: not started again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Reports LockService as running. Earlier start requests are cleared so that only a new
        // start would be seen.
        running.service = new ComponentName(app, LockService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        shadowOf(app).clearStartedServices();
        long screenReceivers = screenReceivers();
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertNull(shadowOf(app).getNextStartedService());
        // Creating and then recreating home leaves exactly one more ScreenLockReceiver registered,
        // so the destroyed instance must unregister its own.
        assertEquals("one screen receiver more, rotated or not", screenReceivers + 1, screenReceivers());
    }

    @Test
    public void searchOpensAndClosesClearingItAndSettingsOpens() {
        MainActivity main = main();
        MainActivityBinding b = main.binding;
        assertNotNull(b.ivSearch.getDrawable());
        b.ivSearch.performClick();
        // Opening search swaps the visibility of the search row and the main row.
        assertEquals(View.VISIBLE, b.rlSearch.getVisibility());
        assertEquals(View.GONE, b.rlMain.getVisibility());
        b.etSearch.setText("cam");
        b.ivClose.performClick();
        // Closing search clears the query that was typed.
        assertEquals("", b.etSearch.getText().toString());
        assertEquals(View.VISIBLE, b.rlMain.getVisibility());
        assertEquals(View.GONE, b.rlSearch.getVisibility());

        b.ivSetting.performClick();
        assertEquals(SettingsActivity.class.getName(), next(main));
    }

    // ---- Back on home: rate, then exit ----

    @Test
    public void backRatesWithFewStarsByMailThenOffersExit() {
        MainActivity noStore = main();
        noStore.onBackPressed();
        // Without the store package, back goes straight to the exit confirmation.
        assertNotNull(shown(noStore, ExitConfirmDialog.class));

        installPlayStore();
        MainActivity main = main();
        main.onBackPressed();
        // The rate dialog is a plain Dialog, so it is read from ShadowDialog and not from the
        // fragment manager.
        Dialog rate = ShadowDialog.getLatestDialog();
        ((ScaleRatingBar) rate.findViewById(R.id.srbRate)).setRating(3f);
        // Three stars sends feedback by mail instead of opening the store: an ACTION_SEND intent
        // aimed at one mail package, after which the dialog closes.
        rate.findViewById(R.id.btnRate).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertFalse(rate.isShowing());
        // Rating stores "1" under the rate-given key; the next back on this activity then goes to
        // the exit dialog.
        assertEquals("1", prefs().getString(PrefKeys.INSTANCE.rateGivenKey()));

        main.onBackPressed();
        ExitConfirmDialog exit = shown(main, ExitConfirmDialog.class);
        assertNotNull(exit);
        click(exit, R.id.btnYes);
        // Yes on the exit dialog finishes home.
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateDialogBranches() {
        installPlayStore();
        MainActivity main = main();
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // No stars: only the prompt.
        rate.findViewById(R.id.btnRate).performClick();
        // Tapping rate with no stars only shows a toast, and the dialog stays open.
        assertEquals(app.getString(R.string.give_rate), ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Five stars with no review info: the store page.
        ((ScaleRatingBar) rate.findViewById(R.id.srbRate)).setRating(5f);
        rate.findViewById(R.id.btnRate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The store intent's data is a market details URI built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Cancel: the next back offers exit; its No keeps the app.
        MainActivity other = main();
        // A new home activity is built for the cancel branch, and this back opens the dialog whose
        // cancel is tapped next.
        other.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        other.onBackPressed();
        ExitConfirmDialog exit = shown(other, ExitConfirmDialog.class);
        assertNotNull(exit);
        click(exit, R.id.btnNo);
        assertFalse(other.isFinishing());
        // No dismisses the exit fragment, so it is gone from the fragment manager.
        assertNull(shown(other, ExitConfirmDialog.class));
    }

    // ---- Settings switches ----

    @Test
    public void fakeCrashCoverHidesTheSplashBehindADialog() {
        SettingsActivity settings = settings();
        // The row opens the fake error screen. Its switch stores fake_error_dialog and shows the
        // demo animation.
        settings.binding.rlFakeErrorDialog.mainLayout.performClick();
        assertEquals(FakeErrorDialogActivity.class.getName(), next(settings));
        FakeErrorDialogActivity fake = Robolectric.buildActivity(FakeErrorDialogActivity.class).setup().get();
        fake.binding.switchButton.performClick();
        assertTrue(prefs().getBoolean("fake_error_dialog"));
        assertEquals(View.VISIBLE, fake.binding.llAnimation.getVisibility());

        prefs().putBoolean("show_onboarding", true);
        prefs().putBoolean("is_lock", false);
        // With these preferences and fake_error_dialog on, the splash starts no activity and shows
        // the crash dialog instead.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog crash = ShadowDialog.getLatestDialog();
        // Long-pressing OK leads on to the unlock screen.
        crash.findViewById(R.id.btnOk).performLongClick();
        assertEquals(SplashUnlockActivity.class.getName(), next(splash));
        // A plain tap closes the app.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void randomKeypadShowsItsDemoOnceAndShufflesTheUnlockDigits() {
        SettingsActivity settings = settings();
        settings.binding.rlRandomKeyboard.switchId.performClick();
        // Switching on stores RANDOM_KEYBOARD and opens the demo screen.
        assertTrue(prefs().getBoolean(PrefKeys.RANDOM_KEYBOARD));
        assertEquals(RandomKeyboardActivity.class.getName(), next(settings));
        settings.binding.rlRandomKeyboard.switchId.performClick();
        settings.binding.rlRandomKeyboard.switchId.performClick();
        // Turning it off and on again opens nothing, so the demo appears only on the first enable.
        assertNull(shadowOf(settings).getNextStartedActivity());

        RandomKeyboardActivity demo = Robolectric.buildActivity(RandomKeyboardActivity.class).setup().get();
        demo.findViewById(R.id.stopAnimation).performClick();
        assertTrue(demo.isFinishing());

        new GestureKeyManager(app).savePasscode("1234");
        // A saved passcode of 1234 and the passcode lock type give the unlock screen its numeric
        // keypad.
        prefs().putString("LockSystem", "Passcode");
        // When the unlock screen comes from home's lock, a correct passcode starts MainActivity,
        // as the end of this test checks.
        Intent lock = new Intent(app, SplashUnlockActivity.class).putExtra("lock_from", "lock_from_lock_main_activity");
        SplashUnlockActivity unlock = Robolectric.buildActivity(SplashUnlockActivity.class, lock).setup().get();
        assertShuffled(unlock);
        // The keys enter the digits they show.
        for (char d : "1234".toCharArray()) {
            // The key positions are shuffled, so each digit is entered by finding the key whose
            // label shows it, not by the key's id.
            for (int id : DIGITS) {
                TextView key = unlock.findViewById(id);
                if (key.getText().toString().equals(String.valueOf(d))) key.performClick();
            }
        }
        idle();
        assertEquals(MainActivity.class.getName(), next(unlock));
    }

    /**
     * Key ids in position order. The labels at these positions are what gets shuffled.
     */
    private static final int[] DIGITS = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9};

    private static void assertShuffled(android.app.Activity a) {
        String[] labels = new String[10];
        for (int i = 0; i < 10; i++) labels[i] = ((TextView) a.findViewById(DIGITS[i])).getText().toString();
        // Ten labels forming the set of ten digits means that each digit appears exactly once.
        assertEquals(new HashSet<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")),
                new HashSet<>(Arrays.asList(labels)));
        // The labels joined in position order must differ from the plain order 0 to 9.
        assertNotEquals("0123456789", String.join("", labels));
    }

    @Test
    public void fingerprintRowOnlyWithHardwareAndItsSwitchPersists() {
        // Without fingerprint hardware the row is hidden.
        assertEquals(View.GONE, settings().binding.rlTouchId.mainLayout.getVisibility());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sfm = Shadow.extract(fm);
        sfm.setIsHardwareDetected(true);
        sfm.setDefaultFingerprints(1);
        // The feature flag, detected hardware and one enrolled fingerprint are set before this new
        // settings screen is built, and it then shows the row.
        SettingActivityBinding b = settings().binding;
        assertEquals(View.VISIBLE, b.rlTouchId.mainLayout.getVisibility());
        b.rlTouchId.switchId.performClick();
        assertTrue(prefs().getBoolean("touchId"));
    }

    @Test
    public void shakeExitsOnlyWhenSwitchedOn() {
        SettingsActivity settings = settings();
        // A shake while the switch is off leaves the screen open.
        sense(settings, 30f);
        assertFalse(settings.isFinishing());

        settings.binding.rlShakePhone.switchId.performClick();
        assertTrue(prefs().getBoolean("shake_phone_exit"));
        // After pause and stop, home is created but not visible, so the next shake should be
        // ignored.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        MainActivity main = shown.get();
        sense(main, 30f);
        assertFalse("a stopped screen ignores shakes", main.isFinishing());
        // Back in the foreground, the same shake finishes the activity.
        shown.restart().resume();
        sense(main, 30f);
        assertTrue(main.isFinishing());
    }

    @Test
    public void flipDownOpensTheAppPickedInTheDialogs() {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity for a notes package gives the app picker an entry to choose.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);

        SettingsActivity settings = settings();
        SettingActivityBinding b = settings.binding;
        // The flip action row stays hidden until flip down is switched on.
        assertEquals(View.GONE, b.rlFlipDownLock.mainLayout.getVisibility());
        b.rlFlipDown.switchId.performClick();
        assertTrue(prefs().getBoolean("flip_down_phone"));
        assertEquals(View.VISIBLE, b.rlFlipDownLock.mainLayout.getVisibility());

        b.rlFlipDownLock.mainLayout.performClick();
        FlipActionDialog flip = shown(settings, FlipActionDialog.class);
        click(flip, R.id.btn_open_other_app);
        // Choosing to open another app stores action 2; closing the dialog resets it to 1, as the
        // next test shows.
        assertEquals(2, prefs().getInt("selected_flip_action"));
        // Saving action 2 goes on to the app picker.
        click(flip, R.id.btnSaveLockStyle);
        AppPickerDialog picker = shown(settings, AppPickerDialog.class);
        ListView list = picker.requireView().findViewById(R.id.list_view);
        // The list fills in later, so this waits for the adapter for up to 100 rounds of a 20 ms
        // sleep followed by a looper idle.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            idle();
        }
        int pos = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("com.example.notes".equals(((android.content.pm.ApplicationInfo) list.getAdapter().getItem(i)).packageName)) pos = i;
        }
        // The notes row is found by the package name in its ApplicationInfo, and the view the
        // adapter builds for it is tapped.
        list.getAdapter().getView(pos, null, list).performClick();
        idle();
        assertEquals("com.example.notes", prefs().getString("selected_flip_app"));
        assertNull(shown(settings, AppPickerDialog.class));

        // Clears the activities started so far, so the next one popped is the one the flip
        // launches.
        shadowOf(settings).clearNextStartedActivities();
        // A face-down reading launches the chosen app and finishes settings.
        sense(settings, -9.8f);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.example.notes", open.getComponent().getPackageName());
        assertTrue(settings.isFinishing());

        // No app chosen and no store to look for one: flipping only closes.
        prefs().putString("selected_flip_app", "");
        // With activity checking on, starting an intent that nothing resolves would throw. An
        // empty choice therefore has to close without starting such an intent.
        shadowOf(app).checkActivities(true);
        SettingsActivity unchosen = settings();
        sense(unchosen, -9.8f);
        assertTrue(unchosen.isFinishing());
    }

    @Test
    public void flipDownUrlIsCheckedAndClosingResetsTheAction() {
        // Flip down is already on, so the action row is visible without using the switch.
        prefs().putBoolean("flip_down_phone", true);
        SettingsActivity settings = settings();
        settings.binding.rlFlipDownLock.mainLayout.performClick();
        FlipActionDialog flip = shown(settings, FlipActionDialog.class);
        click(flip, R.id.btn_open_website);
        click(flip, R.id.btnSaveLockStyle);
        Dialog url = ShadowDialog.getLatestDialog();
        EditText et = url.findViewById(R.id.etUrl);
        et.setText("not a url");
        url.findViewById(R.id.save_button).performClick();
        // An invalid URL shows a toast, keeps the dialog open and leaves edit_text_value empty.
        assertEquals("Enter proper website url", ShadowToast.getTextOfLatestToast());
        assertTrue(url.isShowing());
        assertEquals("", prefs().getString("edit_text_value"));
        et.setText("https://example.org/");
        url.findViewById(R.id.save_button).performClick();
        // A valid URL closes the dialog; flipping face down then opens that URL as the started
        // intent's data.
        assertFalse(url.isShowing());
        sense(settings, -9.8f);
        assertEquals("https://example.org/", shadowOf(settings).getNextStartedActivity().getDataString());

        // The close icon drops the choice back to "close the app".
        SettingsActivity again = settings();
        again.binding.rlFlipDownLock.mainLayout.performClick();
        FlipActionDialog second = shown(again, FlipActionDialog.class);
        click(second, R.id.btn_open_other_app);
        click(second, R.id.ivFLipActionClose);
        assertEquals(1, prefs().getInt("selected_flip_action"));
        // The close icon does not go on to the app picker.
        assertNull(shown(again, AppPickerDialog.class));
    }

    @Test
    public void sleepAndNewAppSwitchesDefaultOnAndPersistOff() {
        SettingActivityBinding b = settings().binding;
        // Both switches start on when nothing is stored.
        assertTrue(b.rlScreenOff.switchId.isChecked());
        assertTrue(b.rlNewApp.switchId.isChecked());
        b.rlScreenOff.switchId.performClick();
        b.rlNewApp.switchId.performClick();
        // Reading with a default of true proves that false was stored, not merely that the key is
        // missing.
        assertFalse(prefs().getBooleanOrDefault("lock_auto_screen", true));
        assertFalse(prefs().getBooleanOrDefault(PrefKeys.SUGGEST_APPS_KEY, true));
        // A new settings screen reads back the stored off state.
        assertFalse(settings().binding.rlNewApp.switchId.isChecked());
    }

    @Test
    public void securityQuestionRowShowsOnlyOnceSet() {
        SettingsActivity settings = settings();
        assertEquals(View.GONE, settings.binding.rlChangeSecurityQuestion.mainLayout.getVisibility());
        prefs().putString(PrefKeys.SECURITY_QUESTION_KEY, PrefKeys.INSTANCE.schoolTeacherKey());
        // Once a question key is stored, a newly built settings screen shows the change row.
        assertEquals(View.VISIBLE, settings().binding.rlChangeSecurityQuestion.mainLayout.getVisibility());
    }

    // ---- Screen lock time ----

    private static void layOut(View v) {
        idle();
        // Measures and lays the view out at a fixed 480 by 1600 pixels, so the RecyclerView
        // attaches rows that getChildAt can reach.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    @Test
    public void lockTimeDialogStoresTheChosenDelay() {
        SettingsActivity settings = settings();
        settings.binding.rlScreenLockTime.mainLayout.performClick();
        LockTimeDialogFragment dialog = shown(settings, LockTimeDialogFragment.class);
        RecyclerView rows = dialog.requireView().findViewById(R.id.recyclerView);
        layOut(rows);
        // Eight delay options, with the first one ticked by default.
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ivCheck).getVisibility());
        // The third row stores 30000 ms and its title "30 seconds", and turns
        // lock_auto_screen_time on.
        rows.getChildAt(2).performClick();
        assertEquals(30000L, prefs().getLong("lock_apart_milliseconds", -1));
        assertEquals("30 seconds", prefs().getString("lock_apart_title"));
        assertTrue(prefs().getBoolean("lock_auto_screen_time"));
        // Laid out again so the rows show the new tick before the next click.
        layOut(rows);
        rows.getChildAt(2).performClick();
        assertEquals("tapping the ticked row changes nothing", 30000L, prefs().getLong("lock_apart_milliseconds", -1));
        assertEquals("30 seconds", prefs().getString("lock_apart_title"));
        layOut(rows);
        rows.getChildAt(0).performClick();
        // The first row stores a zero delay and turns lock_auto_screen_time off.
        assertEquals(0L, prefs().getLong("lock_apart_milliseconds", -1));
        assertFalse(prefs().getBoolean("lock_auto_screen_time"));
    }

    // ---- Disguise icon ----

    @Test
    public void disguiseIconEnablesOnlyTheChosenAlias() {
        SettingsActivity settings = settings();
        settings.binding.clCard.performClick();
        ChangeAppIconDialogFragment dialog = shown(settings, ChangeAppIconDialogFragment.class);
        // Picking the calculator icon enables the .Calculator alias and disables the other three
        // aliases.
        click(dialog, R.id.flCalc);
        PackageManager pm = app.getPackageManager();
        String[] aliases = {".AppLocker", ".Calculator", ".Compass", ".Recorder"};
        for (int i = 0; i < 4; i++) {
            int state = pm.getComponentEnabledSetting(new ComponentName(app, app.getPackageName() + aliases[i]));
            assertEquals(aliases[i], i == 1 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state);
        }
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.ivCalcSelected).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.ivAppLockerSelected).getVisibility());
        List<android.content.pm.ResolveInfo> launchers = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        // Exactly one launcher entry is left for the package, so only the chosen icon appears.
        assertEquals(1, launchers.size());
        dialog.dismiss();
        settings.binding.clCard.performClick();
        ChangeAppIconDialogFragment again = shown(settings, ChangeAppIconDialogFragment.class);
        // Reopening the dialog reads the stored choice and ticks the calculator again.
        assertEquals(View.VISIBLE, again.requireView().findViewById(R.id.ivCalcSelected).getVisibility());
    }

    // ---- Premium and privacy policy ----

    @Test
    public void premiumStaysUnpaidUntilAPurchaseIsReported() {
        SettingsActivity settings = settings();
        // While unpaid, the banner shows.
        assertEquals(View.VISIBLE, settings.binding.bannerView.getVisibility());
        settings.binding.btnBuyPremium.performClick();
        assertEquals(PremiumActivity.class.getName(), next(settings));
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        premium.findViewById(R.id.btnBuyPremium).performClick();
        // The buy button alone does not mark the purchase; only a reported purchase does.
        assertFalse(prefs().getBoolean("is_premium_purchased"));

        // A purchase reported for any other product ID is ignored.
        BillingManager.getInstance().simulatePurchaseForTest("other.product", "t");
        assertFalse(prefs().getBoolean("is_premium_purchased"));
        BillingManager.getInstance().simulatePurchaseForTest(PREMIUM, "t");
        assertTrue(prefs().getBoolean("is_premium_purchased"));
        // The premium product sets the flag and sends the premium screen on to home.
        assertEquals(MainActivity.class.getName(), next(premium));
        SettingActivityBinding paid = settings().binding;
        // A new settings screen hides both the banner and the buy button.
        assertEquals(View.GONE, paid.bannerView.getVisibility());
        assertEquals(View.GONE, paid.btnBuyPremium.getVisibility());
    }

    @Test
    public void privacyPolicyLoadsInItsWebViewWithProgress() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        premium.findViewById(R.id.privacyPolicyLayout).performClick();
        assertEquals(PrivacyPolicyScreenActivity.class.getName(), next(premium));
        PrivacyPolicyScreenActivity policy = Robolectric.buildActivity(PrivacyPolicyScreenActivity.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        // By the end of setup, the web view has already been asked to load a URL.
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        View progress = policy.findViewById(R.id.progressBar);
        // The shadow WebView does not load pages, so the client callbacks are called by hand. Page
        // start shows the progress bar, and page finish hides it.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
        policy.findViewById(R.id.backButton).performClick();
        assertTrue(policy.isFinishing());
    }

    // ---- MIUI guides ----

    @Test
    public void miuiGuidesCloseOnTap() {
        MIUIBatteryPermissionActivity battery =
                Robolectric.buildActivity(MIUIBatteryPermissionActivity.class).setup().get();
        // Each permission guide screen finishes when its animation view is tapped.
        battery.findViewById(R.id.stopAnimation).performClick();
        assertTrue(battery.isFinishing());
        MIUIDisplayPopupPermissionActivity display =
                Robolectric.buildActivity(MIUIDisplayPopupPermissionActivity.class).setup().get();
        display.findViewById(R.id.stopAnimation).performClick();
        assertTrue(display.isFinishing());
    }

    // ---- Relock on return ----

    @Test
    public void leavingWithHomeRelocksOnReturn() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // A pause and resume without userLeaving starts nothing.
        c.pause().resume();
        assertNull(next(c.get()));
        // userLeaving marks a departure by the user. On return, the unlock screen starts with
        // lock_from set to other activity.
        c.userLeaving().pause().stop().restart().resume();
        Intent lock = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SplashUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("lock_from_lock_other_activity", lock.getStringExtra("lock_from"));
        // The return is handled once, so a later pause and resume starts nothing.
        c.pause().resume();
        assertNull(next(c.get()));

        // Unlocking it returns to the screen left instead of stacking another home.
        new GestureKeyManager(app).savePasscode("1234");
        prefs().putString("LockSystem", "Passcode");
        // Built from the relock intent, so its lock_from is other activity.
        SplashUnlockActivity unlock = Robolectric.buildActivity(SplashUnlockActivity.class, lock).setup().get();
        for (int id : new int[] {R.id.number1, R.id.number2, R.id.number3, R.id.number4}) {
            unlock.findViewById(id).performClick();
        }
        idle();
        assertTrue(unlock.isFinishing());
        assertNull(next(unlock));

        // With the fake crash on, settings shows the crash dialog instead.
        prefs().putBoolean("fake_error_dialog", true);
        ActivityController<SettingsActivity> s = Robolectric.buildActivity(SettingsActivity.class).setup();
        s.userLeaving().pause().stop().restart().resume();
        assertNull(next(s.get()));
        Dialog crash = ShadowDialog.getLatestDialog();
        assertTrue(crash.isShowing());
        // Long-pressing OK leads on to the unlock screen, as it does on the splash.
        crash.findViewById(R.id.btnOk).performLongClick();
        assertEquals(SplashUnlockActivity.class.getName(), next(s.get()));
    }
}

/*
 * Robolectric tests that drive the app's real activities and fragments through four features:
 * intruder selfies taken on a wrong PIN, unlock statistics charts, theme choice and the permission
 * manager. The FrameCamera shadow is installed for every test through @Config, so opening the
 * camera yields a preview frame and fixed picture bytes. Work that finishes later is awaited with
 * waitFor, which keeps advancing the main looper until a condition on the database or views holds.
 * setUp clears shared state before each test, and the helpers build fake installed packages and
 * lay out RecyclerViews so that row views can be read by position.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import applock.support.GestureKeyManager;
import applock.support.PreferencesManager;
import com.afollestad.date.DatePicker;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.IntruderSelfieActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SettingsActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashUnlockActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB;
import com.dravalor.applock.gallerylocker.hide.photo.video.db.LockManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.IntruderModel;
import com.dravalor.applock.gallerylocker.hide.photo.video.model.TempUnlockedInfoModel;
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.activity.AppPermissionActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.activity.PermissionManagerActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Intruder selfies, unlock statistics, themes, permission manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IntruderStatsThemesTest.FrameCamera.class)
public class IntruderStatsThemesTest {
    /**
     * Fixed picture payload handed to every JPEG callback; the selfie test compares the saved
     * file's bytes against this array.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    /**
     * Milliseconds: HOUR is 60 * 60 * 1000 = 3,600,000 and DAY is 86,400,000; tests place
     * statistics entries at offsets from the current time with these.
     */
    static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    /** Robolectric's camera shadow, handing the preview callback one frame after startPreview and the JPEG callback a picture. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        /**
         * The real Camera this shadow stands for; it is passed back in onPictureTaken so the
         * callback receives the same camera object the app opened.
         */
        @RealObject Camera camera;

        /**
         * Posts a single one-byte frame to the preview callback instead of invoking it inline, so
         * it arrives on a later main-looper turn after startPreview has returned; nothing arrives
         * until a test idles the looper, which waitFor does.
         */
        @Implementation
        protected void startPreview() {
            super.startPreview();
            new Handler(Looper.getMainLooper()).post(() -> invokePreviewCallback(new byte[] {0}));
        }

        /**
         * Runs the JPEG callback synchronously and ignores the shutter and raw callbacks; a null
         * jpeg callback makes this a no-op.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A clone is handed out so that code writing into the buffer cannot alter the JPEG
            // constant the assertions compare against.
            if (jpeg != null) jpeg.onPictureTaken(JPEG.clone(), camera);
        }
    }

    /**
     * Set in setUp; the test application whose package manager, permissions and system services
     * the shadows change.
     */
    private Application app;
    /**
     * Fetched after the reset in setUp and read by tests to check stored switches, theme values
     * and PINs.
     */
    private PreferencesManager prefs;

    @Before
    public void setUp() {
        // Runs first so that the preferences instance fetched next is the one current after the
        // reset.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferencesManager.get();
        // Camera info in ShadowCamera is static and would survive from earlier tests; after
        // clearing, a test has no cameras until it adds some, as frontCameraAtId0 does.
        ShadowCamera.clearCameraInfo();
        // Registers an external storage directory so the public Pictures directory used for
        // selfies resolves to a real location.
        ShadowEnvironment.addExternalDir("emulated/0");
    }

    // ---- helpers ----

    private static void waitFor(BooleanSupplier done) {
        // Deadline is fifteen seconds of wall-clock time; the condition is checked before any
        // idling, so a condition already true returns at once without running the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass advances the main looper by 50 ms of simulated time, running posted tasks
            // such as FrameCamera's preview frame, then sleeps 10 ms of real time so background
            // threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Wrapped because BooleanSupplier-driven polling here declares no checked
                // exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    private static void layout(View v) {
        // RecyclerView creates child views only during layout, so it is measured and laid out at
        // an exact size first; without this, findViewByPosition finds no attached rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /**
     * Lays out again on every call so adapter changes since the previous call are reflected;
     * returns null for a position whose row does not fit in the laid-out height.
     */
    private static View row(RecyclerView rv, int i) {
        layout(rv);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Throws ClassCastException if the view for id is not a TextView and NullPointerException if
     * the row has no such view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * perms and flags are parallel arrays: flags[i] describes perms[i], with
     * REQUESTED_PERMISSION_GRANTED meaning granted and 0 meaning only requested. system sets
     * FLAG_SYSTEM and nothing else. The last test calls this again for an installed package to
     * change its granted flags while a screen is open.
     */
    private void install(String pkg, String label, boolean system, String[] perms, int[] flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.requestedPermissions = perms;
        info.requestedPermissionsFlags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A plain gray icon is registered so rows that load the app icon have one.
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GRAY));
    }

    private MainActivity mainOnTab(int itemId) {
        // setup() runs the activity through create, start, resume and visible before the tab is
        // switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bnvMain.setSelectedItemId(itemId);
        // The selection triggers a navigation fragment transaction that only runs once the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    /**
     * The NavHostFragment sits in fragmentHost; its child manager's primary navigation fragment is
     * the current tab destination.
     */
    private static Fragment tabFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    // ---- intruder selfies ----

    private IntruderSelfieActivity openIntruderScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.rlIntrude.mainLayout.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(IntruderSelfieActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(IntruderSelfieActivity.class, next).setup().get();
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid; denied uses MODE_ERRORED rather
     * than MODE_IGNORED.
     */
    private void allFilesAccess(boolean granted) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private CompoundButton intruderSwitch(IntruderSelfieActivity a) {
        return a.findViewById(R.id.itemSwitch);
    }

    /**
     * Walks the switch through three clicks: without all-files access it stays off and opens that
     * settings page; with access it stays off and asks for CAMERA; only the granted permission
     * result turns it on; a further click turns it off again.
     */
    @Test
    public void intruderSwitchTurnsOnOnlyOnceCameraAndStorageAreGranted() {
        allFilesAccess(false);
        IntruderSelfieActivity screen = openIntruderScreen();
        CompoundButton sw = intruderSwitch(screen);
        assertFalse(sw.isChecked());

        sw.performClick(); // no all-files access: the switch falls back off, the settings page opens
        assertFalse(sw.isChecked());
        assertFalse(prefs.getBoolean("intruder_selfie_enabled"));
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                shadowOf(screen).getNextStartedActivity().getAction());

        allFilesAccess(true);
        sw.performClick(); // storage granted: camera is asked for
        assertFalse(sw.isChecked());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);

        // The grant is recorded in the shadow before the result is delivered, so a permission
        // check made while handling the result also sees it granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(sw.isChecked());
        assertTrue(prefs.getBoolean("intruder_selfie_enabled"));

        sw.performClick();
        assertFalse(sw.isChecked());
        assertFalse(prefs.getBoolean("intruder_selfie_enabled"));
    }

    /**
     * CAMERA is not granted at the start of this test, since setUp gives no grants, so the request
     * here is answered with a denial.
     */
    @Test
    public void intruderSwitchStaysOffWhenCameraIsDeniedOrRevoked() {
        allFilesAccess(true);
        IntruderSelfieActivity screen = openIntruderScreen();
        CompoundButton sw = intruderSwitch(screen);
        sw.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(sw.isChecked());
        assertFalse(prefs.getBoolean("intruder_selfie_enabled"));

        // A stored "on" shows off while the camera permission is missing, and stays stored.
        prefs.putBoolean("intruder_selfie_enabled", true);
        // Each openIntruderScreen builds a new activity, so the switch state is read afresh from
        // the stored value together with the current camera permission.
        assertFalse(intruderSwitch(openIntruderScreen()).isChecked());
        assertTrue(prefs.getBoolean("intruder_selfie_enabled"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(intruderSwitch(openIntruderScreen()).isChecked());
    }

    /**
     * Front camera at id 0 and back at id 1, plus the camera system feature and permission; the
     * selfie test then checks that id 0 was the one opened, showing the front camera is chosen.
     */
    private void frontCameraAtId0() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private SplashUnlockActivity lockScreenWithPin1234() {
        // The passcode and the "Passcode" lock system are stored before the activity is built so
        // the lock screen shows the numeric keypad that enter clicks.
        new GestureKeyManager(app).savePasscode("1234");
        prefs.putString("LockSystem", "Passcode");
        Intent intent = new Intent(app, SplashUnlockActivity.class).putExtra("lock_from", "lock_from_lock_main_activity");
        return Robolectric.buildActivity(SplashUnlockActivity.class, intent).setup().get();
    }

    /**
     * Maps each digit to its key by c - '0', so '5' clicks number5; a non-digit character would
     * index outside keys and throw.
     */
    private static void enter(SplashUnlockActivity lock, String pin) {
        int[] keys = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
                R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9};
        for (char c : pin.toCharArray()) lock.findViewById(keys[c - '0']).performClick();
    }

    /**
     * Reads the intruder table directly through the DAO; waitFor calls this repeatedly until
     * background capture has written its row.
     */
    private List<IntruderModel> rows() {
        return CommonLockDB.Companion.getDatabase(app).intruderDao().getAll();
    }

    @Test
    public void wrongPinTakesAFrontSelfieListedUnderItsDayAndDeletable() throws Exception {
        frontCameraAtId0();
        prefs.putBoolean("intruder_selfie_enabled", true);
        SplashUnlockActivity lock = lockScreenWithPin1234();
        // 5555 differs from the stored 1234, so this counts as a wrong PIN and, with the switch
        // on, triggers a capture.
        enter(lock, "5555");
        // Capture depends on the preview frame FrameCamera posts, which only arrives while waitFor
        // idles the main looper.
        waitFor(() -> rows().size() == 1);

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        IntruderModel row = rows().get(0);
        assertEquals(app.getPackageName(), row.packageName);
        assertEquals(1, row.count);
        File photo = new File(row.filePath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "intrudeSelfie"),
                photo.getParentFile());
        // Name is intrudeselfie_ followed by groups of two, four, two, two and three digits and
        // .jpg, all under Pictures/intrudeSelfie.
        assertTrue(photo.getName().matches("intrudeselfie_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d{3}\\.jpg"));
        // The saved file holds exactly the bytes takePicture handed over, unchanged.
        assertArrayEquals(JPEG, Files.readAllBytes(photo.toPath()));

        IntruderSelfieActivity screen = openIntruderScreen();
        RecyclerView list = screen.findViewById(R.id.intruderList);
        // The list adapter is attached asynchronously after the screen opens.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoDataText).getVisibility());
        View item = row(list, 0);
        assertEquals(app.getString(R.string.today), text(item, R.id.header_separator));
        assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(),
                text(item, R.id.txtTitleintrude));
        // The time text ends with the row's count followed by the localized word for times, here
        // ", 1 " for a single attempt.
        assertTrue(text(item, R.id.txtTime).endsWith(", 1 " + app.getString(R.string.time)));

        item.findViewById(R.id.imgIntrudeimage).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(full.findViewById(R.id.img_intruder_full));
        full.dismiss();

        item.findViewById(R.id.ivDelete).performClick();
        // Checked right after the click with no waiting: the row is expected gone from the table
        // and from the adapter as soon as the click returns.
        assertTrue(rows().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void retriesCountOnTheLatestRowAndNothingIsTakenWithoutAFrontCameraOrTheSwitch() {
        // An explicit intent to the receiver class; each broadcast below copies it with new
        // Intent(wrong) so the base intent never gathers extras.
        Intent wrong = new Intent("unlock_wrong").setClassName(app, "com.dravalor.applock.gallerylocker.hide.photo.video.receiver.PhoneUnlockedReceiver");
        // No front camera: nothing is stored.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only a back camera is registered, at id 0, so no front camera exists for this first
        // broadcast.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.sendBroadcast(new Intent(wrong).putExtra("packageName", "com.whatsapp").putExtra("isRetry", false));
        // A fixed 500 ms of idling, since there is no row to wait for; an empty table afterwards
        // shows nothing was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(rows().isEmpty());

        // Removes the back-only camera info before frontCameraAtId0 registers front at 0 and back
        // at 1.
        ShadowCamera.clearCameraInfo();
        frontCameraAtId0();
        app.sendBroadcast(new Intent(wrong).putExtra("packageName", "com.whatsapp").putExtra("isRetry", false));
        waitFor(() -> rows().size() == 1);
        String first = rows().get(0).filePath;
        // A retry on the same app counts on the latest row and takes its photo anew.
        app.sendBroadcast(new Intent(wrong).putExtra("packageName", "com.whatsapp").putExtra("isRetry", true));
        // The retry keeps a single row, raises its count from 1 to 2 and replaces its file path
        // with a new photo.
        waitFor(() -> rows().get(0).count == 2 && !first.equals(rows().get(0).filePath));
        assertEquals(1, rows().size());
        assertTrue(new File(rows().get(0).filePath).exists());
        // A retry on another app starts a row of its own.
        app.sendBroadcast(new Intent(wrong).putExtra("packageName", "com.android.chrome").putExtra("isRetry", true));
        waitFor(() -> rows().size() == 2);
        // getAll is expected to return the new package's row second, after the older row.
        assertEquals("com.android.chrome", rows().get(1).packageName);
        assertEquals(1, rows().get(1).count);

        // With the switch off a wrong PIN sends nothing.
        SplashUnlockActivity lock = lockScreenWithPin1234();
        enter(lock, "5555");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, rows().size());
    }

    // ---- statistics ----

    private static void stat(Application app, String pkg, long time, boolean locked) {
        new LockManager(app).saveUnlockStat(new TempUnlockedInfoModel(pkg, time), locked);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 to 7 in the default time zone; charts use it as the bar x
     * value, and colors use it minus one as an index.
     */
    private static int weekday(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Hour of day divided by two gives slots 0 to 11, e.g. 13:40 falls in slot 6, matching the
     * twelve bars of the hourly chart.
     */
    private static int slot(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c.get(Calendar.HOUR_OF_DAY) / 2;
    }

    /**
     * Linear search of the first data set for the entry whose x equals the given value; an absent
     * bar fails the test instead of reading as zero.
     */
    private static float bar(BarChart chart, int x) {
        for (BarEntry e : chart.getData().getDataSets().get(0).getEntries()) if (e.getX() == x) return e.getY();
        throw new AssertionError("no bar at " + x);
    }

    private static Fragment page(MainActivity main, int position) {
        Fragment analysis = tabFragment(main);
        // FragmentStateAdapter tags its pages "f" plus the item id, which by default equals the
        // position, so "f0" is the first page; pages are created asynchronously.
        waitFor(() -> analysis.getChildFragmentManager().findFragmentByTag("f" + position) != null);
        Fragment page = analysis.getChildFragmentManager().findFragmentByTag("f" + position);
        BarChart week = page.requireView().findViewById(R.id.graphViewWeek);
        // Chart data is set after the page's statistics load, so callers get a page whose weekly
        // chart is already drawn.
        waitFor(() -> week.getData() != null);
        return page;
    }

    /**
     * Each row becomes "name=count", in adapter order, so assertions check both content and
     * ranking.
     */
    private static List<String> topApps(Fragment page) {
        RecyclerView rv = page.requireView().findViewById(R.id.recyclerViewMostUsed);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            out.add(text(r, R.id.tvAppName) + "=" + text(r, R.id.tvAppUnlockCount));
        }
        return out;
    }

    @Test
    public void analyticsTabsDrawTheLastWeekPerWeekdayAndTwoHourSlotWithAveragesAndTopApps() {
        install("com.example.chat", "Chat", false, null, null);
        install("com.example.maps", "Maps", false, null, null);
        long now = System.currentTimeMillis();
        // t1 is one day back and t2 three days five hours back, so they fall on different weekdays
        // and, five hours apart in clock time, in different two-hour slots.
        long t1 = now - DAY, t2 = now - 3 * DAY - 5 * HOUR;
        for (int i = 0; i < 3; i++) stat(app, "com.example.chat", t1, true);
        stat(app, "com.example.maps", t2, false);
        // Ten days back is outside the default seven-day range; it has the same clock hour as t1,
        // barring a daylight-saving shift, so the hourly bar for t1 reading 3 rather than 4 shows
        // it is excluded.
        stat(app, "com.example.chat", now - 10 * DAY, true); // before the default range

        MainActivity main = mainOnTab(R.id.analysisMainFragment);
        Fragment all = page(main, 0);
        BarChart week = all.requireView().findViewById(R.id.graphViewWeek);
        BarChart hours = all.requireView().findViewById(R.id.graphViewDay);
        waitFor(() -> hours.getData() != null);
        assertEquals(7, week.getData().getDataSets().get(0).getEntries().size());
        assertEquals(3f, bar(week, weekday(t1)), 0f);
        assertEquals(1f, bar(week, weekday(t2)), 0f);
        // Average line is 2: the four entries are split over two non-empty days, 4 / 2 = 2, so
        // empty weekdays do not enter the average.
        assertEquals(2f, week.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        assertEquals(12, hours.getData().getDataSets().get(0).getEntries().size());
        assertEquals(0f, hours.getData().getDataSets().get(0).getEntries().get(0).getX(), 0f);
        assertEquals(3f, bar(hours, slot(t1)), 0f);
        assertEquals(1f, bar(hours, slot(t2)), 0f);
        // Same sum over two non-empty slots: (3 + 1) / 2 = 2 out of twelve bars.
        assertEquals(2f, hours.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        List<Integer> colors = week.getData().getDataSets().get(0).getColors();
        // Colors are indexed by weekday minus one; the test expects t1's day, holding only locked
        // entries, in pink and t2's, holding only unlocked ones, in green.
        assertEquals(app.getColor(R.color.color_pink_chart), (int) colors.get(weekday(t1) - 1));
        assertEquals(app.getColor(R.color.green_color_chart), (int) colors.get(weekday(t2) - 1));
        assertEquals(List.of("Chat=3", "Maps=1"), topApps(all));

        // The day toggle swaps the hourly chart in and the weekly chart out.
        all.requireView().findViewById(R.id.tvDay).performClick();
        assertEquals(View.VISIBLE, hours.getVisibility());
        assertEquals(View.GONE, week.getVisibility());

        Fragment locked = page(main, 1);
        BarChart lockedWeek = locked.requireView().findViewById(R.id.graphViewWeek);
        assertEquals(3f, bar(lockedWeek, weekday(t1)), 0f);
        // The locked page still has a bar for t2's weekday, at zero, because the Maps entry was
        // saved unlocked.
        assertEquals(0f, bar(lockedWeek, weekday(t2)), 0f);
        assertEquals(List.of("Chat=3"), topApps(locked));
    }

    @Test
    public void analyticsCountsMidnightSlotSumsLockedAppsPerSlotAndKeepsFiveApps() {
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_YEAR, -2);
        twoDaysAgo.set(Calendar.HOUR_OF_DAY, 0);
        twoDaysAgo.set(Calendar.MINUTE, 30);
        long midnight = twoDaysAgo.getTimeInMillis();
        // The loop variable shadows the app field, hence this.app; package appN gets N entries, 1
        // + 2 + ... + 6 = 21 in all, all locked and at 00:30 two days back.
        for (int app = 1; app <= 6; app++) {
            for (int i = 0; i < app; i++) stat(this.app, "com.example.app" + app, midnight, true);
        }
        MainActivity main = mainOnTab(R.id.analysisMainFragment);
        Fragment all = page(main, 0);
        BarChart hours = all.requireView().findViewById(R.id.graphViewDay);
        waitFor(() -> hours.getData() != null);
        // 00:30 falls in slot 0, 0 / 2 = 0, so all 21 entries land in the first bar.
        assertEquals(21f, bar(hours, 0), 0f);
        List<String> top = topApps(all);
        assertEquals(5, top.size());
        assertTrue(top.get(0).endsWith("=6"));
        // Five apps are kept, highest first: app6 with 6 down to app2 with 2; app1 with a single
        // entry is dropped. The packages are never installed, yet rows still appear.
        assertTrue(top.get(4).endsWith("=2"));

        Fragment locked = page(main, 1);
        BarChart lockedHours = locked.requireView().findViewById(R.id.graphViewDay);
        waitFor(() -> lockedHours.getData() != null);
        assertEquals(21f, bar(lockedHours, 0), 0f);
        assertEquals(21f, bar(locked.requireView().findViewById(R.id.graphViewWeek), weekday(midnight)), 0f);
    }

    /**
     * Opens the date dialog from the given card, sets the date without animation, confirms with
     * the positive button and idles so the confirmation's posted work runs.
     */
    private static void pick(Fragment page, int cardId, Calendar date) {
        page.requireView().findViewById(cardId).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.datetimeDatePicker);
        picker.setDate(date, false);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void datePickersSetTheRangeAndANewStartWaitsForAnEnd() {
        long now = System.currentTimeMillis();
        long nineDaysAgo = now - 9 * DAY;
        // Nine days back lies outside the default week, so it only appears once a custom range
        // covers it.
        stat(app, "com.example.chat", nineDaysAgo, false);
        stat(app, "com.example.chat", now - HOUR, false);
        MainActivity main = mainOnTab(R.id.analysisMainFragment);
        Fragment all = page(main, 0);
        BarChart week = all.requireView().findViewById(R.id.graphViewWeek);
        assertEquals(1f, bar(week, weekday(now - HOUR)), 0f);

        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -10);
        pick(all, R.id.cvDateStart, start);
        // Choosing a new start clears the end label back to the select-date prompt.
        assertEquals(app.getString(R.string.select_date), text(all.requireView(), R.id.tvDateEnd));

        pick(all, R.id.cvDateEnd, Calendar.getInstance());
        // Once the end is chosen the range spans ten days back to today, so the nine-day-old entry
        // gets a bar; chart reload is awaited because it happens asynchronously.
        waitFor(() -> bar(week, weekday(nineDaysAgo)) == 1f);
        // The start label reads as three two-digit groups separated by slashes.
        assertTrue(text(all.requireView(), R.id.tvDateStart).matches("\\d\\d/\\d\\d/\\d\\d"));
        assertEquals(1f, bar(week, weekday(now - HOUR)), 0f); // the end day counts whole
        assertEquals(1, week.getAxisLeft().getLimitLines().size()); // the new average only
    }

    // ---- themes ----

    private void online(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The shadow's default network is turned off and on; when turning on, the active network
        // also gets the INTERNET capability so capability-based checks see a connection.
        shadowOf(cm).setDefaultNetworkActive(on);
        if (!on) return;
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void choosingAThemeStoresAndMarksItAndTheUnlockScreenUsesIt() {
        online(true);
        MainActivity main = mainOnTab(R.id.allThemesFragment);
        RecyclerView grid = tabFragment(main).requireView().findViewById(R.id.rv_themes);
        // Nine themes are listed when online.
        assertEquals(9, grid.getAdapter().getItemCount());
        row(grid, 3).performClick();
        assertEquals(app.getString(R.string.theme_set_successfully), ShadowToast.getTextOfLatestToast());
        // Clicking position 3 stores id 4, one above the position for this item.
        assertEquals(4, prefs.getInt("themeId"));
        assertEquals("#000000", prefs.getString("themeColor"));
        String url = prefs.getString("themeImageUrl");
        // The stored image URL is checked by prefix and for the absence of spaces.
        assertTrue(url.startsWith("https://images.unsplash.com/photo-1604079681864") && !url.contains(" "));
        // Lays out again after the click so rows are rebound with the new selection before the
        // check marks are read.
        layout(grid);
        for (int i = 0; i < 9; i++) {
            // Exactly one check mark is visible, on the chosen theme.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row(grid, i).findViewById(R.id.ivCheck).getVisibility());
        }

        row(grid, 1).performClick();
        assertEquals("#FF06AAE6", prefs.getString("themeColor"));
        SplashUnlockActivity lock = lockScreenWithPin1234();
        // The lock screen reads the stored theme color for its keypad, so choosing a theme and
        // then building the lock screen shows it.
        assertEquals(Color.parseColor("#FF06AAE6"), ((TextView) lock.findViewById(R.id.number5)).getCurrentTextColor());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ivBackground).getVisibility());
    }

    @Test
    public void offlineThemesShowTheNoInternetDialogUntilOnline() {
        online(false);
        MainActivity main = mainOnTab(R.id.allThemesFragment);
        RecyclerView grid = tabFragment(main).requireView().findViewById(R.id.rv_themes);
        // Offline, no adapter is attached, so the grid stays empty.
        assertNull(grid.getAdapter());
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.no_internet), shadowOf(dialog).getTitle().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog again = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Retrying while still offline shows a new dialog instance rather than reusing the old
        // one.
        assertTrue(again != dialog && again.isShowing());
        online(true);
        again.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once online, retrying fills the same grid with the nine themes.
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    // ---- permission manager ----

    private static final int G = PackageInfo.REQUESTED_PERMISSION_GRANTED;

    /**
     * Four packages: Chat with camera granted, microphone only requested and internet granted;
     * Camera Pro with camera and fine location granted; a system app holding camera; and Offline
     * with only internet. Expected counts follow from these: camera 2, since the system app is
     * left out, microphone 0 and location 1.
     */
    private void installTrackedApps() {
        install("com.example.chat", "Chat", false,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, "android.permission.INTERNET"},
                new int[] {G, 0, G});
        install("com.example.camera", "Camera Pro", false,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {G, G});
        install("com.example.system", "System", true, new String[] {Manifest.permission.CAMERA}, new int[] {G});
        install("com.example.none", "Offline", false, new String[] {"android.permission.INTERNET"}, new int[] {G});
    }

    private PermissionManagerActivity openPermissionManager() {
        MainActivity main = mainOnTab(R.id.privacyToolsFragment);
        tabFragment(main).requireView().findViewById(R.id.llPermission).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionManagerActivity.class.getName(), next.getComponent().getClassName());
        // Replays the captured intent, since Robolectric records started activities instead of
        // launching them.
        PermissionManagerActivity manager = Robolectric.buildActivity(PermissionManagerActivity.class, next).setup().get();
        RecyclerView apps = manager.findViewById(R.id.permByAppsList);
        // The apps list is loaded in the background, so the adapter appears later.
        waitFor(() -> apps.getAdapter() != null);
        return manager;
    }

    private static List<String> rowsOf(RecyclerView rv, int nameId, int valueId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            View value = r.findViewById(valueId);
            // Switch rows report their checked state as true or false; other rows report the text
            // of the value view.
            out.add(text(r, nameId) + "=" + (value instanceof CompoundButton
                    ? String.valueOf(((CompoundButton) value).isChecked()) : ((TextView) value).getText()));
        }
        return out;
    }

    @Test
    public void permissionManagerCountsAppsPerTypeAndOpensTheirDetailAndSettings() {
        installTrackedApps();
        PermissionManagerActivity manager = openPermissionManager();
        RecyclerView types = manager.findViewById(R.id.permTypeList);
        RecyclerView apps = manager.findViewById(R.id.permByAppsList);
        List<String> typeRows = rowsOf(types, R.id.tvPermName, R.id.tvCount);
        // Eight permission types are listed, with camera first, microphone second and location
        // fourth.
        assertEquals(8, typeRows.size());
        assertEquals(app.getString(R.string.camera) + "=2", typeRows.get(0));
        assertEquals(app.getString(R.string.mic) + "=0", typeRows.get(1));
        assertEquals(app.getString(R.string.location) + "=1", typeRows.get(3));
        List<String> appRows = rowsOf(apps, R.id.tvDirectoryName, R.id.tvNumberOfFiles);
        String given = " " + app.getString(R.string.permissions_given);
        // Chat counts 1 because only its camera grant is a tracked type: its microphone is not
        // granted and internet is not tracked.
        assertTrue(appRows.contains("Chat=1" + given));
        assertTrue(appRows.contains("Camera Pro=2" + given));
        // The system app is left out, and Offline holds only internet, so neither appears in the
        // per-app list.
        assertFalse(appRows.toString().contains("System") || appRows.toString().contains("Offline"));

        // A type opens the apps holding it; a switch opens that app's settings page.
        row(types, 0).performClick();
        Intent typeIntent = shadowOf(manager).getNextStartedActivity();
        AppPermissionActivity byType = Robolectric.buildActivity(AppPermissionActivity.class, typeIntent).setup().get();
        assertEquals(app.getString(R.string.camera), text(byType.findViewById(android.R.id.content), R.id.tvTitle));
        RecyclerView holders = byType.findViewById(R.id.rvPermissions);
        assertEquals(List.of("Chat=true", "Camera Pro=true"), rowsOf(holders, R.id.tvAppName, R.id.switch_permission));
        // Tapping the switch opens the system details page for that package instead of changing
        // the permission in place.
        row(holders, 1).findViewById(R.id.switch_permission).performClick();
        Intent settings = shadowOf(byType).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.camera", settings.getDataString());
        // After opening system settings, the pending package recorded in ProtectFragment is the
        // settings app's package.
        assertEquals("com.android.settings", ProtectFragment.Companion.getPendingPackage().getValue());

        // An app opens its tracked permissions, switch = granted, granted first.
        int chat = appRows.indexOf("Chat=1" + given);
        row(apps, chat).performClick();
        AppPermissionActivity byApp = Robolectric.buildActivity(AppPermissionActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        assertEquals("Chat", text(byApp.findViewById(android.R.id.content), R.id.tvTitle));
        RecyclerView perms = byApp.findViewById(R.id.rvPermissions);
        // Chat's internet permission is not listed; only tracked types appear, each switch showing
        // whether it is granted.
        assertEquals(List.of(app.getString(R.string.camera) + "=true", app.getString(R.string.mic) + "=false"),
                rowsOf(perms, R.id.tvAppName, R.id.switch_permission));
        row(perms, 1).findViewById(R.id.switch_permission).performClick();
        assertEquals("package:com.example.chat", shadowOf(byApp).getNextStartedActivity().getDataString());
    }

    @Test
    public void permissionSearchFiltersByNameAndDetailReloadsOnReturn() {
        installTrackedApps();
        PermissionManagerActivity manager = openPermissionManager();
        EditText search = manager.findViewById(R.id.searchInput);
        RecyclerView results = manager.findViewById(R.id.searchList);
        // Filtering runs as the text changes; "CAM" matches "Camera Pro" regardless of case, while
        // Chat does not match.
        search.setText("CAM");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.permTypeLayout).getVisibility());
        assertEquals(List.of("Camera Pro=2 " + app.getString(R.string.permissions_given)),
                rowsOf(results, R.id.tvDirectoryName, R.id.tvNumberOfFiles));
        search.setText("zzz");
        assertEquals(View.VISIBLE, manager.findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        // Clearing the query brings back both the type section and the per-app section.
        search.setText("");
        assertEquals(View.VISIBLE, manager.findViewById(R.id.permTypeLayout).getVisibility());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.permByAppsLayout).getVisibility());

        // Back from the system settings page, the detail list shows the permission as changed there.
        RecyclerView types = manager.findViewById(R.id.permTypeList);
        row(types, 0).performClick();
        org.robolectric.android.controller.ActivityController<AppPermissionActivity> detail =
                Robolectric.buildActivity(AppPermissionActivity.class, shadowOf(manager).getNextStartedActivity()).setup();
        // Reinstalling Chat with both flags at 0 stands for the user revoking camera on the
        // settings page while the detail screen is in the background.
        install("com.example.chat", "Chat", false,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[] {0, 0});
        // Pausing and resuming makes the detail screen reload, so the changed grant shows without
        // reopening it.
        detail.pause().resume();
        RecyclerView holders = detail.get().findViewById(R.id.rvPermissions);
        String self = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        // Order is granted holders first, then those without the grant; this app's own label
        // appears among them with its switch off.
        assertEquals(List.of("Camera Pro=true", self + "=false", "Chat=false"), rowsOf(holders, R.id.tvAppName, R.id.switch_permission));
    }
}

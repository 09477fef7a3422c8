/*
 * Robolectric tests that drive the lock screens through their real views: creating a pattern or
 * passcode, unlocking this app, recovering through the security question, and changing the lock.
 * Each test starts activities with start(), feeds input with draw() or type(), and moves the
 * paused main looper with idle() so posted and delayed work runs between steps. Results are then
 * checked against the key files (SHA-1 of the pattern cells or the PIN bytes), the preference
 * values, and the activities, services and broadcasts that the application's shadow recorded.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import app.lock.SecurityQuestionDialog;
import applock.support.GestureKeyManager;
import applock.support.PreferencesManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.ChangePasswordActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.CreatePasswordActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.ForgotPasswordActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashUnlockActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.PhoneUnlockedReceiver;
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService;
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView;
import constants.PrefKeys;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Create the lock, unlock this app, recover and change the lock. */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

    /**
     * Keypad button ids in digit order 0 to 9. type() looks for a digit by each key's shown label
     * rather than by index, because a shuffled keypad puts any digit on any of these ids. The
     * shuffle test builds its before and after label strings in this same id order.
     */
    private static final int[] KEYS = {R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9};

    /**
     * The Robolectric application. It is the context for intents, strings and the files directory,
     * and its shadow records the started activities, services and broadcasts that the assertions
     * read.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private PreferencesManager prefs() {
        return PreferencesManager.get();
    }

    /**
     * Advances the main looper clock by ms and runs every task that falls due in that window. Work
     * a screen posts with a delay only happens when a test idles past it.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * setup() takes the activity through create, start and resume. The 10 ms idle then runs work
     * posted during startup, so draw() sees a laid-out view.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(10);
        return activity;
    }

    private <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** Draws cells (row * 3 + column) on the view with one stroke of touch events. */
    private static void draw(Activity a, int... cells) {
        // Example: on a view 300 px wide and 300 px high with no padding, cw and ch are 100, so
        // cell 5 (row 5/3=1, column 5%3=2) is touched at x=250, y=150, the middle of its cell.
        // Cells outside 0 to 8 fall off the grid.
        LockPatternView v = a.findViewById(R.id.lock_pattern_view);
        assertEquals(View.VISIBLE, v.getVisibility());
        // If the view had not been laid out, its width would be 0 and every touch would land at
        // the padding origin.
        assertTrue("pattern view is laid out", v.getWidth() > 0);
        float cw = (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 3f;
        float ch = (v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
        // Every event shares this down time, so the view sees one gesture, and each event is 20 ms
        // after the one before.
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = v.getPaddingLeft() + (cells[i] % 3 + 0.5f) * cw;
            y = v.getPaddingTop() + (cells[i] / 3 + 0.5f) * ch;
            // Only the first cell sends ACTION_DOWN; later cells send ACTION_MOVE, so the stroke
            // passes through them in the given order.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The stroke ends with ACTION_UP at the last touched point. With no cells, x and y stay 0
        // and only this UP is sent.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length * 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks, for each digit, the keypad key that shows it (the keypad may be shuffled). */
    private static void type(Activity a, String pin) {
        // Each character clicks at most one key, the first whose label equals it. A character no
        // key shows is skipped without any error, so the entry simply comes out shorter.
        for (char c : pin.toCharArray()) {
            for (int id : KEYS) {
                TextView key = a.findViewById(id);
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    private static String text(Activity a, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String s(int resId) {
        return app.getString(resId);
    }

    private File keyFile(String name) {
        // Files in the app's internal files directory. The tests read gesture.key for patterns and
        // gesturepasscode.key for passcodes here.
        return new File(app.getFilesDir(), name);
    }

    private static byte[] sha1(byte[] b) throws Exception {
        // A 20-byte SHA-1 digest. The tests expect each key file to hold exactly this digest of
        // the cell indices or of the PIN's bytes.
        return MessageDigest.getInstance("SHA-1").digest(b);
    }

    private Intent nextActivity() {
        // Pops the oldest recorded started-activity intent, so each call consumes one.
        // assertNull(nextActivity()) therefore means nothing was started since the last one was
        // taken.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> type, Intent intent) {
        assertNotNull("an activity was started", intent);
        // Compares only the component's class name. An intent without a component would throw here
        // instead of failing the assertion.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private boolean lockServiceStarted() {
        Intent i;
        // Drains the started-service queue up to the first LockService start. Intents after it
        // stay queued, and a second call only sees those.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (LockService.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    private List<Intent> reports() {
        List<Intent> out = new ArrayList<>();
        // Unlike started activities, the broadcast list is not consumed by reading. Repeated calls
        // see the same intents until clearBroadcastIntents() empties it.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("unlock_wrong".equals(i.getAction())) out.add(i);
        }
        return out;
    }

    private static boolean hasBackground(View v, int drawableRes) {
        // Drawables inflated from the same resource share one constant state, so equal states mean
        // the view uses that resource. A view with no background throws here.
        return v.getBackground().getConstantState()
                .equals(ContextCompat.getDrawable(v.getContext(), drawableRes).getConstantState());
    }

    /** Largest sideways offset the view takes while its shake runs. */
    private static float shakeOf(View v) {
        float max = 0;
        // Samples 40 times at 10 ms steps, covering 400 ms of clock. Frames only follow this clock
        // while the choreographer is paused, as the shake test sets up.
        for (int i = 0; i < 40; i++) {
            idle(10);
            max = Math.max(max, Math.abs(v.getTranslationX()));
        }
        return max;
    }

    /**
     * Sets up a stored passcode without going through the create screen: the key file, LockSystem
     * "Passcode" and is_lock false.
     */
    private void storePasscode(String pin) {
        new GestureKeyManager(app).savePasscode(pin);
        prefs().putString("LockSystem", "Passcode");
        prefs().putBoolean("is_lock", false);
    }

    private Intent unlockIntent() {
        // With this lock_from value, a right entry opens MainActivity. With
        // "lock_from_lock_other_activity" it only finishes, as
        // wrongPatternIsRefusedAndAShortOneIsNotReported shows.
        return new Intent(app, SplashUnlockActivity.class).putExtra("lock_from", "lock_from_lock_main_activity");
    }

    // ---- jobs ----

    @Test
    public void createPatternStoresTheKeyAndOpensMain() throws Exception {
        CreatePasswordActivity create = start(CreatePasswordActivity.class);
        assertEquals(s(R.string.create_your_pattern), text(create, R.id.tv_input_tip));
        // Four cells pass the length rule. The first drawing only switches the tip to the
        // confirmation prompt.
        draw(create, 0, 1, 2, 5);
        assertEquals(s(R.string.secondInputTipPattern), text(create, R.id.tv_input_tip));
        // Gives the screen time to handle the first drawing before the confirming stroke is drawn.
        idle(600);
        draw(create, 0, 1, 2, 5);

        // Each cell index (row * 3 + column) is one byte, so the stored key is SHA-1 of the bytes
        // 0, 1, 2, 5.
        assertArrayEquals(sha1(new byte[] {0, 1, 2, 5}), Files.readAllBytes(keyFile("gesture.key").toPath()));
        assertEquals("Pattern", prefs().getString("LockSystem"));
        assertEquals("Immediately", prefs().getString("lock_apart_title"));
        assertEquals(0L, prefs().getLong("lock_apart_milliseconds", -1));
        assertTrue(prefs().getBoolean("lock_auto_screen_time"));
        // The default of true makes a missing is_lock value fail this check.
        assertFalse(prefs().getBooleanOrDefault("is_lock", true));
        assertTrue(lockServiceStarted());
        assertStarts(MainActivity.class, nextActivity());
        assertTrue(create.isFinishing());
    }

    @Test
    public void createPasscodeStoresTheKey() throws Exception {
        CreatePasswordActivity create = start(CreatePasswordActivity.class);
        // Clicking this view switches the create screen to passcode entry, as the tip assertion
        // that follows confirms.
        create.findViewById(R.id.txt_switchtopattern).performClick();
        assertEquals(s(R.string.create_your_passcode), text(create, R.id.tv_input_tip));
        type(create, "2580");
        assertEquals(s(R.string.secondInputTip), text(create, R.id.tv_input_tip));
        type(create, "2580");
        idle(100);

        // The passcode key is SHA-1 of the PIN's characters as bytes, not of numeric digit values.
        assertArrayEquals(sha1("2580".getBytes()), Files.readAllBytes(keyFile("gesturepasscode.key").toPath()));
        assertEquals("Passcode", prefs().getString("LockSystem"));
        assertFalse(prefs().getBooleanOrDefault("is_lock", true));
        assertTrue(lockServiceStarted());
        assertStarts(MainActivity.class, nextActivity());
    }

    @Test
    public void theStoredPasscodeOrPatternUnlocksThisApp() {
        storePasscode("1397");
        SplashUnlockActivity unlock = start(SplashUnlockActivity.class, unlockIntent());
        assertEquals(s(R.string.please_enter_passcode), text(unlock, R.id.unlock_fail_tip));
        // This test stores no security answer. Compare forgotLinkAndRightAnswerOpenChangePassword,
        // where a stored answer makes this link visible.
        assertEquals(View.GONE, unlock.findViewById(R.id.tvForgotPassword).getVisibility());
        type(unlock, "1397");
        assertStarts(MainActivity.class, nextActivity());
        assertTrue(unlock.isFinishing());

        List<LockPatternView.PatternCell> cells = new ArrayList<>();
        // Index to cell mapping matches draw(): 6 becomes row 2, column 0; 3 becomes (1,0); 0
        // becomes (0,0); 4 becomes (1,1); 8 becomes (2,2).
        for (int c : new int[] {6, 3, 0, 4, 8}) cells.add(LockPatternView.PatternCell.of(c / 3, c % 3));
        new GestureKeyManager(app).savePattern(cells);
        prefs().putString("LockSystem", "Pattern");
        // A new unlock activity reads the LockSystem value that was just switched to Pattern.
        unlock = start(SplashUnlockActivity.class, unlockIntent());
        assertEquals(s(R.string.please_enter_pattern), text(unlock, R.id.unlock_fail_tip));
        assertEquals(View.GONE, unlock.findViewById(R.id.editOne).getVisibility());
        draw(unlock, 6, 3, 0, 4, 8);
        assertStarts(MainActivity.class, nextActivity());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void securityQuestionIsAskedOnTheSecondOpenAndStoredForForgot() {
        // An open count of 1 makes this start of MainActivity the second open. Zero tries left
        // lets the final check show that saving an answer restores tries.
        prefs().putInt(PrefKeys.INSTANCE.openCountKey(), 1);
        prefs().putInt(PrefKeys.SECURITY_ANSWER_TRIES_LEFT, 0);
        MainActivity main = start(MainActivity.class);
        // Lets posted work run so the dialog fragment is added before the scan.
        idle(500);
        SecurityQuestionDialog dialog = null;
        // Keeps the last SecurityQuestionDialog found among the fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecurityQuestionDialog) dialog = (SecurityQuestionDialog) f;
        }
        assertNotNull("the security question is asked", dialog);
        View v = dialog.requireView();
        v.findViewById(R.id.btn_first_pet).performClick();
        ((EditText) v.findViewById(R.id.security_question_ans)).setText("Rex Max");
        v.findViewById(R.id.btnSaveSecurityAns).performClick();
        idle(100);

        assertEquals(PrefKeys.INSTANCE.firstPetKey(), prefs().getString(PrefKeys.INSTANCE.selectedQuestionKey()));
        // The answer is stored lower-cased, "Rex Max" becoming "rex max", under the first-pet key
        // that is also saved as the selected question.
        assertEquals("rex max", prefs().getString(PrefKeys.INSTANCE.firstPetKey()));
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        // The first-pet question is shown as que_3.
        assertEquals(s(R.string.que_3), text(forgot, R.id.security_question));
        assertEquals("a new answer gets new tries", View.GONE, forgot.findViewById(R.id.text_chances_left).getVisibility());
    }

    @Test
    public void forgotLinkAndRightAnswerOpenChangePassword() {
        storePasscode("1397");
        prefs().putString(PrefKeys.INSTANCE.selectedQuestionKey(), PrefKeys.INSTANCE.schoolTeacherKey());
        prefs().putString(PrefKeys.INSTANCE.schoolTeacherKey(), "mrs smith");
        SplashUnlockActivity unlock = start(SplashUnlockActivity.class, unlockIntent());
        View link = unlock.findViewById(R.id.tvForgotPassword);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent toForgot = nextActivity();
        assertStarts(ForgotPasswordActivity.class, toForgot);

        // Starting from the exact intent the link sent carries over any extras it set.
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, toForgot);
        assertEquals(s(R.string.que_1), text(forgot, R.id.security_question));
        ((EditText) forgot.findViewById(R.id.security_question_ans)).setText("Mrs SMITH");
        forgot.findViewById(R.id.btnRecoverNow).performClick();
        Intent toChange = nextActivity();
        assertStarts(ChangePasswordActivity.class, toChange);
        // The change screen is told it was opened from recovery;
        // changeFromForgotKeepsTheKindAndRefusesBadPatterns covers that mode.
        assertTrue(toChange.getBooleanExtra("from_forgot_passcode", false));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void changePasscodeReplacesTheOldOne() {
        storePasscode("1111");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        assertEquals(s(R.string.please_create_your_security_pass), text(change, R.id.tv_input_tip));
        type(change, "2468");
        assertEquals(s(R.string.secondInputTip), text(change, R.id.tv_input_tip));
        // The waits around the second entry let the screen move to confirmation and then finish.
        idle(300);
        type(change, "2468");
        idle(1100);
        assertEquals("Passcode", prefs().getString("LockSystem"));
        assertTrue(change.isFinishing());

        SplashUnlockActivity unlock = start(SplashUnlockActivity.class, unlockIntent());
        type(unlock, "1111");
        // The replaced PIN 1111 no longer opens anything and shows the wrong-passcode tip.
        assertNull(nextActivity());
        assertEquals(s(R.string.wrong_passcode_Tip), text(unlock, R.id.unlock_fail_tip));
        type(unlock, "2468");
        assertStarts(MainActivity.class, nextActivity());
    }

    @Test
    public void changePatternAfterSwitchingToPasscodeAndBackTakesOnlyTheNewDrawing() throws Exception {
        prefs().putString("LockSystem", "Pattern");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // This first drawing is made before switching to passcode and back. The test expects it to
        // be dropped, so only the two later strokes count.
        draw(change, 0, 1, 2, 5);
        idle(600);
        change.findViewById(R.id.txt_switchtopattern).performClick();
        change.findViewById(R.id.txt_switchtopattern).performClick();
        draw(change, 6, 7, 8, 4);
        idle(600);
        draw(change, 6, 7, 8, 4);
        assertTrue(change.isFinishing());
        // Only 6, 7, 8, 4 ends up in the key. The earlier 0, 1, 2, 5 is neither confirmed nor
        // stored.
        assertArrayEquals(sha1(new byte[] {6, 7, 8, 4}), Files.readAllBytes(keyFile("gesture.key").toPath()));
    }

    // ---- rules and error paths ----

    @Test
    public void createPatternRefusesShortAndMismatchedPatterns() {
        CreatePasswordActivity create = start(CreatePasswordActivity.class);
        // Three cells are below the length rule, so the drawing is refused and the screen stays at
        // the first step.
        draw(create, 0, 1, 2);
        assertEquals(s(R.string.pattern_length_too_short), text(create, R.id.tv_input_tip));
        idle(600);
        draw(create, 0, 1, 2, 5);
        idle(600);
        // A confirmation that differs from 0, 1, 2, 5 shows the mismatch tip.
        draw(create, 0, 3, 6, 7);
        assertEquals(s(R.string.password_did_not_match), text(create, R.id.tv_input_tip));
        idle(600);
        // Back at the first step: the next pattern is a new first drawing, not a confirmation.
        draw(create, 0, 3, 6, 7);
        assertEquals(s(R.string.secondInputTipPattern), text(create, R.id.tv_input_tip));
        // Passes if the key file is missing or empty.
        assertFalse(keyFile("gesture.key").exists() && keyFile("gesture.key").length() > 0);
        // LockSystem stays the empty string while no lock has been created.
        assertEquals("", prefs().getString("LockSystem"));
        assertNull(nextActivity());
    }

    @Test
    public void createPasscodeRefusesAMismatch() {
        CreatePasswordActivity create = start(CreatePasswordActivity.class);
        create.findViewById(R.id.txt_switchtopattern).performClick();
        type(create, "1234");
        // The second entry differs from the first, so it is refused.
        type(create, "4321");
        idle(100);
        assertEquals(s(R.string.wrongInputTip), text(create, R.id.tv_input_tip));
        assertFalse(keyFile("gesturepasscode.key").exists() && keyFile("gesturepasscode.key").length() > 0);
        assertEquals("", prefs().getString("LockSystem"));
        assertNull(nextActivity());
        // The mismatch restarts the entry: the next two equal entries are taken.
        type(create, "4321");
        type(create, "4321");
        idle(100);
        assertEquals("Passcode", prefs().getString("LockSystem"));
    }

    @Test
    public void wrongPasscodeShakesMarksShufflesAndReportsTheIntruder() {
        storePasscode("1397");
        // A shuffled keypad and the switch that turns on intruder reports.
        prefs().putBoolean(PrefKeys.RANDOM_KEYBOARD, true);
        prefs().putBoolean(PrefKeys.INSTANCE.cameraSwitchKey(), true);
        SplashUnlockActivity unlock = start(SplashUnlockActivity.class, unlockIntent());
        StringBuilder before = new StringBuilder();
        // Snapshot of the key labels in KEYS order, to compare with the labels after the wrong
        // entry.
        for (int id : KEYS) before.append(text(unlock, id));

        ShadowChoreographer.setPaused(true); // animation frames follow the clock, so the shake can be seen
        type(unlock, "0000");
        assertNull(nextActivity());
        assertFalse(unlock.isFinishing());
        assertEquals(s(R.string.wrong_passcode_Tip), text(unlock, R.id.unlock_fail_tip));
        // The entry field turns red.
        assertTrue(hasBackground(unlock.findViewById(R.id.editTwo), R.drawable.rect_bg_noradius_red));
        StringBuilder after = new StringBuilder();
        for (int id : KEYS) after.append(text(unlock, id));
        assertNotEquals("the keypad is shuffled again", before.toString(), after.toString());
        // Sorting the labels must give each digit once, so the reshuffle is a permutation of 0 to
        // 9.
        char[] digits = after.toString().toCharArray();
        java.util.Arrays.sort(digits);
        assertEquals("0123456789", new String(digits));

        // Exactly one "unlock_wrong" broadcast for one wrong entry.
        assertEquals("unlock_wrong is sent", 1, reports().size());
        Intent report = reports().get(0);
        assertEquals(PhoneUnlockedReceiver.class.getName(), report.getComponent().getClassName());
        assertEquals(app.getPackageName(), report.getStringExtra("packageName"));
        // The default of true makes a missing isRetry extra fail this check.
        assertFalse(report.getBooleanExtra("isRetry", true));
        // The entry row is displaced by more than 1 px at some point in the sampled 400 ms.
        assertTrue("the fields shake", shakeOf(unlock.findViewById(R.id.llLayout)) > 1f);

        // Without the intruder switch nothing is reported; the right code still opens the app.
        prefs().putBoolean(PrefKeys.INSTANCE.cameraSwitchKey(), false);
        // Cleared so that any report after this point would show up in reports().
        shadowOf(app).clearBroadcastIntents();
        type(unlock, "1111");
        assertTrue(reports().isEmpty());
        // The right code still opens MainActivity after the earlier wrong entries.
        type(unlock, "1397");
        assertStarts(MainActivity.class, nextActivity());
    }

    @Test
    public void wrongPatternIsRefusedAndAShortOneIsNotReported() {
        List<LockPatternView.PatternCell> cells = new ArrayList<>();
        for (int c : new int[] {0, 1, 2, 5}) cells.add(LockPatternView.PatternCell.of(c / 3, c % 3));
        new GestureKeyManager(app).savePattern(cells);
        prefs().putString("LockSystem", "Pattern");
        prefs().putBoolean(PrefKeys.INSTANCE.cameraSwitchKey(), true);
        SplashUnlockActivity unlock = start(SplashUnlockActivity.class, unlockIntent());
        // Three cells get the wrong-pattern tip but send no report.
        draw(unlock, 0, 1, 2);
        assertEquals(s(R.string.wrong_pattern_Tip), text(unlock, R.id.unlock_fail_tip));
        assertTrue(reports().isEmpty());
        idle(600);
        // Four wrong cells are refused and do send a report.
        draw(unlock, 2, 1, 0, 3);
        assertNull(nextActivity());
        assertEquals(1, reports().size());
        idle(600);
        // From another screen of the app, the right pattern only closes the lock screen.
        SplashUnlockActivity relock = start(SplashUnlockActivity.class,
                new Intent(app, SplashUnlockActivity.class).putExtra("lock_from", "lock_from_lock_other_activity"));
        // The right pattern with the other-activity origin finishes the screen without starting
        // MainActivity.
        draw(relock, 0, 1, 2, 5);
        assertNull(nextActivity());
        assertTrue(relock.isFinishing());
    }

    @Test
    public void forgotCountsDownWrongAnswersAndClosesAfterFiveForGood() {
        prefs().putString(PrefKeys.INSTANCE.selectedQuestionKey(), PrefKeys.INSTANCE.magicKeywordKey());
        prefs().putString(PrefKeys.INSTANCE.magicKeywordKey(), "abracadabra");
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        // The magic-keyword question is shown as que_4.
        assertEquals(s(R.string.que_4), text(forgot, R.id.security_question));
        EditText answer = forgot.findViewById(R.id.security_question_ans);
        View recover = forgot.findViewById(R.id.btnRecoverNow);
        // The first four wrong answers leave 4, 3, 2 and 1 tries, shown as "<n> " plus the
        // tries_left text, and the screen stays open.
        for (int left = 4; left >= 1; left--) {
            answer.setText("hocus pocus");
            recover.performClick();
            assertEquals(left + " " + s(R.string.tries_left), text(forgot, R.id.text_chances_left));
            assertFalse(forgot.isFinishing());
        }
        answer.setText("open sesame");
        recover.performClick();
        // The fifth wrong answer exhausts the tries and finishes the screen without starting
        // anything.
        assertEquals(s(R.string.all_tries_exhausted), text(forgot, R.id.text_chances_left));
        assertTrue(forgot.isFinishing());
        assertNull(nextActivity());

        // A fresh screen still shows the tries as used up, and even the right answer then starts
        // nothing.
        ForgotPasswordActivity reopened = start(ForgotPasswordActivity.class);
        assertEquals(s(R.string.all_tries_exhausted), text(reopened, R.id.text_chances_left));
        ((EditText) reopened.findViewById(R.id.security_question_ans)).setText("abracadabra");
        reopened.findViewById(R.id.btnRecoverNow).performClick();
        assertNull("reopening gives no new tries", nextActivity());
    }

    @Test
    public void changeFromForgotKeepsTheKindAndRefusesBadPatterns() throws Exception {
        List<LockPatternView.PatternCell> cells = new ArrayList<>();
        for (int c : new int[] {0, 1, 2, 5}) cells.add(LockPatternView.PatternCell.of(c / 3, c % 3));
        new GestureKeyManager(app).savePattern(cells);
        prefs().putString("LockSystem", "Pattern");
        ChangePasswordActivity change = start(ChangePasswordActivity.class,
                new Intent(app, ChangePasswordActivity.class).putExtra("from_forgot_passcode", true));
        // In recovery mode the switch view is hidden, so the lock keeps its current kind.
        assertEquals(View.GONE, change.findViewById(R.id.txt_switchtopattern).getVisibility());
        // A two-cell drawing is refused as too short.
        draw(change, 4, 5);
        assertEquals(s(R.string.pattern_length_too_short), text(change, R.id.tv_input_tip));
        idle(600);
        // This four-cell drawing is taken as the first entry. The differing confirmation below
        // then restarts the entry.
        draw(change, 6, 7, 8, 5);
        idle(600);
        draw(change, 6, 7, 8, 4);
        assertEquals(s(R.string.password_did_not_match), text(change, R.id.tv_input_tip));
        assertFalse(change.isFinishing());
        idle(600);
        // Two equal drawings after the restart are accepted and replace the key.
        draw(change, 6, 7, 8, 4);
        idle(600);
        draw(change, 6, 7, 8, 4);
        assertTrue(change.isFinishing());
        assertArrayEquals(sha1(new byte[] {6, 7, 8, 4}), Files.readAllBytes(keyFile("gesture.key").toPath()));
        assertEquals("Pattern", prefs().getString("LockSystem"));

        SplashUnlockActivity unlock = start(SplashUnlockActivity.class, unlockIntent());
        // The old pattern no longer opens the app; the new one does.
        draw(unlock, 0, 1, 2, 5);
        assertNull(nextActivity());
        idle(600);
        draw(unlock, 6, 7, 8, 4);
        assertStarts(MainActivity.class, nextActivity());
    }
}

/*
 * Robolectric tests of app start-up: the Application and its preferences, where the splash screen
 * sends each launch, and the onboarding pager. Each test begins from TestSupport.reset, so
 * preferences start empty and the flags put before launch() decide the splash's route. launch()
 * builds and sets up a splash and returns the intent it started.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import applock.support.PreferencesManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.CreatePasswordActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashUnlockActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.onboarding.OnBoardingActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LoadAppListService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: the Application, the splash's routing, onboarding. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private PreferencesManager prefs() {
        return PreferencesManager.get();
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Returns the splash's next started activity intent, or null when it started none; the
     * spin_kit check confirms the splash layout was inflated before the routing is judged.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull("activity_splash is shown", splash.findViewById(R.id.spin_kit));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void applicationStartsReadyAndUnpaid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppLockApplication);
        assertNotNull(AppLockApplication.Companion.getInstance());
        assertNotNull(prefs().getPrefs());
        assertFalse(prefs().getBoolean("is_premium_purchased"));
    }

    /**
     * With cleared preferences the splash routes to onboarding. It records show_onboarding as true
     * so the next launch skips onboarding, and it starts LoadAppListService on the Application.
     */
    @Test
    public void firstLaunchOpensOnboardingAndStartsTheAppListImport() {
        Intent next = launch();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("show_onboarding"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoadAppListService.class.getName(), service.getComponent().getClassName());
    }

    /**
     * show_onboarding already true means onboarding was seen; app_lock_state true is expected to
     * be reset to false on the way to CreatePasswordActivity.
     */
    @Test
    public void nextLaunchWithoutALockOpensCreatePassword() {
        prefs().putBoolean("show_onboarding", true);
        prefs().putBoolean("app_lock_state", true);
        Intent next = launch();
        assertEquals(CreatePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs().getBoolean("app_lock_state"));
    }

    @Test
    public void withALockTheSplashOpensTheUnlockScreenOrTheFakeCrash() {
        prefs().putBoolean("show_onboarding", true);
        // With is_lock false the splash goes to the unlock screen and tags the intent with the
        // lock_from extra checked below.
        prefs().putBoolean("is_lock", false);
        Intent next = launch();
        assertEquals(SplashUnlockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lock_from_lock_main_activity", next.getStringExtra("lock_from"));

        // Same preferences plus fake_error_dialog: the splash starts no activity and shows a
        // dialog instead, so launch() returns null.
        prefs().putBoolean("fake_error_dialog", true);
        assertNull(launch());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onboardingHasFourPagesAndLeadsToCreatePassword() {
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ViewPager pager = onboarding.binding.viewPager;
        assertEquals(4, pager.getAdapter().getCount());
        onboarding.binding.btnNext.performClick();
        assertEquals(1, pager.getCurrentItem());
        // Jumps straight to the last of the four pages without animation; the 600 ms idle runs
        // main-looper tasks posted in that time before the last tap.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // On the last page Next starts CreatePasswordActivity and finishes onboarding instead of
        // paging on.
        onboarding.binding.btnNext.performClick();
        assertEquals(CreatePasswordActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());

        // A second onboarding checks that Skip on the first page goes to the same place.
        OnBoardingActivity skipped = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        skipped.binding.btnSkip.performClick();
        assertEquals(CreatePasswordActivity.class.getName(),
                shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.dravalor.applock.gallerylocker.hide.photo.video;

import applock.support.GestureKeyManager;
import applock.support.PreferencesManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Each test gets a new Application; these singletons of the app outlive it, so tests point them at the new one. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Fresh preferences, database and lock key files for the current test's Application. */
    public static void reset() {
        PreferencesManager prefs = PreferencesManager.get();
        prefs.setPrefs(null);
        prefs.setContext(null);
        prefs.init(RuntimeEnvironment.getApplication());
        prefs.getPrefs().edit().clear().commit();
        CommonLockDB db = CommonLockDB.Companion.getOurInstance();
        if (db != null) db.close();
        CommonLockDB.Companion.setOurInstance(null);
        // GestureKeyManager finds its key files once, in statics: let it find this Application's.
        ReflectionHelpers.setStaticField(GestureKeyManager.class, "sGestureKeyFile", null);
        ReflectionHelpers.setStaticField(GestureKeyManager.class, "sGesturePasscodeFile", null);
    }
}

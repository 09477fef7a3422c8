package com.dravalor.applock.gallerylocker.hide.photo.video;

import applock.support.GestureKeyManager;
import applock.support.PreferencesManager;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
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

    /** Robolectric has no pdfium, and its PdfRenderer fails with an Error: this one refuses the file as a device does one it can't read. */
    @Implements(PdfRenderer.class)
    public static class NoPdfium {
        @Implementation
        protected void __constructor__(ParcelFileDescriptor descriptor) throws IOException {
            throw new IOException("no pdfium under Robolectric");
        }
    }
}

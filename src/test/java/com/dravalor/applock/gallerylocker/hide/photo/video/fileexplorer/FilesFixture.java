package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.MediaColumns;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/** Files on the emulated external storage, MediaStore rows pointing at them, and the screens' small steps. */
final class FilesFixture {
    private FilesFixture() {
    }

    /** Emulated, mounted storage with its public folders in its root, as on a device, and an empty MediaStore. */
    static void reset() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowEnvironment.addExternalDir("storage"); // a volume, so that isExternalStorageManager() reads the app op
        // FileProvider caches its roots statically; each test has a new storage root.
        Context app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".fileprovider";
        ((Map<?, ?>) open(FileProvider.class.getDeclaredField("sCache")).get(null)).clear();
        Method roots = open(FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class));
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(authority);
        open(FileProvider.class.getDeclaredField("mStrategy")).set(client.getLocalContentProvider(), roots.invoke(null, app, authority));
        client.close();
        MediaProvider.rows.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    private static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }

    static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A file of size bytes, modified at the given second. */
    static File file(String path, int size, long modifiedSec) throws Exception {
        File f = text(path, new String(new char[size]));
        f.setLastModified(modifiedSec * 1000);
        return f;
    }

    static File text(String path, String content) throws Exception {
        File f = ext(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("ISO-8859-1"));
        }
        return f;
    }

    /** A file and its MediaStore row, inserted through the content resolver into the table of uri. */
    static File media(Uri table, String path, int size, long addedSec) throws Exception {
        File f = file(path, size, addedSec);
        ContentValues row = new ContentValues();
        row.put(MediaColumns.DATA, f.getAbsolutePath());
        row.put(MediaColumns.SIZE, (long) size);
        row.put(MediaColumns.DATE_ADDED, addedSec);
        row.put(MediaColumns.DURATION, 61_000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
        return f;
    }

    /** Runs the main looper until the condition holds (work on IO threads posts back to it). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(50);
            Thread.yield();
        }
        idle(0);
    }

    static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lays the list out 1080 px wide and height px high. */
    static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        idle(0);
    }

    /** The row at position, laid out and bound. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        idle(0);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Starts the activity as its caller does: an explicit intent, extras given as key, value pairs. */
    static <A extends Activity> A start(Class<A> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object v = extras[i + 1];
            if (v instanceof Integer) intent.putExtra(key, (int) (Integer) v);
            else if (v instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) v);
            else if (v instanceof String[]) intent.putExtra(key, (String[]) v);
            else intent.putExtra(key, (String) v);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the activity started last, of the given class unless that is null. */
    static Intent opened(Activity from, Class<?> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        if (expected != null) assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The fragment of a ViewPager2 page, once resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity activity, ViewPager2 pager, int position) {
        pager.setCurrentItem(position, false);
        FragmentManager fm = activity.getSupportFragmentManager();
        waitFor("page " + position, () -> fm.findFragmentByTag("f" + position) != null && fm.findFragmentByTag("f" + position).isResumed());
        return (T) fm.findFragmentByTag("f" + position);
    }

    /** A private field of the owner or its superclasses (the screens keep their bindings private). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) if (f.getName().equals(name)) return (T) open(f).get(owner);
        }
        throw new NoSuchFieldException(name);
    }

    /** Answers MediaStore queries from the rows inserted into it, newest first; "file" holds them all. */
    public static class MediaProvider extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String table = uri.getPathSegments().get(1);
            List<ContentValues> match = new ArrayList<>();
            for (ContentValues row : rows) if (table.equals("file") || table.equals(row.getAsString("table"))) match.add(row);
            match.sort((a, b) -> Long.compare(b.getAsLong(MediaColumns.DATE_ADDED), a.getAsLong(MediaColumns.DATE_ADDED)));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : match) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put("table", uri.getPathSegments().get(1));
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

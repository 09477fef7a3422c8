package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Files on the emulated external storage, MediaStore rows pointing at them, and small waits for the screens. */
final class FilesFixture {
    private FilesFixture() {
    }

    /** Emulated, mounted storage (the file screens then need no runtime request) and an empty MediaStore. */
    static void reset() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        // Public folders (Download, DCIM) lie in the storage root, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A storage volume, so that Environment.isExternalStorageManager() answers (from the app op).
        ShadowEnvironment.addExternalDir("storage");
        // FileProvider keeps the roots it read in a static cache, which its instance read at the start; each
        // test has a new storage root.
        try {
            Class<?> type = androidx.core.content.FileProvider.class;
            Field cache = type.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            android.content.Context app = RuntimeEnvironment.getApplication();
            String authority = app.getPackageName() + ".fileprovider";
            android.content.ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(authority);
            java.lang.reflect.Method read = type.getDeclaredMethod("getPathStrategy", android.content.Context.class, String.class);
            read.setAccessible(true);
            Field strategy = type.getDeclaredField("mStrategy");
            strategy.setAccessible(true);
            strategy.set(client.getLocalContentProvider(), read.invoke(null, app, authority));
            client.close();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        MediaProvider.rows.clear();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A file of the given size under the external storage, modified at the given time (seconds). */
    static File file(String path, int size, long modifiedSec) throws Exception {
        File f = ext(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(modifiedSec * 1000);
        return f;
    }

    static File text(String path, String content) throws Exception {
        File f = ext(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f;
    }

    /** A file and its MediaStore row, inserted through the content resolver into the table of uri. */
    static File media(Uri table, String path, int size, long addedSec) throws Exception {
        File f = file(path, size, addedSec);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        row.put(MediaStore.MediaColumns.SIZE, (long) size);
        row.put(MediaStore.MediaColumns.DATE_ADDED, addedSec);
        row.put("duration", 61_000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
        return f;
    }

    /** Runs the main looper until the condition holds (work on IO threads posts back to it). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static void idle(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The row at position, laid out and bound. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Lays the list out 1080 px wide and height px high. */
    static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        ShadowLooper.idleMainLooper();
    }

    static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException ignored) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException(name);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Answers MediaStore queries from the rows a test adds; "file" holds them all, newest first. */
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
            for (ContentValues row : rows) {
                if (table.equals("file") || table.equals(row.getAsString("table"))) match.add(row);
            }
            match.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.MediaColumns.DATE_ADDED),
                    a.getAsLong(MediaStore.MediaColumns.DATE_ADDED)));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : match) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put("table", uri.getPathSegments().get(1));
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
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

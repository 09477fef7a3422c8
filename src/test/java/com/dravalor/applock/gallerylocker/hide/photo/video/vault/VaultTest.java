/*
 * Exercises the vault end to end under Robolectric. Each test writes files under the storage root
 * that holds AppLockHelper's vault directory, and inserts matching rows into the in-memory Media
 * provider registered under the MediaStore authority. It then drives VaultActivity through its
 * cards, the add sheet, list rows and the move button. A move goes through MoveFileService: the
 * helpers build and start it by hand with the exact intent the screen sent, then poll with await
 * until the list shrinks. setUp wipes files, cached FileProvider roots and provider rows so tests
 * share nothing, and tearDown destroys every activity recorded in started.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import applock.support.AppLockHelper;
import applock.support.PreferencesManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.TestSupport;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.AudioPlayerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.TextReaderActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoPlayerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.ViewImageActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfViewerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.activity.VaultActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.service.MoveFileService;
import constants.PrefKeys;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The vault hides and restores photos, videos, audio, documents, APKs and notes. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * The collection URIs the tests insert into. Media.insert tags each row with the URI's second
     * path segment, so an IMAGES row gets "images" and a FILES row gets "file".
     */
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private static final Uri FILES = MediaStore.Files.getContentUri("external");

    /** The device's media store: the rows a test inserts, newest first; "file" holds every kind. */
    public static class Media extends ContentProvider {
        /**
         * Rows in insertion order. rows() walks them backwards, so the newest insert comes first
         * in every cursor; insert and rows both lock this object.
         */
        private final List<ContentValues> rows = new ArrayList<>();
        /** While set, a query waits for it: a media store that answers slowly. */
        static volatile CountDownLatch slow;

        @Override public boolean onCreate() {
            return true;
        }

        @Override public synchronized Uri insert(Uri uri, ContentValues values) {
            // Records which collection the row came from, so a later query can filter by it.
            values.put("kind", uri.getPathSegments().get(1));
            rows.add(values);
            // Hands back the collection URI itself; no row id is assigned.
            return uri;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Reads the volatile field once, so the null check and the await use the same latch
            // even if a test clears it meanwhile; the wait runs outside the synchronized rows(),
            // so inserts are not blocked while a query hangs.
            CountDownLatch latch = slow;
            if (latch != null) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // ContentProvider.query cannot throw checked exceptions, so an interrupt ends
                    // the wait as an unchecked failure.
                    throw new IllegalStateException(e);
                }
            }
            return rows(uri, projection);
        }

        /**
         * Fills exactly the requested columns, with null for any column a row lacks, and keeps a
         * row only if its kind matches or the query is on "file". For example, with a.jpg inserted
         * as an image and then song.mp3 as audio, a "file" query returns song.mp3 then a.jpg,
         * while an "images" query returns a.jpg alone.
         */
        private synchronized Cursor rows(Uri uri, String[] projection) {
            String kind = uri.getPathSegments().get(1);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (!kind.equals("file") && !kind.equals(rows.get(i).getAsString("kind"))) continue;
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) row[j] = rows.get(i).get(projection[j]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows, so within a test the rows only
         * grow.
         */
        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Every activity controller a helper built, so tearDown can take each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;
    /**
     * The device's external storage root: the parent of AppLockHelper's app lock directory.
     */
    private File root;
    /**
     * Source of DATE_ADDED values: each media() call stores one more than the previous call, so
     * date order matches insertion order.
     */
    private int added;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // AppLockHelper fixed its folders at first use: that storage root is the device's in every test.
        root = new File(AppLockHelper.INSTANCE.getAppLockDirectory()).getParentFile();
        // Points the environment's external storage at the same root, so paths built from
        // Environment and from AppLockHelper land in one tree.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Removes everything a previous test left. The recovered folders are also deleted by their
        // own paths, so a restore leaves nothing behind wherever they live.
        FileUtils.deleteQuietly(root);
        for (String dir : Arrays.asList(AppLockHelper.INSTANCE.getRecoveredImagesDirectory(),
                AppLockHelper.INSTANCE.getRecoveredNotesDirectory())) {
            FileUtils.deleteQuietly(new File(dir));
        }
        // FileProvider keeps its path strategies in a static cache keyed by authority. Clearing it
        // makes the next content URI resolve against this test's freshly created directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // From here on, every resolver query and insert for the media authority reaches Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // a primary volume, which Environment.isExternalStorageManager() looks at; the app op then decides
        ShadowEnvironment.addExternalDir("primary");
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid and package: MODE_ALLOWED gives
     * all-files access and MODE_ERRORED refuses it.
     */
    private void allFilesAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @After
    public void tearDown() {
        // Each controller recorded by vault() or opened() goes through pause, stop and destroy in
        // lifecycle order.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    // ---- the device and the screens

    private File write(File file) throws IOException {
        // The content is the file's own name, for example "IMG_0001.jpg", so a later read shows
        // which file a path now holds; writeStringToFile creates missing parent folders.
        FileUtils.writeStringToFile(file, file.getName(), StandardCharsets.UTF_8);
        return file;
    }

    /**
     * Writes the file under root and registers it in the given collection with its absolute path,
     * its size and the next DATE_ADDED value.
     */
    private File media(Uri uri, String path) throws IOException {
        File file = write(new File(root, path));
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_ADDED, ++added);
        app.getContentResolver().insert(uri, row);
        return file;
    }

    /**
     * A category folder such as ".myphotos" inside the app lock directory; nothing is created
     * here.
     */
    private static File vaultDir(String folder) {
        return new File(AppLockHelper.INSTANCE.getAppLockDirectory(), folder);
    }

    /**
     * Puts a file straight into a vault folder, the state an earlier hide would leave, without
     * going through MoveFileService.
     */
    private File hidden(String folder, String name) throws IOException {
        return write(new File(vaultDir(folder), name));
    }

    /**
     * Runs the activity to resumed, records it for tearDown, and drains the main looper so posted
     * work such as loading the cards is done before any assertion.
     */
    private VaultActivity vault() {
        ActivityController<VaultActivity> controller =
                Robolectric.buildActivity(VaultActivity.class, new Intent(app, VaultActivity.class)).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Polls in real time: each round advances the paused main looper by 20 ms so posted callbacks
     * and LiveData deliveries run, then sleeps about 5 ms for background threads. A condition that
     * is already true returns at once, and after 10 seconds of wall time the test fails.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            LockSupport.parkNanos(5_000_000);
        }
    }

    /**
     * Searching inside swipeRefresh picks the home screen's card list rather than a fragment list
     * that uses the same recyclerView id.
     */
    private static RecyclerView cards(VaultActivity vault) {
        return vault.findViewById(R.id.swipeRefresh).findViewById(R.id.recyclerView);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.recyclerView);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * A RecyclerView creates no view holders without a measure and layout pass. Pending adapter
     * updates are drained first, then the list is scrolled and laid out at 320x2000, so the holder
     * for the requested position exists.
     */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(position);
        list.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and drains the main looper, so the effects of the click are visible to the
     * next line.
     */
    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The add sheet's option, then the fragment it opens. */
    private static Fragment choose(VaultActivity vault, int option, String tag) {
        // The add sheet is opened from whichever add button is showing: fabAdd1 when visible,
        // otherwise fabAdd. The most recent dialog is then the sheet, and the option is clicked on
        // it.
        View add = vault.findViewById(R.id.fabAdd1);
        (add.getVisibility() == View.VISIBLE ? add : vault.findViewById(R.id.fabAdd)).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        ShadowLooper.idleMainLooper();
        // Null when the option added no fragment, as when storage access is refused.
        return vault.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Taps the row and returns the fragment that the tap added under the given tag.
     */
    private static Fragment open(VaultActivity vault, RecyclerView list, int position, String tag) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
        return vault.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** "Move to …" on the list, then MoveFileService run with the intent it was sent; returns that intent. */
    private Intent move(Fragment fragment, int remaining) {
        // Tapping tvMove only records a service start, which Robolectric does not run. The next
        // lines check that start and run the service by hand.
        click(fragment, R.id.tvMove);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MoveFileService.class.getName(), intent.getComponent().getClassName());
        // The service gets a copy, so the returned intent stays exactly as the screen sent it.
        Robolectric.buildService(MoveFileService.class, new Intent(intent)).create().startCommand(0, 1);
        // Done once the fragment's list shows only the rows that were not moved.
        await(() -> count(list(fragment)) == remaining);
        return intent;
    }

    /** The viewer that a tap started, started with the intent the vault sent it. */
    private Intent opened(VaultActivity vault, Class<? extends Activity> viewer) {
        // Checks which class was started, then builds that viewer with the same intent; if it is
        // not finishing after setup, it accepted the extras.
        Intent next = shadowOf(vault).getNextStartedActivity();
        assertEquals(viewer.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(viewer, next).setup();
        started.add(controller);
        assertFalse(viewer.getSimpleName() + " stays open", controller.get().isFinishing());
        return next;
    }

    /**
     * Checks the card's category name and its count text, such as "2 hidden".
     */
    private static void assertCard(VaultActivity vault, int position, String name, String total) {
        View card = row(cards(vault), position);
        assertEquals(name, text(card, R.id.tvCollectionType));
        assertEquals(total, text(card, R.id.tvTotalFile));
    }

    // ---- the jobs

    @Test
    public void vaultHomeShowsACardPerHiddenCategoryAndPullReloads() throws Exception {
        // Two hidden photos give one Photos card.
        hidden(".myphotos", "a.jpg");
        hidden(".myphotos", "b.jpg");
        VaultActivity vault = vault();
        assertEquals(1, count(cards(vault)));
        assertCard(vault, 0, "Photos", "2 hidden");
        assertEquals(View.GONE, vault.findViewById(R.id.groupNoData).getVisibility());

        // Added after the screen is open, so only a reload can show it.
        hidden(".myNotes", "n.txt");
        // the pull: Robolectric runs no spinner animation, whose end hands the gesture to this listener
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(vault.findViewById(R.id.swipeRefresh))).onRefresh();
        // The reload ran synchronously: Notes now follows Photos as the second card.
        assertEquals(2, count(cards(vault)));
        assertCard(vault, 1, "Notes", "1 hidden");
    }

    @Test
    public void photosAndVideosMoveFromTheirGalleryFolderIntoTheVault() throws Exception {
        // The setup has two Camera photos, one photo already in the vault folder that the media
        // store still lists, and one video in Movies/Trip.
        File a = media(IMAGES, "DCIM/Camera/a.jpg");
        media(IMAGES, "DCIM/Camera/b.jpg");
        media(IMAGES, ".applock/.myphotos/old.jpg");
        File v = media(VIDEOS, "Movies/Trip/v.mp4");
        VaultActivity vault = vault();

        Fragment folders = choose(vault, R.id.ll_photos, "DirectoriesListFragment");
        await(() -> count(list(folders)) > 0);
        assertEquals("the vault's own folder is left out", 1, count(list(folders)));
        assertEquals("Camera", text(row(list(folders), 0), R.id.tvDirectoryName));
        // The Camera grid shows both of its photos.
        Fragment grid = open(vault, list(folders), 0, "VaultImagesGridFragment");
        assertEquals(2, count(list(grid)));
        // With no selection mode switched on, these taps select the rows, and the button counts
        // them.
        row(list(grid), 0).performClick();
        row(list(grid), 1).performClick();
        assertEquals("Move to vault (2)", text(grid.requireView(), R.id.tvMove));
        Intent intent = move(grid, 0);
        // DIRECTORY_PATH names the vault folder the files go to.
        assertEquals(vaultDir(".myphotos").getPath(), intent.getStringExtra("DIRECTORY_PATH"));
        assertFalse(a.exists());
        assertTrue(new File(vaultDir(".myphotos"), "a.jpg").exists());
        assertEquals(app.getString(R.string.file_hide), ShadowToast.getTextOfLatestToast());
        click(grid, R.id.back_btn);
        click(folders, R.id.back_btn);
        // "3 hidden": the two moved photos plus old.jpg, which media() wrote straight into the
        // vault folder.
        assertCard(vault, 0, "Photos", "3 hidden");

        Fragment videoFolders = choose(vault, R.id.ll_videos, "DirectoriesListFragment");
        // Only the Trip folder holds a video.
        await(() -> count(list(videoFolders)) == 1);
        Fragment videos = open(vault, list(videoFolders), 0, "VaultVideosGridFragment");
        row(list(videos), 0).performClick();
        move(videos, 0);
        assertTrue(new File(vaultDir(".myvideos"), "v.mp4").exists());
        assertFalse(v.exists());
        click(videos, R.id.back_btn);
        click(videoFolders, R.id.back_btn);
        // Videos is added as a second card, after Photos.
        assertEquals(2, count(cards(vault)));
        assertCard(vault, 1, "Videos", "1 hidden");
    }

    @Test
    public void backBeforeTheFolderListArrivesDropsTheAnswer() throws Exception {
        media(IMAGES, "DCIM/Camera/a.jpg");
        VaultActivity vault = vault();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Swaps in a collecting default handler, so an exception on a background thread is
        // recorded rather than lost. The finally block restores the previous handler and clears
        // slow, even when the test fails.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Makes the folder query hang until the latch is counted down, so the back press lands
        // before the answer.
        Media.slow = new CountDownLatch(1);
        try {
            Fragment folders = choose(vault, R.id.ll_photos, "DirectoriesListFragment");
            click(folders, R.id.back_btn);
            // Releases the query only after the fragment is gone.
            Media.slow.countDown();
            long end = System.currentTimeMillis() + 1_000;
            // Waits up to one second for a crash to appear; it stops early only if one is
            // recorded.
            await(() -> !crashes.isEmpty() || System.currentTimeMillis() >= end);
        } finally {
            Media.slow = null;
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing lists puts any recorded exceptions into the failure message.
        assertEquals(new ArrayList<Throwable>(), new ArrayList<>(crashes));
        assertNull(vault.getSupportFragmentManager().findFragmentByTag("DirectoriesListFragment"));
    }

    @Test
    public void audioDocumentsApksAndNotesMoveIntoTheirHiddenFolders() throws Exception {
        // Each row holds the sheet option, the fragment tag, the vault folder, a source path
        // outside the vault and the media collection.
        Object[][] kinds = {
            {R.id.ll_audio, "VaultAudioListFragment", ".myaudios", "Music/song.mp3", AUDIO},
            {R.id.ll_file, "VaultFilesListFragment", ".mydocuments", "Download/report.pdf", FILES},
            {R.id.ll_apk, "VaultFilesListFragment", ".myApks", "Download/app.apk", FILES},
            {R.id.ll_notes, "VaultFilesListFragment", ".myNotes", "Documents/todo.txt", FILES},
        };
        for (Object[] kind : kinds) {
            media((Uri) kind[4], (String) kind[3]);
            // the media store also lists what the vault holds; those are not offered again
            media((Uri) kind[4], ".applock/" + kind[2] + "/old" + ((String) kind[3]).substring(((String) kind[3]).indexOf('.')));
        }
        VaultActivity vault = vault();
        for (Object[] kind : kinds) {
            Fragment list = choose(vault, (Integer) kind[0], (String) kind[1]);
            await(() -> count(list(list)) > 0);
            // Only the file outside the vault is listed.
            assertEquals(kind[3] + " alone is offered", 1, count(list(list)));
            row(list(list), 0).performClick();
            move(list, 0);
            assertTrue(kind[3] + " hidden", new File(vaultDir((String) kind[2]), new File((String) kind[3]).getName()).exists());
            click(list, R.id.back_btn);
        }
        // Each card counts the moved file plus the old one already in its folder. The cards are
        // ordered APKs, Documents, Notes, Audios.
        assertEquals(4, count(cards(vault)));
        assertCard(vault, 0, "APKs", "2 hidden");
        assertCard(vault, 1, "Documents", "2 hidden");
        assertCard(vault, 2, "Notes", "2 hidden");
        assertCard(vault, 3, "Audios", "2 hidden");
    }

    @Test
    public void restoreMovesSelectedFilesToTheRecoveredFoldersAndOutOfTheVault() throws Exception {
        File photo = hidden(".myphotos", "a.jpg");
        File note = hidden(".myNotes", "n.txt");
        VaultActivity vault = vault();

        Fragment grid = open(vault, cards(vault), 0, "VaultImagesGridFragment");
        // Switches the grid into selection mode; without it a tap opens the viewer, as the viewer
        // test shows.
        click(grid, R.id.ivToolbarActionEnd);
        row(list(grid), 0).performClick();
        assertEquals("Move to gallery (1)", text(grid.requireView(), R.id.tvMove));
        // IS_FROM_VAULT marks the move as a restore rather than a hide.
        assertTrue(move(grid, 0).getBooleanExtra("IS_FROM_VAULT", false));
        assertFalse(photo.exists());
        assertTrue(new File(AppLockHelper.INSTANCE.getRecoveredImagesDirectory(), "a.jpg").exists());
        assertEquals(app.getString(R.string.file_recovered), ShadowToast.getTextOfLatestToast());
        click(grid, R.id.back_btn);
        // With the photo gone, Notes is the only card left, at position 0.
        assertEquals(1, count(cards(vault)));

        Fragment notes = open(vault, cards(vault), 0, "VaultFilesListFragment");
        click(notes, R.id.ivToolbarActionEnd);
        row(list(notes), 0).performClick();
        move(notes, 0);
        assertFalse(note.exists());
        assertTrue(new File(AppLockHelper.INSTANCE.getRecoveredNotesDirectory(), "n.txt").exists());
        click(notes, R.id.back_btn);
        // With no hidden files left, there are no cards and the empty-state group shows.
        assertEquals(0, count(cards(vault)));
        assertEquals(View.VISIBLE, vault.findViewById(R.id.groupNoData).getVisibility());
    }

    @Test
    public void tappingAHiddenFileOpensItsViewer() throws Exception {
        File photo = hidden(".myphotos", "a.jpg");
        File video = hidden(".myvideos", "v.mp4");
        File doc = hidden(".mydocuments", "r.docx");
        File note = hidden(".myNotes", "n.txt");
        File song = hidden(".myaudios", "s.mp3");
        VaultActivity vault = vault();

        // Cards come in the order photos, videos, documents, notes, audios, which the positions
        // below rely on.
        Fragment grid = open(vault, cards(vault), 0, "VaultImagesGridFragment");
        row(list(grid), 0).performClick();
        assertEquals(photo.getPath(), opened(vault, ViewImageActivity.class).getStringExtra("imagePath"));
        click(grid, R.id.back_btn);

        Fragment videos = open(vault, cards(vault), 1, "VaultVideosGridFragment");
        row(list(videos), 0).performClick();
        // The video player gets an index into the shared FileConstant video list, not a path;
        // index 0 is this video.
        assertEquals(video.getPath(), FileConstant.getVideos().get(0).getPath());
        assertEquals(0, opened(vault, VideoPlayerActivity.class).getIntExtra("pos", -1));
        click(videos, R.id.back_btn);

        Fragment docs = open(vault, cards(vault), 2, "VaultFilesListFragment");
        row(list(docs), 0).performClick();
        // A .docx is not opened inside the app: another app is asked to view it through a content
        // URI with read permission granted.
        Intent next = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("content", next.getData().getScheme());
        assertTrue((next.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        click(docs, R.id.back_btn);
        // Replacing the .docx with a PDF keeps one file on the Documents card, and that file opens
        // in PdfViewerActivity.
        File pdf = write(new File(doc.getParentFile(), "r.pdf"));
        assertTrue(doc.delete());
        docs = open(vault, cards(vault), 2, "VaultFilesListFragment");
        row(list(docs), 0).performClick();
        assertEquals(pdf.getPath(), opened(vault, PdfViewerActivity.class).getStringExtra("path"));
        click(docs, R.id.back_btn);

        Fragment notes = open(vault, cards(vault), 3, "VaultFilesListFragment");
        row(list(notes), 0).performClick();
        assertEquals(note.getPath(), opened(vault, TextReaderActivity.class).getStringExtra("txtPath"));
        click(notes, R.id.back_btn);

        Fragment songs = open(vault, cards(vault), 4, "VaultAudioListFragment");
        row(list(songs), 0).performClick();
        next = opened(vault, AudioPlayerActivity.class);
        assertEquals(song.getPath(), next.getStringExtra("audioPath"));
        assertEquals("s.mp3", next.getStringExtra("audioName"));
    }

    @Test
    public void afterAHideTheRatePromptAsksOnceWhenThePlayStoreIsThere() throws Exception {
        // Installs a package with the store's package name, so the prompt's check for the store
        // passes.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        media(IMAGES, "DCIM/Camera/a.jpg");
        media(IMAGES, "DCIM/Camera/b.jpg");
        VaultActivity vault = vault();
        Fragment folders = choose(vault, R.id.ll_photos, "DirectoriesListFragment");
        await(() -> count(list(folders)) == 1);
        Fragment grid = open(vault, list(folders), 0, "VaultImagesGridFragment");

        row(list(grid), 0).performClick();
        // One of the two photos is moved, leaving one row in the grid.
        move(grid, 1);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Rating without stars only shows a toast, and the dialog stays open.
        rate.findViewById(R.id.btnRate).performClick();
        assertEquals(app.getString(R.string.give_rate), ShadowToast.getTextOfLatestToast());
        assertTrue("no stars, no answer", rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.srbRate)).setRating(3f);
        assertEquals(app.getString(R.string.oh_no), text(rate.getWindow().getDecorView(), R.id.tvExpression));
        rate.findViewById(R.id.btnRate).performClick();
        Intent mail = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        // Marks the prompt as answered, which is what keeps the second hide below from asking
        // again.
        assertEquals("1", PreferencesManager.get().getString(PrefKeys.INSTANCE.getRatedKey()));

        row(list(grid), 0).performClick();
        move(grid, 0);
        assertTrue("the move sheet, no second prompt", ShadowDialog.getLatestDialog().findViewById(R.id.srbRate) == null);
    }

    // ---- the rules they rest on

    @Test
    public void moveKeepsSameNamedFilesSkipsMissingOnesAndACancelledRestoreSaysRestored() throws Exception {
        // A file already in the vault with the same name as the incoming one.
        File kept = hidden(".myphotos", "IMG_0001.jpg");
        File source = write(new File(root, "DCIM/A/IMG_0001.jpg"));
        // The second path does not exist.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(source.getPath(), root + "/DCIM/B/gone.jpg"));
        // Empties the shared LiveData, so await reacts only to this run's result.
        MoveFileService.Companion.getMovedFilesLiveData().setValue(new ArrayList<>());
        Intent hide = new Intent(app, MoveFileService.class)
                .putStringArrayListExtra("SOURCE_PATH_LIST", paths)
                .putExtra("DIRECTORY_PATH", vaultDir(".myphotos").getPath());
        MoveFileService service = Robolectric.buildService(MoveFileService.class, hide).create().startCommand(0, 1).get();
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        await(() -> !MoveFileService.Companion.getMovedFilesLiveData().getValue().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Only the path that existed is reported as moved; the missing one is skipped.
        assertEquals(Arrays.asList(source.getPath()), MoveFileService.Companion.getMovedFilesLiveData().getValue());
        // Progress still reaches 2, one step for each path, the skipped one included.
        assertEquals(Integer.valueOf(2), MoveFileService.Companion.getProgressLiveData().getValue());
        // The existing file keeps its own content, and the incoming one is renamed with a " (1)"
        // suffix.
        assertEquals("IMG_0001.jpg", FileUtils.readFileToString(kept, StandardCharsets.UTF_8));
        assertTrue(new File(vaultDir(".myphotos"), "IMG_0001 (1).jpg").exists());

        // Cleared so the await below waits for a toast from this restore.
        ShadowToast.reset();
        Intent restore = new Intent(app, MoveFileService.class)
                .putStringArrayListExtra("SOURCE_PATH_LIST", new ArrayList<>(Arrays.asList(kept.getPath())))
                .putExtra("DIRECTORY_PATH", AppLockHelper.INSTANCE.getRecoveredImagesDirectory())
                .putExtra("IS_FROM_VAULT", true);
        // A STOP_SERVICE intent follows at once as start id 2, cancelling the restore; the toast
        // afterwards still reports file_recovered.
        Robolectric.buildService(MoveFileService.class, restore).create().startCommand(0, 1)
                .withIntent(new Intent(app, MoveFileService.class).putExtra("STOP_SERVICE", "STOP_SERVICE"))
                .startCommand(0, 2);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.file_recovered), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStorageAccessNothingOpensAndAtMost200FilesMove() throws Exception {
        // Writes 201 images, named 0.jpg to 200.jpg.
        for (int i = 0; i <= 200; i++) media(IMAGES, "DCIM/Many/" + i + ".jpg");
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // With both permissions denied and the all-files op refused, the app has no storage
        // access.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        VaultActivity vault = vault();
        assertNull(choose(vault, R.id.ll_photos, "DirectoriesListFragment"));
        // The tap asks for permissions with request code 1536 instead of opening the folders.
        assertEquals(1536, shadowOf(vault).getLastRequestedPermission().requestCode);
        assertTrue("the sheet stays", ShadowDialog.getLatestDialog().isShowing());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // After access is granted, the same option on the sheet that is still showing now opens
        // the folder list.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_photos).performClick();
        ShadowLooper.idleMainLooper();
        Fragment folders = vault.getSupportFragmentManager().findFragmentByTag("DirectoriesListFragment");
        await(() -> count(list(folders)) == 1);
        Fragment grid = open(vault, list(folders), 0, "VaultImagesGridFragment");
        // Select-all ticks 200 of the 201 rows.
        click(grid, R.id.ivSelectAll);
        assertEquals("Move to vault (200)", text(grid.requireView(), R.id.tvMove));
        // A tap on the last row ticks the 201st.
        row(list(grid), 200).performClick();
        assertEquals("Move to vault (201)", text(grid.requireView(), R.id.tvMove));
        // Select-all again brings the count back to 200, and the next tap on the last row makes it
        // 201 again.
        click(grid, R.id.ivSelectAll);
        assertEquals("Move to vault (200)", text(grid.requireView(), R.id.tvMove));
        row(list(grid), 200).performClick();
        assertEquals("select-all left the 201st unticked", "Move to vault (201)", text(grid.requireView(), R.id.tvMove));
        // With more than 200 selected, the move is refused with a toast and no service is started.
        click(grid, R.id.tvMove);
        assertEquals(app.getString(R.string.image_selection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void filesHiddenUnderTheirOldPathNamesAreRenamedApartAndOpen() throws Exception {
        // Names holding a full old path with '|' as separator; both end in old.jpg.
        hidden(".myphotos", "|storage|emulated|0|DCIM|old.jpg");
        hidden(".myphotos", "|storage|emulated|0|Pictures|old.jpg");
        VaultActivity vault = vault();
        // Opening the vault renamed them to plain names: the first becomes old.jpg and the second
        // old (1).jpg.
        assertCard(vault, 0, "Photos", "2 hidden");
        File renamed = new File(vaultDir(".myphotos"), "old.jpg");
        assertTrue(renamed.exists());
        assertTrue("a same-named file keeps its own copy", new File(vaultDir(".myphotos"), "old (1).jpg").exists());
        Fragment grid = open(vault, cards(vault), 0, "VaultImagesGridFragment");
        row(list(grid), 0).performClick();
        // The viewer gets the renamed path.
        assertEquals(renamed.getPath(), shadowOf(vault).getNextStartedActivity().getStringExtra("imagePath"));
    }
}

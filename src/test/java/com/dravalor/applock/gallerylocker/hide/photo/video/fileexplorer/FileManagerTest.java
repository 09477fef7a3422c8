/*
 * Robolectric tests of the file manager screens, fed by files and MediaStore rows placed through
 * FilesFixture helpers such as media and file before each screen starts. Each test builds a screen
 * and uses waitFor until its loading shows. It then clicks list rows and checks the next started
 * intent, its extras, and how lists or lock flags changed. setUp resets preferences, database and
 * fixture files through TestSupport and FilesFixture, so tests share no state. A final test checks
 * which classes load from the classpath and which don't.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer;

import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.gallery.grid.DirectoryAdapter;
import app.gallery.grid.DirectoryAdapter2;
import app.gallery.grid.MediaFileAdapter;
import app.ui.binding.*;
import applock.support.PreferencesManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.TestSupport;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashUnlockActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.*;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfViewerActivity;
import gallery.picker.ImagePickerFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The file manager, the lists it opens and the orphan files. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * Seconds in a day; T is a fixed time in seconds, and item dates are written as offsets from
     * it so newest-first orderings are predictable.
     */
    private static final long DAY = 86_400L;
    private static final long T = 1_700_000_000L;
    private final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final Uri files = MediaStore.Files.getContentUri("external");
    /**
     * Relative path of the WhatsApp media folder under external storage; the status tests add
     * files to its .Statuses subfolder.
     */
    private static final String WA = "Android/media/com.whatsapp/WhatsApp/Media/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        FilesFixture.reset();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void fileManagerShowsEightTilesWithSizesAndOpensEachList() throws Exception {
        // Sizes are chosen so each label's unit can be checked: 1536 bytes is 1536/1024 = 1.5 KB,
        // 2048 is 2 KB, 1024 is 1 KB and 512 stays in bytes.
        media(images, "DCIM/a.jpg", 1536, T);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v.mp4", 2048, T);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/s.mp3", 1024, T);
        media(files, "Documents/r.PDF", 512, T);
        // The two status files add up to 100 + 300 = 400 B for the WhatsApp tile, and their count,
        // 2, is what ends up stored under the status count key.
        file(WA + ".Statuses/1.jpg", 100, T);
        file(WA + ".Statuses/2.mp4", 300, T);

        FileManagerActivity fm = start(FileManagerActivity.class);
        FileManagerBinding b = field(fm, "binding");
        // The size labels become visible only once filled in, so the test waits until all five
        // show before reading them.
        waitFor("sizes", () -> b.tvImageSize.getVisibility() == View.VISIBLE && b.tvVideoSize.getVisibility() == View.VISIBLE
                && b.tvAudioSize.getVisibility() == View.VISIBLE && b.tvDocumentSize.getVisibility() == View.VISIBLE
                && b.tvWhatsappSize.getVisibility() == View.VISIBLE);
        assertEquals("1.5 KB", text(b.tvImageSize));
        assertEquals("2 KB", text(b.tvVideoSize));
        assertEquals("1 KB", text(b.tvAudioSize));
        assertEquals("512 B", text(b.tvDocumentSize));
        assertEquals("400 B", text(b.tvWhatsappSize));
        assertEquals(2, PreferencesManager.get().getInt(FileConstant.getStatusCountKey()));

        RecyclerView tiles = b.rvMediaType;
        assertEquals(8, tiles.getAdapter().getItemCount());
        // titles and opens are parallel arrays in tile order: tile i must show titles[i], and
        // tapping it must start opens[i].
        int[] titles = {R.string.downloads, R.string.whatsapp, R.string.videos, R.string.music, R.string.images,
            R.string.documents, R.string.archive, R.string.storage};
        Class<?>[] opens = {StorageActivity.class, WhatsappActivity.class, MediaActivity.class, AudioListActivity.class,
            MediaActivity.class, NormalFilePickActivity.class, NormalFilePickActivity.class, StorageActivity.class};
        // Checked before the loop, because tapping the WhatsApp tile hides this mark, as the check
        // after the loop confirms.
        assertEquals("a new status count marks the WhatsApp tile", str(R.string.new_mark),
                text(row(tiles, 1).findViewById(R.id.tvMediaCount)));
        Intent[] sent = new Intent[8];
        for (int i = 0; i < 8; i++) {
            assertEquals(str(titles[i]), text(row(tiles, i).findViewById(R.id.tvMediaType)));
            click(tiles, i);
            sent[i] = opened(fm, opens[i]);
        }
        // After all eight taps, the latest toast is the WhatsApp not-installed message.
        assertEquals(str(R.string.wp_not_install), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(tiles, 1).findViewById(R.id.tvMediaCount).getVisibility());
        // Extras tell apart tiles that share a screen. Downloads and Storage both open
        // StorageActivity and differ by the downloads flag. Videos and Images both open
        // MediaActivity, with type 1 and 0. Documents and Archive both open
        // NormalFilePickActivity, with 13 suffixes or only zip.
        assertTrue(sent[0].getBooleanExtra("downloads", false));
        assertEquals(1, sent[2].getIntExtra("type", 0));
        assertEquals(0, sent[4].getIntExtra("type", 0));
        assertEquals(13, sent[5].getStringArrayExtra("Suffix").length);
        assertArrayEquals(new String[] {"zip"}, sent[6].getStringArrayExtra("Suffix"));
        assertFalse(sent[7].hasExtra("downloads"));
    }

    @Test
    public void whatsappStatusCountOnlyFlagsAChange() throws Exception {
        FileManagerActivity none = start(FileManagerActivity.class);
        // With no .Statuses folder the activity leaves statusCount null and statusChanged false.
        assertNull("no .Statuses folder: nothing counted", field(none, "statusCount"));
        assertFalse(FilesFixture.<Boolean>field(none, "statusChanged"));
        file(WA + ".Statuses/1.jpg", 10, T);
        // One status on disk against a stored count of 1 is no change, so statusChanged stays
        // false and the tile shows no mark.
        PreferencesManager.get().putInt(FileConstant.getStatusCountKey(), 1);
        FileManagerActivity same = start(FileManagerActivity.class);
        assertFalse("the same count as last time", FilesFixture.<Boolean>field(same, "statusChanged"));
        FileManagerBinding b = field(same, "binding");
        assertEquals(View.GONE, row(b.rvMediaType, 1).findViewById(R.id.tvMediaCount).getVisibility());
    }

    @Test
    public void storageBrowserListsFoldersFirstEntersOpensViewersAndGoesBackUp() throws Exception {
        file("DCIM/photo.webp", 10, T);
        // The folder is made a day older than every file, so its first place in the listing can
        // only come from folders sorting before files. setLastModified takes milliseconds, hence
        // the * 1000.
        ext("DCIM").setLastModified((T - DAY) * 1000);
        String[] names = {"notes.txt", "doc.pdf", "song.mp3", "clip.mp4", "data.xyz", ".hidden"};
        // File times step down from T + 10 for notes.txt to T + 6 for data.xyz, so after DCIM the
        // expected order is the array order, newest first; .hidden, a dot file, must not be listed
        // at all.
        for (int i = 0; i < names.length; i++) file(names[i], 10, T + 10 - i);

        StorageActivity storage = start(StorageActivity.class);
        ActivityStorageBinding b = field(storage, "binding");
        RecyclerView list = b.imagePickList;
        waitFor("the root listing", () -> list.getAdapter().getItemCount() > 0);
        List<String> listed = new ArrayList<>();
        for (Directory<?> d : ((DirectoryAdapter2) list.getAdapter()).getDirectoryList()) listed.add(d.getName());
        assertEquals(List.of("DCIM", "notes.txt", "doc.pdf", "song.mp3", "clip.mp4", "data.xyz"), listed.subList(0, 6));
        assertFalse(listed.contains(".hidden"));

        // Tapping the folder enters it: the toolbar shows its name, and the list holds its single
        // file, whose view type 1 marks an image.
        click(list, 0);
        assertEquals("DCIM", text(b.toolbar.tvToolbarName));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("webp lists as an image", 1, list.getAdapter().getItemViewType(0));
        click(list, 0);
        assertEquals(ext("DCIM/photo.webp").getAbsolutePath(), opened(storage, ViewImageActivity.class).getStringExtra("imagePath"));
        // Back from a subfolder returns to the root, titled with the storage directory's name and
        // listing the same number of entries as before.
        storage.onBackPressed();
        assertEquals(Environment.getExternalStorageDirectory().getName(), text(b.toolbar.tvToolbarName));
        assertEquals(listed.size(), list.getAdapter().getItemCount());

        // Each known file type opens its own viewer, with the path under an extra key specific to
        // that viewer; the audio player gets the file name instead of a path.
        click(list, 1);
        assertEquals(ext("notes.txt").getAbsolutePath(), opened(storage, TextReaderActivity.class).getStringExtra("txtPath"));
        click(list, 2);
        assertEquals(ext("doc.pdf").getAbsolutePath(), opened(storage, PdfViewerActivity.class).getStringExtra("path"));
        click(list, 3);
        assertEquals("song.mp3", opened(storage, AudioPlayerActivity.class).getStringExtra("audioName"));
        click(list, 4);
        assertEquals(ext("clip.mp4").getAbsolutePath(), opened(storage, VideoViewActivity.class).getStringExtra("videoPath"));
        // data.xyz has no viewer of its own, so an ACTION_VIEW intent with a content: URI is sent
        // out for another app to handle.
        click(list, 5);
        Intent other = opened(storage, null);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("content", other.getData().getScheme());
        storage.onBackPressed();
        assertTrue("Back at the root closes the browser", storage.isFinishing());
    }

    @Test
    public void downloadsTileBrowsesFromTheDownloadFolderAndStopsThere() throws Exception {
        file("Download/a/b.txt", 3, T);
        file("top.txt", 3, T);
        // Starting with downloads set to true roots the browser at the Download folder: the root
        // title is the downloads string, and only folder a is listed, not top.txt.
        StorageActivity downloads = start(StorageActivity.class, "downloads", true);
        ActivityStorageBinding b = field(downloads, "binding");
        waitFor("the Download listing", () -> b.imagePickList.getAdapter().getItemCount() > 0);
        assertEquals(str(R.string.downloads), text(b.toolbar.tvToolbarName));
        assertEquals(1, b.imagePickList.getAdapter().getItemCount());
        click(b.imagePickList, 0);
        assertEquals("b.txt", text(row(b.imagePickList, 0).findViewById(R.id.tvDirectoryName)));
        // Back from a returns to the Download root, now titled with the folder's own name, and
        // only a second Back closes the screen instead of going up to the storage root.
        downloads.onBackPressed();
        assertFalse(downloads.isFinishing());
        assertEquals("Download", text(b.toolbar.tvToolbarName));
        downloads.onBackPressed();
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void mediaActivityListsImagesByDayAndByFolderAndOpensTheViewer() throws Exception {
        // Two camera images two days before T, with b a minute newer than a, and one image at T in
        // another folder give two day groups and two folder groups.
        File a = media(images, "DCIM/Camera/a.jpg", 10, T - 2 * DAY);
        File bb = media(images, "DCIM/Camera/b.jpg", 10, T - 2 * DAY + 60);
        media(images, "Pictures/Shots/c.png", 10, T);
        MediaActivity media = start(MediaActivity.class);
        assertEquals(str(R.string.images), text(media.getBinding().toolbar.tvToolbarName));
        ViewPager2 pager = media.getBinding().viewPager;
        waitFor("two tabs", () -> media.getBinding().tabLayout.getTabCount() == 2);
        assertEquals(str(R.string.folder), media.getBinding().tabLayout.getTabAt(1).getText().toString());

        RecyclerView grid = FilesFixture.<ImagePickerFragment>page(media, pager, 0).binding.imageList;
        // Five rows: a day header, c, a header for the older day, then b and a newest first.
        // Header rows have view type 1, so row 4 is a.
        waitFor("the image grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) types[i] = grid.getAdapter().getItemViewType(i);
        assertArrayEquals("a day header before c, then before b and a", new int[] {1, 0, 1, 0, 0}, types);
        click(grid, 4);
        assertEquals(a.getAbsolutePath(), opened(media, ViewImageActivity.class).getStringExtra("imagePath"));
        // Opening an image also fills FileConstant.images with all three images, which
        // ShowImagePagerActivity reads below.
        assertEquals(3, FileConstant.images.size());

        // The image pager (nothing starts it) reads that list: a slow drag two thirds of a page snaps to the next.
        ShowImagePagerActivity pagerActivity = start(ShowImagePagerActivity.class, "pos", 1);
        RecyclerView pages = pagerActivity.binding.imagesList;
        idle(100);
        LinearLayoutManager lm = (LinearLayoutManager) pages.getLayoutManager();
        assertEquals(3, pages.getAdapter().getItemCount());
        // Started with pos 1, the pager shows the second image fully.
        assertEquals(1, lm.findFirstCompletelyVisibleItemPosition());
        long t = SystemClock.uptimeMillis();
        // The drag starts at x = 300 and makes eleven moves of 20 px, 100 ms apart, ending at x =
        // 80: 220 px in total. Idling 1000 ms afterwards lets the snap settle.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 280; x >= 80; x -= 20) pages.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_MOVE, x, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 80, 100, 0));
        idle(1000);
        assertEquals("a swipe snaps to the next image", 2, lm.findFirstCompletelyVisibleItemPosition());

        // Page 1 is the folder tab. Its two folders list with Shots first, and tapping row 1
        // (Camera) replaces them with Camera's two images, b before a.
        RecyclerView dirs = FilesFixture.<FragmentFilesBinding>field(page(media, pager, 1), "binding").imageList;
        waitFor("the folders", () -> dirs.getAdapter() != null && dirs.getAdapter().getItemCount() == 2);
        assertEquals("Shots", text(row(dirs, 0).findViewById(R.id.tvDirectoryName)));
        click(dirs, 1);
        assertEquals(2, dirs.getAdapter().getItemCount());
        click(dirs, 0);
        assertEquals(bb.getAbsolutePath(), opened(media, ViewImageActivity.class).getStringExtra("imagePath"));
        // Back from inside a folder brings the folder list back (a DirectoryAdapter again) instead
        // of closing; only the second Back closes.
        media.onBackPressed();
        waitFor("the folders again", () -> dirs.getAdapter() instanceof DirectoryAdapter && dirs.getAdapter().getItemCount() == 2);
        assertFalse(media.isFinishing());
        media.onBackPressed();
        assertTrue(media.isFinishing());
    }

    @Test
    public void mediaActivityOfVideosOpensThePlayerAtTheTappedVideoAndClosesAfterARotation() throws Exception {
        // Two videos a minute apart. The grid has three rows, a day header then x and y, so row 2
        // is the older y.
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/x.mp4", 10, T);
        File older = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/y.mp4", 10, T - 60);
        MediaActivity media = start(MediaActivity.class, "type", 1);
        assertEquals(str(R.string.videos), text(media.getBinding().toolbar.tvToolbarName));
        RecyclerView grid = FilesFixture.<ImagePickerFragment>page(media, media.getBinding().viewPager, 0).binding.imageList;
        waitFor("the video grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        click(grid, 2);
        // The player gets an index into FileConstant.getVideos() rather than a path. Row 2 of the
        // day grid gives pos 1, which is y, and so does row 1 after entering the only folder.
        assertEquals(1, opened(media, VideoPlayerActivity.class).getIntExtra("pos", -1));
        assertEquals(older.getAbsolutePath(), FileConstant.getVideos().get(1).getPath());
        RecyclerView dirs = FilesFixture.<FragmentFilesBinding>field(page(media, media.getBinding().viewPager, 1), "binding").imageList;
        waitFor("the folder", () -> dirs.getAdapter() != null && dirs.getAdapter().getItemCount() == 1);
        click(dirs, 0);
        click(dirs, 1);
        assertEquals(1, opened(media, VideoPlayerActivity.class).getIntExtra("pos", -1));
        assertEquals(older.getAbsolutePath(), FileConstant.getVideos().get(1).getPath());

        // A second activity is moved to the folder tab and recreated as on a rotation; Back on the
        // folder tab of the recreated activity must close it.
        ActivityController<MediaActivity> rotated = Robolectric.buildActivity(MediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class).putExtra("type", 1)).setup();
        page(rotated.get(), rotated.get().getBinding().viewPager, 1);
        rotated.recreate();
        page(rotated.get(), rotated.get().getBinding().viewPager, 1);
        rotated.get().onBackPressed();
        assertTrue("back on the rotated folder list closes", rotated.get().isFinishing());
    }

    @Test
    public void musicListsDeviceAudioAndOpensThePlayer() throws Exception {
        // Two audio rows, newest first, so row 0 is song.mp3; the player gets its absolute path
        // and its name without the extension.
        File s = media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/song.mp3", 10, T);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Ringtones/ring.ogg", 10, T - 1);
        AudioListActivity list = start(AudioListActivity.class);
        ActivityAudioPickBinding b = field(list, "binding");
        waitFor("the audio list", () -> b.rvImagePick.getAdapter().getItemCount() == 2);
        // A hidden progress bar shows loading has finished.
        assertEquals(View.GONE, b.pbFilePick.getVisibility());
        assertEquals("01:01", text(row(b.rvImagePick, 0).findViewById(R.id.tv_duration)));
        click(b.rvImagePick, 0);
        Intent play = opened(list, AudioPlayerActivity.class);
        assertEquals(s.getAbsolutePath(), play.getStringExtra("audioPath"));
        assertEquals("song", play.getStringExtra("audioName"));
    }

    /**
     * Opens the picker with the given suffixes, advances the main looper 2.1 s, then waits for its
     * progress bar to hide, so its list is complete when returned.
     */
    private static NormalFilePickActivity picker(String... suffixes) {
        NormalFilePickActivity picker = start(NormalFilePickActivity.class, "Suffix", suffixes);
        idle(2100);
        waitFor("the files", () -> picker.binding.pbFilePick.getVisibility() == View.GONE);
        return picker;
    }

    @Test
    public void documentsListMatchingFilesAndOpenTheRightViewer() throws Exception {
        File txt = media(files, "Documents/a.txt", 10, T);
        File pdf = media(files, "Documents/b.PDF", 10, T - 1);
        media(files, "Documents/c.DOCX", 10, T - 2);
        media(files, "Documents/d.pptx", 10, T - 3);
        media(files, "Download/e.zip", 10, T - 4);
        media(images, "DCIM/f.jpg", 10, T - 5);
        // Thirteen suffixes, some differing in case (docX, CSV) or starting with a dot (.pptx).
        // Four rows are expected, the four document files, so b.PDF, c.DOCX and d.pptx match
        // despite those case and dot differences, while e.zip and f.jpg are left out.
        NormalFilePickActivity picker = picker("txt", "xlsx", "xls", "doc", "docX", "ppt", ".pptx", "pdf", "ODT", "apk", "CSV", "SQL", "PSD");
        assertEquals(str(R.string.file_picker), text(picker.binding.toolbar.tvToolbarName));
        RecyclerView list = picker.binding.rvImagePick;
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("a.txt", text(row(list, 0).findViewById(R.id.tv_file_title)));
        click(list, 0);
        assertEquals(txt.getAbsolutePath(), opened(picker, TextReaderActivity.class).getStringExtra("txtPath"));
        click(list, 1);
        assertEquals(pdf.getAbsolutePath(), opened(picker, PdfViewerActivity.class).getStringExtra("path"));
        // Row 2 is c.DOCX, which has no in-app viewer, so it goes out as ACTION_VIEW with the Word
        // document MIME type.
        click(list, 2);
        Intent word = opened(picker, null);
        assertEquals(Intent.ACTION_VIEW, word.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", word.getType());

        // The same picker given only zip is titled as the archive list and finds just e.zip.
        NormalFilePickActivity archives = picker("zip");
        assertEquals(str(R.string.archive), text(archives.binding.toolbar.tvToolbarName));
        assertEquals(1, archives.binding.rvImagePick.getAdapter().getItemCount());
    }

    @Test
    public void whatsappTabsListEachFolderNewestFirstAndOpenItsViewer() throws Exception {
        // .nomedia is the newest file but must not be listed. The two statuses come newest first,
        // new.mp4 before old.jpg, with view type 1 for the video and 0 for the image.
        file(WA + ".Statuses/old.jpg", 10, T - 10);
        File newest = file(WA + ".Statuses/new.mp4", 10, T);
        file(WA + ".Statuses/.nomedia", 0, T + 1);
        File doc = file(WA + "WhatsApp Documents/r.pdf", 10, T);
        WhatsappActivity wa = start(WhatsappActivity.class);
        ActivityWhatsappBinding b = field(wa, "binding");
        waitFor("six tabs", () -> b.tabLayout.getTabCount() == 6);
        assertEquals(str(R.string.audios), b.tabLayout.getTabAt(5).getText().toString());

        RecyclerView grid = FilesFixture.<FragmentStatusBinding>field(page(wa, b.pager, 0), "binding").rvMediaType;
        MediaFileAdapter adapter = (MediaFileAdapter) grid.getAdapter();
        waitFor("the statuses", () -> adapter.getItemCount() == 2);
        assertEquals("new.mp4", adapter.getMediaFiles().get(0).getName());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        click(grid, 0);
        // The video player takes an index into FileConstant.getVideos(), so the test resolves it
        // back to a path instead of expecting a fixed number.
        int pos = opened(wa, VideoPlayerActivity.class).getIntExtra("pos", -1);
        assertEquals(newest.getAbsolutePath(), FileConstant.getVideos().get(pos).getPath());
        click(grid, 1);
        opened(wa, ViewImageActivity.class);

        // Page 3 is the documents tab; its one pdf opens in the in-app PDF viewer.
        RecyclerView docs = FilesFixture.<FragmentStatusBinding>field(page(wa, b.pager, 3), "binding").rvMediaType;
        waitFor("the documents", () -> docs.getAdapter().getItemCount() == 1);
        click(docs, 0);
        assertEquals(doc.getAbsolutePath(), opened(wa, PdfViewerActivity.class).getStringExtra("path"));
        // Page 5, audios, has no folder on disk, yet its list must be empty and its progress bar
        // hidden rather than left spinning.
        Fragment audio = page(wa, b.pager, 5);
        assertEquals("no folder, no rows", 0, FilesFixture.<FragmentStatusBinding>field(audio, "binding").rvMediaType.getAdapter().getItemCount());
        assertEquals(View.GONE, FilesFixture.<FragmentStatusBinding>field(audio, "binding").progressBar.getVisibility());
    }

    @Test
    public void storageRequestDenialClosesTheListOrOffersSettings() throws Exception {
        ShadowEnvironment.setIsExternalStorageEmulated(false);
        String[] perms = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // With a rationale to show, a denial finishes the list. With no rationale the denial is
        // treated as final, and the app-settings dialog activity opens while the list stays.
        shadowOf(pm).setShouldShowRequestPermissionRationale(perms[0], true);
        AudioListActivity asked = start(AudioListActivity.class);
        asked.onRequestPermissionsResult(1536, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue("a plain denial closes the list", asked.isFinishing());

        shadowOf(pm).setShouldShowRequestPermissionRationale(perms[0], false);
        AudioListActivity denied = start(AudioListActivity.class);
        denied.onRequestPermissionsResult(1536, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(denied.isFinishing());
        opened(denied, AppSettingsDialogHolderActivity.class);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void leavingAFileScreenAsksForTheUnlockOnReturn() throws Exception {
        // Each of the four screens is started, left and brought back; the text file also serves as
        // the video path, since only lifecycle behaviour is checked.
        String txt = FilesFixture.text("a.txt", "x").getAbsolutePath();
        Intent[] starts = {new Intent().setClass(RuntimeEnvironment.getApplication(), FileManagerActivity.class),
            new Intent().setClass(RuntimeEnvironment.getApplication(), StorageActivity.class),
            new Intent().setClass(RuntimeEnvironment.getApplication(), TextReaderActivity.class).putExtra("txtPath", txt),
            new Intent().setClass(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("videoPath", txt)};
        AppLockApplication app = AppLockApplication.Companion.getInstance();
        for (Intent intent : starts) {
            ActivityController<? extends Activity> c =
                    Robolectric.buildActivity((Class) Class.forName(intent.getComponent().getClassName()), intent).setup();
            assertNull("no unlock on the first start", shadowOf(c.get()).getNextStartedActivity());
            // pause, userLeaving and stop play the user leaving the app, which sets
            // skipNextSplash. Coming back through restart, start and resume then starts the unlock
            // screen tagged lock_from_lock_other_activity and clears the flag.
            c.pause().userLeaving().stop();
            assertTrue(app.isSkipNextSplash());
            c.restart().start().resume();
            assertEquals("lock_from_lock_other_activity", opened(c.get(), SplashUnlockActivity.class).getStringExtra("lock_from"));
            assertFalse(app.isSkipNextSplash());
            // A pause and resume with no userLeaving in between must not ask for the unlock again.
            c.pause().resume();
            assertNull("one unlock per leave", shadowOf(c.get()).getNextStartedActivity());
        }
    }

    @Test
    public void orphanFilesAreBuiltAndTheSixLeftOutAreNot() throws Exception {
        // Every class in built must load by name, and every class in leftOut must not. The
        // Placeholder name is made from FileConstant's package, with interfaces replaced by
        // activity.Placeholder.
        String[] built = {"gatekeeper.GateKeeper", "gatekeeper.GateKeeperRegistry", "com.google.firebase.sessions.SessionDetails",
            "app.drawable.Drawables", "app.resources.ViewTreeOwnerIds", FileConstant.class.getPackage().getName()
            .replace("interfaces", "activity.Placeholder"), "app.dialog.prompt.CheckBoxPromptKtKt",
            "view.poolingcontainer.PoolingContainerListener", "app.throwables.ThrowableSuppression", "app.iter.IteratorsKtKt",
            "dialog.message.DialogMessageHelper", "app.model.values.Size", "app.model.values.StepSpan", "property.IntProperty"};
        String[] leftOut = {"fensatix.FensaTix", "app.share.BundleJsonConverter", "app.share.ShareCallback",
            "com.google.firebase.sessions.SessionEvent", "com.google.firebase.sessions.SessionFirelogPublisher",
            "com.google.firebase.sessions.SessionLifecycleServiceBinder"};
        for (String name : built) assertTrue(name + " is built", exists(name));
        for (String name : leftOut) assertFalse(name + " stays out", exists(name));
    }

    /**
     * Class.forName also initialises the class, and only ClassNotFoundException is caught, so an
     * error thrown by a static initialiser propagates out of the test instead of giving false.
     */
    private static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

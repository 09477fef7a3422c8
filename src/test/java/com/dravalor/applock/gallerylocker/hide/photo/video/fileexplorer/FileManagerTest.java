package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer;

import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.click;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.ext;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.field;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.file;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.media;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.row;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.gallery.grid.DirectoryAdapter2;
import app.gallery.grid.MediaFileAdapter;
import app.ui.binding.ActivityStorageBinding;
import app.ui.binding.FileManagerBinding;
import applock.support.PreferencesManager;
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.TestSupport;
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashUnlockActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.AudioListActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.AudioPlayerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.FileManagerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.MediaActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.NormalFilePickActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.ShowImagePagerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.StorageActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.TextReaderActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoPlayerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoViewActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.ViewImageActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.WhatsappActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The file manager and the lists it opens (issue 8: J1-J4, J6-J10, J13, J23, J24, the orphan files). */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    private static final long DAY = 86_400L;
    private static final long T = 1_700_000_000L;
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        FilesFixture.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    private static <T extends Fragment> T page(FragmentActivity activity, ViewPager2 pager, int position) {
        pager.setCurrentItem(position, false);
        waitFor("page " + position, () -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null
                && activity.getSupportFragmentManager().findFragmentByTag("f" + position).isResumed());
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment;
    }

    @Test
    public void fileManagerShowsEightTilesWithSizesAndOpensEachList() throws Exception {
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/a.jpg", 1536, T);
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v.mp4", 2048, T);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/s.mp3", 1024, T);
        media(MediaStore.Files.getContentUri("external"), "Documents/r.PDF", 512, T);
        String statuses = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
        file(statuses + "1.jpg", 100, T);
        file(statuses + "2.mp4", 300, T);

        FileManagerActivity fm = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        FileManagerBinding b = field(fm, "binding");
        waitFor("sizes", () -> b.tvImageSize.getVisibility() == View.VISIBLE && b.tvVideoSize.getVisibility() == View.VISIBLE
                && b.tvAudioSize.getVisibility() == View.VISIBLE && b.tvDocumentSize.getVisibility() == View.VISIBLE);
        assertEquals("1.5 KB", b.tvImageSize.getText().toString());
        assertEquals("2 KB", b.tvVideoSize.getText().toString());
        assertEquals("1 KB", b.tvAudioSize.getText().toString());
        assertEquals("512 B", b.tvDocumentSize.getText().toString());
        assertEquals("400 B", b.tvWhatsappSize.getText().toString());
        assertEquals(2, PreferencesManager.get().getInt(FileConstant.getStatusCountKey()));

        RecyclerView tiles = b.rvMediaType;
        assertEquals(8, tiles.getAdapter().getItemCount());
        int[] titles = {R.string.downloads, R.string.whatsapp, R.string.videos, R.string.music, R.string.images,
                R.string.documents, R.string.archive, R.string.storage};
        for (int i = 0; i < 8; i++) {
            assertEquals(app.getString(titles[i]), ((TextView) row(tiles, i).findViewById(R.id.tvMediaType)).getText().toString());
        }
        TextView whatsappMark = row(tiles, 1).findViewById(R.id.tvMediaCount);
        assertEquals("a new status count marks the WhatsApp tile", View.VISIBLE, whatsappMark.getVisibility());

        click(tiles, 0);
        Intent downloads = nextIntent(fm);
        assertEquals(StorageActivity.class.getName(), downloads.getComponent().getClassName());
        assertTrue(downloads.getBooleanExtra("downloads", false));
        click(tiles, 1);
        assertEquals(WhatsappActivity.class.getName(), next(fm));
        assertEquals(app.getString(R.string.wp_not_install), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((TextView) row(tiles, 1).findViewById(R.id.tvMediaCount)).getVisibility());
        click(tiles, 2);
        Intent videos = nextIntent(fm);
        assertEquals(MediaActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(1, videos.getIntExtra("type", 0));
        click(tiles, 3);
        assertEquals(AudioListActivity.class.getName(), next(fm));
        click(tiles, 4);
        Intent images = nextIntent(fm);
        assertEquals(MediaActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(0, images.getIntExtra("type", 0));
        click(tiles, 5);
        Intent docs = nextIntent(fm);
        assertEquals(NormalFilePickActivity.class.getName(), docs.getComponent().getClassName());
        assertEquals(13, docs.getStringArrayExtra("Suffix").length);
        click(tiles, 6);
        assertArrayEquals(new String[] {"zip"}, nextIntent(fm).getStringArrayExtra("Suffix"));
        click(tiles, 7);
        Intent storage = nextIntent(fm);
        assertEquals(StorageActivity.class.getName(), storage.getComponent().getClassName());
        assertFalse(storage.hasExtra("downloads"));
    }

    @Test
    public void whatsappStatusCountOnlyFlagsAChange() throws Exception {
        // No .Statuses folder: nothing is counted or flagged.
        FileManagerActivity none = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        assertNull(field(none, "statusCount"));
        assertFalse(FilesFixture.<Boolean>field(none, "statusChanged"));
        // The same count as last time: no mark.
        file("Android/media/com.whatsapp/WhatsApp/Media/.Statuses/1.jpg", 10, T);
        PreferencesManager.get().putInt(FileConstant.getStatusCountKey(), 1);
        FileManagerActivity same = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        assertFalse(FilesFixture.<Boolean>field(same, "statusChanged"));
        FileManagerBinding b = field(same, "binding");
        assertEquals(View.GONE, row(b.rvMediaType, 1).findViewById(R.id.tvMediaCount).getVisibility());
    }

    @Test
    public void storageBrowserListsFoldersFirstEntersOpensViewersAndGoesBackUp() throws Exception {
        file("DCIM/photo.webp", 10, T);
        ext("DCIM").setLastModified((T - DAY) * 1000);
        file("notes.txt", 10, T + 6);
        file("doc.pdf", 10, T + 5);
        file("song.mp3", 10, T + 4);
        file("clip.mp4", 10, T + 3);
        file("data.xyz", 10, T + 2);
        file(".hidden", 10, T + 7);

        ActivityController<StorageActivity> controller = Robolectric.buildActivity(StorageActivity.class).setup();
        StorageActivity storage = controller.get();
        ActivityStorageBinding b = field(storage, "binding");
        waitFor("the root listing", () -> b.imagePickList.getAdapter().getItemCount() > 0);
        DirectoryAdapter2 adapter = (DirectoryAdapter2) b.imagePickList.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getDirectoryList().get(i).getName());
        assertEquals(List.of("DCIM", "notes.txt", "doc.pdf", "song.mp3", "clip.mp4", "data.xyz"), names.subList(0, 6));

        click(b.imagePickList, 0);
        assertEquals("DCIM", b.toolbar.tvToolbarName.getText().toString());
        DirectoryAdapter2 inDcim = (DirectoryAdapter2) b.imagePickList.getAdapter();
        assertEquals(1, inDcim.getItemCount());
        assertEquals("webp is listed as an image", 1, inDcim.getDirectoryList().get(0).getType());
        click(b.imagePickList, 0);
        Intent image = nextIntent(storage);
        assertEquals(ViewImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(ext("DCIM/photo.webp").getAbsolutePath(), image.getStringExtra("imagePath"));

        storage.onBackPressed();
        assertEquals(Environment.getExternalStorageDirectory().getName(), b.toolbar.tvToolbarName.getText().toString());
        assertEquals(names.size(), b.imagePickList.getAdapter().getItemCount());

        click(b.imagePickList, 1);
        assertEquals(ext("notes.txt").getAbsolutePath(), nextIntent(storage).getStringExtra("txtPath"));
        click(b.imagePickList, 2);
        Intent pdf = nextIntent(storage);
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(ext("doc.pdf").getAbsolutePath(), pdf.getStringExtra("path"));
        click(b.imagePickList, 3);
        Intent song = nextIntent(storage);
        assertEquals(AudioPlayerActivity.class.getName(), song.getComponent().getClassName());
        assertEquals("song.mp3", song.getStringExtra("audioName"));
        click(b.imagePickList, 4);
        Intent clip = nextIntent(storage);
        assertEquals(VideoViewActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(ext("clip.mp4").getAbsolutePath(), clip.getStringExtra("videoPath"));
        click(b.imagePickList, 5);
        Intent other = nextIntent(storage);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("content", other.getData().getScheme());

        storage.onBackPressed();
        assertTrue("Back at the root closes the browser", storage.isFinishing());
    }

    @Test
    public void downloadsTileBrowsesFromTheDownloadFolderAndStopsThere() throws Exception {
        file("Download/a/b.txt", 3, T);
        file("top.txt", 3, T);
        StorageActivity downloads = Robolectric.buildActivity(StorageActivity.class,
                new Intent(app, StorageActivity.class).putExtra("downloads", true)).setup().get();
        ActivityStorageBinding b = field(downloads, "binding");
        waitFor("the Download listing", () -> b.imagePickList.getAdapter().getItemCount() > 0);
        assertEquals(app.getString(R.string.downloads), b.toolbar.tvToolbarName.getText().toString());
        assertEquals(1, b.imagePickList.getAdapter().getItemCount());
        click(b.imagePickList, 0);
        assertEquals("b.txt", ((DirectoryAdapter2) b.imagePickList.getAdapter()).getDirectoryList().get(0).getName());
        downloads.onBackPressed();
        assertFalse(downloads.isFinishing());
        assertEquals("Download", b.toolbar.tvToolbarName.getText().toString());
        downloads.onBackPressed();
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void mediaActivityListsImagesByDayAndByFolderAndOpensTheViewer() throws Exception {
        File a = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/a.jpg", 10, T - 2 * DAY);
        File bb = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/b.jpg", 10, T - 2 * DAY + 60);
        File c = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Shots/c.png", 10, T);
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class).setup().get();
        assertEquals(app.getString(R.string.images), media.getBinding().toolbar.tvToolbarName.getText().toString());
        ViewPager2 pager = media.getBinding().viewPager;
        waitFor("two tabs", () -> pager.getAdapter() != null && media.getBinding().tabLayout.getTabCount() == 2);
        assertEquals(app.getString(R.string.folder), media.getBinding().tabLayout.getTabAt(1).getText().toString());

        ImagePickerFragment files = page(media, pager, 0);
        RecyclerView grid = files.binding.imageList;
        waitFor("the image grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) types[i] = grid.getAdapter().getItemViewType(i);
        assertArrayEquals("a day header before c, then before b and a", new int[] {1, 0, 1, 0, 0}, types);
        click(grid, 4);
        assertEquals(a.getAbsolutePath(), nextIntent(media).getStringExtra("imagePath"));
        assertEquals(3, FileConstant.images.size());

        // The pager that reads the same list swipes from the given image to the next.
        ShowImagePagerActivity pagerActivity = Robolectric.buildActivity(ShowImagePagerActivity.class,
                new Intent(app, ShowImagePagerActivity.class).putExtra("pos", 1)).setup().get();
        RecyclerView pages = pagerActivity.binding.imagesList;
        assertEquals(3, pages.getAdapter().getItemCount());
        FilesFixture.idle(100);
        androidx.recyclerview.widget.LinearLayoutManager lm = (androidx.recyclerview.widget.LinearLayoutManager) pages.getLayoutManager();
        assertEquals(1, lm.findFirstCompletelyVisibleItemPosition());
        // A slow drag two thirds of a page to the left; on release the pager snaps to the next image.
        long t = android.os.SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 280; x >= 80; x -= 20) {
            t += 100;
            pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 80, 100, 0));
        FilesFixture.idle(1000);
        assertEquals("a swipe snaps to the next image", 2, lm.findFirstCompletelyVisibleItemPosition());
        assertEquals(app.getString(R.string.images), pagerActivity.binding.toolbarTitle.getText().toString());

        Fragment folders = page(media, pager, 1);
        RecyclerView dirs = FilesFixture.<app.ui.binding.FragmentFilesBinding>field(folders, "binding").imageList;
        waitFor("the folders", () -> dirs.getAdapter() != null && dirs.getAdapter().getItemCount() == 2);
        assertEquals("Shots", ((TextView) row(dirs, 0).findViewById(R.id.tvDirectoryName)).getText().toString());
        click(dirs, 1);
        assertEquals(2, dirs.getAdapter().getItemCount());
        click(dirs, 0);
        assertEquals(bb.getAbsolutePath(), nextIntent(media).getStringExtra("imagePath"));
        media.onBackPressed();
        waitFor("the folders again", () -> dirs.getAdapter().getItemCount() == 2 && dirs.getAdapter() instanceof app.gallery.grid.DirectoryAdapter);
        assertFalse(media.isFinishing());
        media.onBackPressed();
        assertTrue(media.isFinishing());
        assertNotNull(c);
    }

    @Test
    public void mediaActivityOfVideosOpensThePlayerAtTheTappedVideo() throws Exception {
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/x.mp4", 10, T);
        File older = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/y.mp4", 10, T - 60);
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class,
                new Intent(app, MediaActivity.class).putExtra("type", 1)).setup().get();
        assertEquals(app.getString(R.string.videos), media.getBinding().toolbar.tvToolbarName.getText().toString());
        ImagePickerFragment files = page(media, media.getBinding().viewPager, 0);
        RecyclerView grid = files.binding.imageList;
        waitFor("the video grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        click(grid, 2);
        Intent play = nextIntent(media);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("pos", -1));
        assertEquals(older.getAbsolutePath(), FileConstant.getVideos().get(1).getPath());
    }

    @Test
    public void musicListsDeviceAudioAndOpensThePlayer() throws Exception {
        File s = media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/song.mp3", 10, T);
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Ringtones/ring.ogg", 10, T - 1);
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        app.ui.binding.ActivityAudioPickBinding b = field(list, "binding");
        waitFor("the audio list", () -> b.rvImagePick.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, b.pbFilePick.getVisibility());
        assertEquals("01:01", ((TextView) row(b.rvImagePick, 0).findViewById(R.id.tv_duration)).getText().toString());
        click(b.rvImagePick, 0);
        Intent play = nextIntent(list);
        assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(s.getAbsolutePath(), play.getStringExtra("audioPath"));
        assertEquals("song", play.getStringExtra("audioName"));
    }

    private NormalFilePickActivity picker(String... suffixes) {
        NormalFilePickActivity picker = Robolectric.buildActivity(NormalFilePickActivity.class,
                new Intent(app, NormalFilePickActivity.class).putExtra("Suffix", suffixes)).setup().get();
        FilesFixture.idle(2100);
        waitFor("the files", () -> picker.binding.pbFilePick.getVisibility() == View.GONE);
        return picker;
    }

    @Test
    public void documentsListMatchingFilesAndOpenTheRightViewer() throws Exception {
        String[] documents = {"txt", "xlsx", "xls", "doc", "docX", "ppt", ".pptx", "pdf", "ODT", "apk", "CSV", "SQL", "PSD"};
        File txt = media(MediaStore.Files.getContentUri("external"), "Documents/a.txt", 10, T);
        File pdf = media(MediaStore.Files.getContentUri("external"), "Documents/b.PDF", 10, T - 1);
        media(MediaStore.Files.getContentUri("external"), "Documents/c.DOCX", 10, T - 2);
        media(MediaStore.Files.getContentUri("external"), "Documents/d.pptx", 10, T - 3);
        media(MediaStore.Files.getContentUri("external"), "Download/e.zip", 10, T - 4);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/f.jpg", 10, T - 5);
        NormalFilePickActivity picker = picker(documents);
        assertEquals(app.getString(R.string.file_picker), picker.binding.toolbar.tvToolbarName.getText().toString());
        RecyclerView list = picker.binding.rvImagePick;
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("a.txt", ((TextView) row(list, 0).findViewById(R.id.tv_file_title)).getText().toString());
        click(list, 0);
        Intent reader = nextIntent(picker);
        assertEquals(TextReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(txt.getAbsolutePath(), reader.getStringExtra("txtPath"));
        click(list, 1);
        assertEquals(pdf.getAbsolutePath(), nextIntent(picker).getStringExtra("path"));
        click(list, 2);
        Intent word = nextIntent(picker);
        assertEquals(Intent.ACTION_VIEW, word.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", word.getType());

        NormalFilePickActivity archives = picker("zip");
        assertEquals(app.getString(R.string.archive), archives.binding.toolbar.tvToolbarName.getText().toString());
        assertEquals(1, archives.binding.rvImagePick.getAdapter().getItemCount());
    }

    @Test
    public void whatsappTabsListEachFolderNewestFirstAndOpenItsViewer() throws Exception {
        String base = "Android/media/com.whatsapp/WhatsApp/Media/";
        file(base + ".Statuses/old.jpg", 10, T - 10);
        File newest = file(base + ".Statuses/new.mp4", 10, T);
        file(base + ".Statuses/.nomedia", 0, T + 1);
        File doc = file(base + "WhatsApp Documents/r.pdf", 10, T);
        WhatsappActivity wa = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        ViewPager2 pager = FilesFixture.<app.ui.binding.ActivityWhatsappBinding>field(wa, "binding").pager;
        com.google.android.material.tabs.TabLayout tabs = FilesFixture.<app.ui.binding.ActivityWhatsappBinding>field(wa, "binding").tabLayout;
        waitFor("six tabs", () -> tabs.getTabCount() == 6);
        assertEquals(app.getString(R.string.audios), tabs.getTabAt(5).getText().toString());

        Fragment statuses = page(wa, pager, 0);
        RecyclerView grid = FilesFixture.<app.ui.binding.FragmentStatusBinding>field(statuses, "binding").rvMediaType;
        MediaFileAdapter adapter = (MediaFileAdapter) grid.getAdapter();
        waitFor("the statuses", () -> adapter.getItemCount() == 2);
        assertEquals("new.mp4", adapter.getMediaFiles().get(0).getName());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        click(grid, 0);
        Intent play = nextIntent(wa);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), FileConstant.getVideos().get(play.getIntExtra("pos", -1)).getPath());
        click(grid, 1);
        assertEquals(ViewImageActivity.class.getName(), next(wa));

        Fragment documents = page(wa, pager, 3);
        RecyclerView docs = FilesFixture.<app.ui.binding.FragmentStatusBinding>field(documents, "binding").rvMediaType;
        waitFor("the documents", () -> docs.getAdapter().getItemCount() == 1);
        click(docs, 0);
        assertEquals(doc.getAbsolutePath(), nextIntent(wa).getStringExtra("path"));
    }

    @Test
    public void storageRequestDenialClosesTheListOrOffersSettings() {
        ShadowEnvironment.setIsExternalStorageEmulated(false);
        String[] perms = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        AudioListActivity asked = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        // A rationale comes first; its OK asks the system.
        android.app.Dialog rationale = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (rationale != null && rationale.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) rationale).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        asked.onRequestPermissionsResult(1536, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue("a plain denial closes the list", asked.isFinishing());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], false);
        AudioListActivity denied = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        denied.onRequestPermissionsResult(1536, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(denied.isFinishing());
        assertEquals("a permanent denial offers the settings", pub.devrel.easypermissions.AppSettingsDialogHolderActivity.class.getName(),
                next(denied));
    }

    @Test
    public void leavingAFileScreenAsksForTheUnlockOnReturn() throws Exception {
        File txt = FilesFixture.text("a.txt", "x");
        Intent[] starts = {
            new Intent(app, FileManagerActivity.class),
            new Intent(app, StorageActivity.class),
            new Intent(app, TextReaderActivity.class).putExtra("txtPath", txt.getAbsolutePath()),
            new Intent(app, VideoViewActivity.class).putExtra("videoPath", txt.getAbsolutePath()),
        };
        for (Intent start : starts) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class) Class.forName(start.getComponent().getClassName()), start).setup();
            assertNull("no unlock on the first start", shadowOf(c.get()).getNextStartedActivity());
            c.pause().userLeaving().stop();
            assertTrue(AppLockApplication.Companion.getInstance().isSkipNextSplash());
            c.restart().start().resume();
            Intent unlock = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(SplashUnlockActivity.class.getName(), unlock.getComponent().getClassName());
            assertEquals("lock_from_lock_other_activity", unlock.getStringExtra("lock_from"));
            assertFalse(AppLockApplication.Companion.getInstance().isSkipNextSplash());
            c.pause().resume();
            assertNull("one unlock per leave", shadowOf(c.get()).getNextStartedActivity());
        }
    }

    @Test
    public void orphanFilesAreBuiltAndTheSixLeftOutAreNot() {
        String[] built = {"gatekeeper.GateKeeper", "gatekeeper.GateKeeperRegistry", "com.google.firebase.sessions.SessionDetails",
            "app.drawable.Drawables", "app.resources.ViewTreeOwnerIds",
            "com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.Placeholder",
            "app.dialog.prompt.CheckBoxPromptKtKt", "view.poolingcontainer.PoolingContainerListener",
            "app.throwables.ThrowableSuppression", "app.iter.IteratorsKtKt", "dialog.message.DialogMessageHelper",
            "app.model.values.Size", "app.model.values.StepSpan", "property.IntProperty"};
        for (String name : built) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(name + " is in the build", e);
            }
        }
        String[] leftOut = {"fensatix.FensaTix", "app.share.BundleJsonConverter", "app.share.ShareCallback",
            "com.google.firebase.sessions.SessionEvent", "com.google.firebase.sessions.SessionFirelogPublisher",
            "com.google.firebase.sessions.SessionLifecycleServiceBinder"};
        for (String name : leftOut) {
            try {
                Class.forName(name);
                throw new AssertionError(name + " stays out of the build");
            } catch (ClassNotFoundException expected) {
                // left out, as the build says
            }
        }
    }
}

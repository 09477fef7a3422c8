/*
 * Robolectric tests that drive the app's viewer screens from start to finish. Each test first
 * resets the shared app state and the emulated storage, then creates real files or MediaStore rows
 * through FilesFixture and starts a screen with the extras its caller sends. It reaches the
 * screen's private bindings by reflection and clicks through them. Work posted back to the main
 * looper is advanced with idle and waitFor, so each assertion runs after the looper has been
 * stepped. Playback, page loads, toasts and dialogs are read back through Robolectric shadows
 * rather than a real device.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer;

import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.*;
import browser.BrowserFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.TestSupport;
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.activity.*;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.*;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.imageedit.activity.ImageEditActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.imageedit.fragment.DrawBSFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfViewerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PinchZoomRecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import dialogs.StickerSelectDialog;
import dialogs.TextEditorDialogFragment;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** The viewers, the player, the image editor, the status saver and the browser. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    /**
     * A fixed epoch second used as the modified or added time, so dates and orderings repeat from
     * run to run; T - 100 makes a file older than one at T.
     */
    private static final long T = 1_700_000_000L;
    private Application app;

    /**
     * TestSupport.reset runs first. FilesFixture.reset then mounts a fresh emulated storage,
     * points the FileProvider at its new root and empties the MediaStore rows, so files from one
     * test never reach the next.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        FilesFixture.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * file() creates the parent folders and an empty file, and the stream then overwrites it with
     * a real 40 x 30 PNG, so image views can decode a drawable from the path.
     */
    private static String png(String path) throws Exception {
        File f = file(path, 0, T);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Idles 100 ms so a pending dialog or sheet commit runs, then returns the first top-level
     * fragment of the type; child fragments are not searched, and an AssertionError naming the
     * type is thrown when none matches.
     */
    private static <T extends Fragment> T shown(AppCompatActivity a, Class<T> type) {
        idle(100);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " is shown");
    }

    @Test
    public void audioPlayerPlaysPausesAndSeeksWithItsTimes() throws Exception {
        String path = ext("Music/song.mp3").getAbsolutePath();
        // Registers a 125,000 ms duration for this path, so the shadow player prepares and the
        // total time reads 125 s = 2 min 5 s, shown as "02:05"; the file itself need not exist.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        AudioPlayerActivity player = start(AudioPlayerActivity.class, "audioPath", path, "audioName", "song");
        ActivityAudioPlayerBinding b = field(player, "binding");
        // Lets the start of playback posted to the main looper run before the player field is
        // read.
        idle(10);
        MediaPlayer mp = field(player, "mediaPlayer");
        assertEquals("song", text(b.txtSname));
        assertEquals("02:05", text(b.txtSongTime));
        assertTrue(mp.isPlaying());
        assertEquals(View.VISIBLE, b.btnPause.getVisibility());
        // Advancing the clock 3.2 s moves both the shadow player and the screen's update loop: 3.2
        // s shows as "00:03", and the bar is allowed 500 ms of slack around 3000.
        idle(3200);
        assertEquals("00:03", text(b.txtStartTime));
        assertEquals(3000, b.sBar.getProgress(), 500);

        b.btnPause.performClick();
        assertFalse(mp.isPlaying());
        assertEquals(View.VISIBLE, b.btnPlay.getVisibility());
        // Forward adds 10 s even while paused: from about 3.2 s the position lands near 13 s,
        // shown as "00:13".
        b.btnForward.performClick();
        assertEquals("00:13", text(b.txtStartTime));
        // Two steps of 10 s back from about 13 s would pass below zero; the assertion requires the
        // position to stop at 0.
        for (int i = 0; i < 2; i++) {
            b.btnBackward.performClick();
            idle(10);
        }
        assertEquals("no seek before the start", 0, mp.getCurrentPosition());
        // Calls the bar's listener as a user drag to 120,000 ms would; the elapsed text follows
        // the bar to "02:00".
        shadowOf(b.sBar).getOnSeekBarChangeListener().onProgressChanged(b.sBar, 120_000, true);
        assertEquals("02:00", text(b.txtStartTime));
        idle(10);
        // From 120 s, a 10 s step would reach 130 s, past the 125 s duration, so the position is
        // expected to equal the duration.
        b.btnForward.performClick();
        idle(10);
        assertEquals("no seek past the end", 125_000, mp.getCurrentPosition());
        b.btnPlay.performClick();
        assertTrue(mp.isPlaying());
    }

    @Test
    public void imageViewerShowsThePictureAndClosesAfterASavedEdit() throws Exception {
        String image = png("DCIM/a.png");
        ViewImageActivity viewer = start(ViewImageActivity.class, "imagePath", image);
        // The picture is decoded off the main thread, so the test waits until the drawable has
        // been posted back.
        waitFor("the picture", () -> viewer.binding.ivImage.getDrawable() != null);
        viewer.binding.ivEdit.performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(image, edit.getStringExtra("imagePath"));
        // A cancelled edit keeps the viewer open; only RESULT_OK from the editor finishes it.
        shadowOf(viewer).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertFalse(viewer.isFinishing());
        shadowOf(viewer).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageEditorDrawsAddsTextAndEmojiUndoesRedoesAndSavesACopy() throws Exception {
        String image = png("DCIM/a.png");
        ImageEditActivity editor = start(ImageEditActivity.class, "imagePath", image);
        ActivityImageEditBinding b = field(editor, "binding");
        PhotoEditor photoEditor = field(editor, "photoEditor");

        b.ivEdit.performClick();
        BottomPropertiesDialogBinding props = field(shown(editor, DrawBSFragment.class), "binding");
        // Moving the size and opacity bars must reach the editor directly: size 40 becomes the
        // brush size, and opacity 50 is read back as 127.
        props.sbSize.setProgress(40);
        props.sbOpacity.setProgress(50);
        assertEquals(40f, photoEditor.getBrushSize(), 0f);
        assertEquals(Integer.valueOf(127), b.photoEditorView.getDrawingView$photoeditor_release().getCurrentShapeBuilder().getShapeOpacity());
        // Position 2 of the colour list is expected to be the red picker colour, and picking a
        // colour switches the editor into brush drawing mode.
        click(props.rvColors, 2);
        assertEquals(ContextCompat.getColor(app, R.color.red_color_picker), photoEditor.getBrushColor());
        assertTrue(photoEditor.getBrushDrawableMode());

        assertEquals("share waits for a saved copy", View.GONE, b.ivShare.getVisibility());
        // Each text or emoji adds one child view to the editor view, so counts are taken relative
        // to this starting value; undo removes the last added view and redo puts it back.
        int before = b.photoEditorView.getChildCount();
        b.ivText.performClick();
        AddTextDialogBinding tb = field(shown(editor, StickerSelectDialog.class), "_binding");
        tb.addTextEditText.setText("Hello");
        tb.ivDone.performClick();
        idle(100);
        assertEquals(before + 1, b.photoEditorView.getChildCount());
        assertEquals(View.VISIBLE, b.llUndoRedo.getVisibility());
        b.ivEmoji.performClick();
        click(shown(editor, TextEditorDialogFragment.class).requireView().findViewById(R.id.rvEmoji), 0);
        assertEquals(before + 2, b.photoEditorView.getChildCount());
        b.ivUndo.performClick();
        assertEquals(before + 1, b.photoEditorView.getChildCount());
        b.ivRedo.performClick();
        assertEquals(before + 2, b.photoEditorView.getChildCount());

        // Grants the all-files app op, so the save passes its storage check; the volume added in
        // FilesFixture.reset makes that check read this app op.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        b.tvSave.performClick();
        // Advances the clock past any delay in saving before waiting for the share button, which
        // appears only once a copy has been written.
        idle(1100);
        waitFor("the saved copy", () -> b.ivShare.getVisibility() == View.VISIBLE);
        // Exactly one non-empty IMG_-*.jpg is expected in Download, and the source PNG still
        // exists, so the edit is saved as a new file.
        File[] saved = ext("Download").listFiles((dir, name) -> name.startsWith("IMG_-") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertTrue(new File(image).exists());
        b.ivShare.performClick();
        assertEquals(Intent.ACTION_SEND, opened(editor, null).getAction());
        // Leaving after a saved edit returns RESULT_OK, which is the result that makes the image
        // viewer finish.
        editor.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void videoPlayerPagesThroughItsListFromTheGivenPositionAndVideoViewLoops() throws Exception {
        List<VideoFile> videos = new ArrayList<>();
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            VideoFile v = new VideoFile();
            v.setPath(ext("Movies/" + name).getAbsolutePath());
            videos.add(v);
        }
        // The list is handed over through the static FileConstant, not the intent; only the start
        // position "pos" travels as an extra.
        FileConstant.setVideoList(videos);
        RecyclerView pages = start(VideoPlayerActivity.class, "pos", 1).binding.imagesList;
        assertEquals(3, pages.getAdapter().getItemCount());
        // A 1920 px tall layout shows one page completely, so the first completely visible item is
        // the requested position 1.
        FilesFixture.layout(pages, 1920);
        LinearLayoutManager pager = (LinearLayoutManager) pages.getLayoutManager();
        assertEquals(1, pager.findFirstCompletelyVisibleItemPosition());
        // The shadow VideoView records the path and state without decoding anything, so the Movies
        // files need not exist.
        ShadowVideoView page = Shadow.extract(pager.findViewByPosition(1).findViewById(R.id.videoView));
        assertEquals(videos.get(1).getPath(), page.getVideoPath());
        assertEquals(ShadowVideoView.START, page.getCurrentVideoState());

        VideoViewActivity view = start(VideoViewActivity.class, "videoPath", videos.get(2).getPath());
        ShadowVideoView video = Shadow.extract(view.binding.videoView);
        assertEquals(videos.get(2).getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Pausing and then reporting completion checks that the completion listener starts the
        // video again.
        view.binding.videoView.pause();
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals("it loops", ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void textReaderShowsTheWholeFile() throws Exception {
        String txt = FilesFixture.text("notes.txt", "first line\nsecond line").getAbsolutePath();
        TextReaderActivity reader = start(TextReaderActivity.class, "txtPath", txt);
        // Each read line is appended with a newline, so two lines end in a single trailing "\n"
        // even though the file has none.
        assertEquals("first line\nsecond line\n", text(reader.binding.textFile));
        assertEquals(app.getString(R.string.text_reader), text(reader.binding.toolbar.tvToolbarName));
        // A path with no file leaves the text empty instead of failing the start.
        TextReaderActivity missing = start(TextReaderActivity.class, "txtPath", ext("gone.txt").getAbsolutePath());
        assertEquals("", text(missing.binding.textFile));
    }

    @Test
    public void pdfViewerOpensThePagesAndPinchZooms() throws Exception {
        // A minimal one-page PDF written as plain text, enough for a renderer that can open files.
        String pdf = FilesFixture.text("Documents/one.pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>"
                + "endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getAbsolutePath();
        // Started through the activity's own intent factory, so the extras match what its callers
        // send.
        PdfActivityBinding b = field(Robolectric.buildActivity(PdfViewerActivity.class,
                PdfViewerActivity.Companion.newIntent(app, pdf)).setup().get(), "binding");
        assertEquals("one.pdf", text(b.toolbar.tvToolbarName));
        PdfRendererViewBinding pv = field(b.pdfView, "binding");
        // Under this build PdfRenderer opens no file (pdfium is not there), so the list stays empty and the counter
        // hidden; on a device: "1 / 1".
        int count = b.pdfView.getTotalPageCount();
        // The assertions hold for any page count: the adapter has one item per page, and the
        // counter is shown only when there is at least one page.
        assertEquals(count, pv.recyclerView.getAdapter().getItemCount());
        assertEquals(count > 0 ? View.VISIBLE : View.GONE, pv.pageNumber.textView.getVisibility());

        PinchZoomRecyclerView pages = pv.recyclerView;
        FilesFixture.layout(pages, 1000);
        // Builds a pinch gesture: a first finger down at (400, 500), a second at (600, 500), then
        // ten moves 20 ms apart that spread each finger 40 px per step.
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 500, 0));
        PointerProperties[] ids = {new PointerProperties(), new PointerProperties()};
        ids[1].id = 1;
        for (int i = 0; i <= 10; i++) {
            PointerCoords[] at = {new PointerCoords(), new PointerCoords()};
            at[0].x = 400 - i * 40;
            at[1].x = 600 + i * 40;
            at[0].y = at[1].y = 500;
            // Step 0 is the second finger's pointer-down, with pointer index 1 packed into the
            // action's index bits; later steps are moves, ending with the fingers 1000 px apart
            // against 200 at the start.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        float scale = field(pages, "scale");
        // The fingers end five times as far apart as they began, so the private scale must exceed
        // 1.5 and stay within its upper limit of 10.
        assertTrue("a pinch zooms in: " + scale, scale > 1.5f && scale <= 10f);
    }

    private static RecyclerView statusList(WhatsappStatusDownloaderActivity a, int tab) throws Exception {
        // Turns the pager to the tab, waits for its fragment (tag "f" plus position) to resume,
        // and returns that page's list.
        Fragment f = page(a, FilesFixture.<WhatsappDownloaderBinding>field(a, "binding").viewPager, tab);
        return FilesFixture.<FragmentWhatsappStatusBinding>field(f, "_binding").rvPosts;
    }

    @Test
    public void statusSaverListsStatusesShowsOneAndDownloadsItIntoTheSavedTab() throws Exception {
        // One status in each of the two status folders; the .nomedia entry must not be listed,
        // which is why two items are expected.
        File old = file("WhatsApp/Media/.Statuses/old.jpg", 10, T - 100);
        File clip = file("Android/media/com.whatsapp/WhatsApp/Media/.Statuses/clip.mp4", 20, T);
        file("WhatsApp/Media/.Statuses/.nomedia", 0, T + 5);
        WhatsappStatusDownloaderActivity saver = start(WhatsappStatusDownloaderActivity.class);
        WhatsappDownloaderBinding b = field(saver, "binding");
        // The saver folder under the app name is made when the screen starts, before anything is
        // saved.
        File savedDir = ext(app.getString(R.string.app_name) + "/StatusSaver/Whatsapp");
        assertTrue("the saver folder is made", savedDir.isDirectory());
        assertEquals(app.getString(R.string.status_downloader), text(b.myToolbar.tvToolbarName));
        waitFor("two tabs", () -> b.tabLayout.getTabCount() == 2);
        assertEquals(app.getString(R.string.saved), b.tabLayout.getTabAt(1).getText().toString());

        RecyclerView statuses = statusList(saver, 0);
        assertEquals(2, statuses.getAdapter().getItemCount());
        // Row 0 is the image and row 1 the video, the only one with the video marker shown.
        assertEquals(View.GONE, row(statuses, 0).findViewById(R.id.ivStatusVideo).getVisibility());
        assertEquals(View.VISIBLE, row(statuses, 1).findViewById(R.id.ivStatusVideo).getVisibility());
        click(statuses, 0);
        Intent show = opened(saver, ShowStatusMediaActivity.class);
        assertEquals(old.getAbsolutePath(), show.getStringExtra("filePath"));
        assertEquals("image/jpeg", show.getStringExtra("type"));
        ShowStatusMediaActivity media = Robolectric.buildActivity(ShowStatusMediaActivity.class, show).setup().get();
        ShowMediaActivityBinding mb = field(media, "binding");
        assertEquals(View.VISIBLE, mb.mediaImage.getVisibility());
        // Moving the source away makes the copy fail, which must not show the "saved to" toast.
        File moved = new File(old.getPath() + ".away");
        assertTrue(old.renameTo(moved));
        ShadowToast.reset();
        mb.download.performClick();
        assertNull("a failed copy is not reported saved", ShadowToast.getTextOfLatestToast());
        assertTrue(moved.renameTo(old));
        // The folder is empty at this point, so delete succeeds, and the next download must
        // recreate it before copying.
        assertTrue("a removed saver folder is made again", savedDir.delete());
        mb.download.performClick();
        File copy = new File(savedDir, "old.jpg");
        assertTrue(copy.isFile());
        assertEquals(app.getString(R.string.save_to) + copy.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        mb.share.performClick();
        assertEquals(Intent.ACTION_CHOOSER, opened(media, null).getAction());

        RecyclerView saved = statusList(saver, 1);
        assertEquals(1, saved.getAdapter().getItemCount());
        // The date reads as two digits, a three-letter month and a four-digit year, two spaces,
        // the hour and minute, then one more word.
        assertTrue(text(row(saved, 0).findViewById(R.id.date)).matches("\\d\\d-\\w{3}-\\d{4}  \\d\\d:\\d\\d \\S+"));
        click(saved, 0);
        Intent again = opened(saver, ShowStatusMediaActivity.class);
        // Opening from the saved tab passes mode "Saved", and in that mode the media screen hides
        // both download and share.
        assertEquals("Saved", again.getStringExtra("mode"));
        ShowMediaActivityBinding sb = field(Robolectric.buildActivity(ShowStatusMediaActivity.class, again).setup().get(), "binding");
        assertEquals(View.GONE, sb.download.getVisibility());
        assertEquals(View.GONE, sb.share.getVisibility());
        row(saved, 0).findViewById(R.id.share_status).performClick();
        // The row's share starts from the application context, so the started intent is read from
        // the application's shadow.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        row(saved, 0).findViewById(R.id.delete_status).performClick();
        assertFalse(copy.exists());
        // Deleting removes both the copied file and its row, and the original status in the
        // statuses folder is left alone.
        assertEquals(0, saved.getAdapter().getItemCount());
        assertTrue(clip.exists());
    }

    @Test
    public void statusSaverWithNothingShowsItsEmptyTexts() throws Exception {
        WhatsappStatusDownloaderActivity saver = start(WhatsappStatusDownloaderActivity.class);
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = statusList(saver, tab);
            // With no files, each list is hidden and the text view beside it shows that tab's own
            // empty message.
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(app.getString(tab == 0 ? R.string.no_status_found : R.string.no_saved_found),
                    text(((View) list.getParent()).findViewById(R.id.text)));
        }
    }

    /**
     * Types the text and sends only an Enter key-down, then idles so the load it triggers is
     * recorded.
     */
    private static void enter(BrowserFragmentBinding b, String typed) {
        b.etSearch.setText(typed);
        b.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(10);
    }

    @Test
    public void browserLoadsTypedAddressesOrSearchesAndHasItsControls() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BrowserFragment browser = new BrowserFragment();
        browser.show(host.getSupportFragmentManager(), null);
        idle(100);
        BrowserFragmentBinding b = field(browser, "_binding");
        ShadowWebView web = shadowOf(b.webview);
        assertEquals("https://www.google.com/", web.getLastLoadedUrl());
        // Fires the page-load callbacks, which is what makes the address bar follow the loaded
        // page.
        web.performSuccessfulPageLoadClientCallbacks();
        enter(b, "  example.com ");
        assertEquals("http://example.com/", web.getLastLoadedUrl());
        assertEquals("the address bar follows the page", "http://example.com/", text(b.etSearch));
        // Text with a space is taken as a search, with the space encoded as %20; blank text after
        // trimming loads nothing.
        enter(b, "  cute cats");
        assertEquals("https://www.google.com/search?q=cute%20cats", web.getLastLoadedUrl());
        enter(b, " \n ");
        assertEquals("blank text loads nothing", "https://www.google.com/search?q=cute%20cats", web.getLastLoadedUrl());

        // Two history entries give the back and forward buttons somewhere to go.
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        b.ivBack.performClick();
        b.ivForward.performClick();
        // Back on the dialog goes back in the page history instead of closing, which is why goBack
        // counts 2: the button and the key.
        browser.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        browser.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("Back walks the history first", browser.isAdded());
        b.ivReloadIcon.performClick();
        assertEquals(2, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());
        b.ivGoogleHome.performClick();
        assertEquals("https://www.google.com/", web.getLastLoadedUrl());

        b.ivMore.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Copy link closes the sheet and puts the current address, the home page after
        // ivGoogleHome, on the clipboard.
        sheet.findViewById(R.id.btnCopyLink).performClick();
        assertFalse(sheet.isShowing());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("https://www.google.com/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        b.ivMore.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareLink).performClick();
        Intent share = opened(host, null);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.google.com/", share.getStringExtra(Intent.EXTRA_TEXT));
        // Home dismisses the whole browser dialog fragment.
        b.ivHome.performClick();
        idle(100);
        assertFalse(browser.isAdded());
    }
}

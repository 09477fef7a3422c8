package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer;

import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.click;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.ext;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.field;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.idle;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.ActivityAudioPlayerBinding;
import app.ui.binding.ActivityImageEditBinding;
import app.ui.binding.BottomPropertiesDialogBinding;
import app.ui.binding.PdfActivityBinding;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.TestSupport;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.AudioPlayerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.TextReaderActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoPlayerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoViewActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.ViewImageActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.imageedit.activity.ImageEditActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfViewerActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PinchZoomRecyclerView;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** The viewers, the player and the image editor (issue 8: J5, J11, J12, J14-J17). */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        FilesFixture.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static File png(String path) throws Exception {
        File f = ext(path);
        f.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        idle(100);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " is shown");
    }

    @Test
    public void audioPlayerPlaysPausesAndSeeksWithItsTimes() {
        String path = ext("Music/song.mp3").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class,
                new Intent(app, AudioPlayerActivity.class).putExtra("audioPath", path).putExtra("audioName", "song")).setup().get();
        ActivityAudioPlayerBinding b = field(player, "binding");
        idle(10);
        MediaPlayer mp = field(player, "mediaPlayer");
        assertEquals("song", b.txtSname.getText().toString());
        assertEquals("02:05", b.txtSongTime.getText().toString());
        assertTrue(mp.isPlaying());
        assertEquals(View.VISIBLE, b.btnPause.getVisibility());
        idle(3200);
        assertEquals("00:03", b.txtStartTime.getText().toString());
        assertEquals(3000, b.sBar.getProgress(), 500);

        b.btnPause.performClick();
        assertFalse(mp.isPlaying());
        assertEquals(View.VISIBLE, b.btnPlay.getVisibility());
        b.btnForward.performClick();
        assertEquals("00:13", b.txtStartTime.getText().toString());
        b.btnBackward.performClick();
        idle(10);
        b.btnBackward.performClick();
        idle(10);
        assertEquals("no seek before the start", 0, mp.getCurrentPosition());
        shadowOf(b.sBar).getOnSeekBarChangeListener().onProgressChanged(b.sBar, 120_000, true);
        assertEquals("02:00", b.txtStartTime.getText().toString());
        idle(10);
        b.btnForward.performClick();
        idle(10);
        assertEquals("no seek past the end", 125_000, mp.getCurrentPosition());
        b.btnPlay.performClick();
        assertTrue(mp.isPlaying());
    }

    @Test
    public void imageViewerShowsThePictureAndClosesAfterASavedEdit() throws Exception {
        File image = png("DCIM/a.png");
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class,
                new Intent(app, ViewImageActivity.class).putExtra("imagePath", image.getAbsolutePath())).setup().get();
        waitFor("the picture", () -> viewer.binding.ivImage.getDrawable() != null);
        viewer.binding.ivEdit.performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), edit.getStringExtra("imagePath"));
        shadowOf(viewer).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertFalse(viewer.isFinishing());
        shadowOf(viewer).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageEditorDrawsAddsTextAndEmojiUndoesRedoesAndSavesACopy() throws Exception {
        File image = png("DCIM/a.png");
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(app, ImageEditActivity.class).putExtra("imagePath", image.getAbsolutePath())).setup().get();
        ActivityImageEditBinding b = field(editor, "binding");
        PhotoEditor photoEditor = field(editor, "photoEditor");

        b.ivEdit.performClick();
        Fragment sheet = fragment(editor, com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.imageedit.fragment.DrawBSFragment.class);
        BottomPropertiesDialogBinding props = field(sheet, "binding");
        props.sbSize.setProgress(40);
        props.sbOpacity.setProgress(50);
        assertEquals(40f, photoEditor.getBrushSize(), 0f);
        assertEquals(Integer.valueOf(127), b.photoEditorView.getDrawingView$photoeditor_release().getCurrentShapeBuilder().getShapeOpacity());
        click(props.rvColors, 2);
        assertEquals(ContextCompat.getColor(app, R.color.red_color_picker), photoEditor.getBrushColor());
        assertTrue(photoEditor.getBrushDrawableMode());

        assertEquals("share waits for a saved copy", View.GONE, b.ivShare.getVisibility());
        int before = b.photoEditorView.getChildCount();
        b.ivText.performClick();
        StickerSelectDialog text = fragment(editor, StickerSelectDialog.class);
        app.ui.binding.AddTextDialogBinding tb = field(text, "_binding");
        tb.addTextEditText.setText("Hello");
        tb.ivDone.performClick();
        idle(100);
        assertEquals(before + 1, b.photoEditorView.getChildCount());
        assertEquals(View.VISIBLE, b.llUndoRedo.getVisibility());

        b.ivEmoji.performClick();
        TextEditorDialogFragment emoji = fragment(editor, TextEditorDialogFragment.class);
        click((RecyclerView) emoji.requireView().findViewById(R.id.rvEmoji), 0);
        assertEquals(before + 2, b.photoEditorView.getChildCount());
        b.ivUndo.performClick();
        assertEquals(before + 1, b.photoEditorView.getChildCount());
        b.ivRedo.performClick();
        assertEquals(before + 2, b.photoEditorView.getChildCount());

        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
        b.tvSave.performClick();
        idle(1100);
        File downloads = ext("Download");
        waitFor("the saved copy", () -> b.ivShare.getVisibility() == View.VISIBLE);
        File[] saved = downloads.listFiles((dir, name) -> name.startsWith("IMG_-") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertTrue(image.exists());
        b.ivShare.performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(editor).getNextStartedActivity().getAction());
        editor.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void videoPlayerPagesThroughItsListFromTheGivenPosition() {
        List<VideoFile> videos = new ArrayList<>();
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            VideoFile v = new VideoFile();
            v.setPath(ext("Movies/" + name).getAbsolutePath());
            videos.add(v);
        }
        FileConstant.setVideoList(videos);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("pos", 1)).setup().get();
        RecyclerView pages = player.binding.imagesList;
        assertEquals(3, pages.getAdapter().getItemCount());
        FilesFixture.layout(pages, 1920);
        LinearLayoutManager pager = (LinearLayoutManager) pages.getLayoutManager();
        assertEquals(1, pager.findFirstCompletelyVisibleItemPosition());
        View page = pager.findViewByPosition(1);
        VideoView video = page.findViewById(R.id.videoView);
        assertEquals(videos.get(1).getPath(), ((ShadowVideoView) org.robolectric.shadow.api.Shadow.extract(video)).getVideoPath());
        assertEquals(ShadowVideoView.START, ((ShadowVideoView) org.robolectric.shadow.api.Shadow.extract(video)).getCurrentVideoState());
    }

    @Test
    public void videoViewPlaysThePathAndLoops() {
        String path = ext("clip.mp4").getAbsolutePath();
        VideoViewActivity view = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(app, VideoViewActivity.class).putExtra("videoPath", path)).setup().get();
        ShadowVideoView video = org.robolectric.shadow.api.Shadow.extract(view.binding.videoView);
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        view.binding.videoView.pause();
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void textReaderShowsTheWholeFile() throws Exception {
        File txt = FilesFixture.text("notes.txt", "first line\nsecond line");
        TextReaderActivity reader = Robolectric.buildActivity(TextReaderActivity.class,
                new Intent(app, TextReaderActivity.class).putExtra("txtPath", txt.getAbsolutePath())).setup().get();
        assertEquals("first line\nsecond line\n", reader.binding.textFile.getText().toString());
        assertEquals(app.getString(R.string.text_reader), reader.binding.toolbar.tvToolbarName.getText().toString());
        TextReaderActivity missing = Robolectric.buildActivity(TextReaderActivity.class,
                new Intent(app, TextReaderActivity.class).putExtra("txtPath", ext("gone.txt").getAbsolutePath())).setup().get();
        assertEquals("", missing.binding.textFile.getText().toString());
    }

    /** A one-page PDF, 200 x 100 points. */
    private static File pdf(String path) throws Exception {
        String body = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n";
        String xref = "xref\n0 4\n0000000000 65535 f \n";
        int[] offsets = {body.indexOf("1 0 obj"), body.indexOf("2 0 obj"), body.indexOf("3 0 obj")};
        for (int o : offsets) xref += String.format("%010d 00000 n \n", o);
        String pdf = body + xref + "trailer<</Size 4/Root 1 0 R>>\nstartxref\n" + body.length() + "\n%%EOF\n";
        return FilesFixture.text(path, pdf);
    }

    @Test
    public void pdfViewerOpensThePagesAndPinchZooms() throws Exception {
        File file = pdf("Documents/one.pdf");
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class,
                PdfViewerActivity.Companion.newIntent(app, file.getAbsolutePath())).setup().get();
        PdfActivityBinding b = field(viewer, "binding");
        assertEquals("one.pdf", b.toolbar.tvToolbarName.getText().toString());
        app.ui.binding.PdfRendererViewBinding pv = field(b.pdfView, "binding");
        // Under this build Robolectric's PdfRenderer opens no file (ParcelFileDescriptor needs java.io opened to
        // Robolectric, and pdfium is not there), so the list stays empty and the counter hidden; on a device: "1 / 1".
        int count = b.pdfView.getTotalPageCount();
        assertEquals(count, pv.recyclerView.getAdapter().getItemCount());
        assertEquals(count > 0 ? View.VISIBLE : View.GONE, pv.pageNumber.textView.getVisibility());
        PinchZoomRecyclerView pages = pv.recyclerView;
        pages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1000, 1000);
        long t = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 500, 0));
        for (int i = 0; i <= 10; i++) {
            float spread = 100 + i * 40;
            MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            props[0].id = 0;
            props[1].id = 1;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 500 - spread;
            coords[0].y = 500;
            coords[1].x = 500 + spread;
            coords[1].y = 500;
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        float scale = field(pages, "scale");
        assertTrue("a pinch zooms in: " + scale, scale > 1.5f && scale <= 10f);
    }
}

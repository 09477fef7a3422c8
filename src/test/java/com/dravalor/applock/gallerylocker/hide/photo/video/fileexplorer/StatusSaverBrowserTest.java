package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer;

import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.click;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.ext;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.field;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.file;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.idle;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.row;
import static com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.FilesFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.BrowserFragmentBinding;
import app.ui.binding.FragmentWhatsappStatusBinding;
import app.ui.binding.ShowMediaActivityBinding;
import app.ui.binding.WhatsappDownloaderBinding;
import browser.BrowserFragment;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.TestSupport;
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.activity.ShowStatusMediaActivity;
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.activity.WhatsappStatusDownloaderActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The WhatsApp status saver and the browser (issue 8: J18-J22). */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverBrowserTest {
    private static final long T = 1_700_000_000L;
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        FilesFixture.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static RecyclerView list(WhatsappStatusDownloaderActivity a, int tab) {
        WhatsappDownloaderBinding b = field(a, "binding");
        b.viewPager.setCurrentItem(tab, false);
        waitFor("tab " + tab, () -> a.getSupportFragmentManager().findFragmentByTag("f" + tab) != null
                && a.getSupportFragmentManager().findFragmentByTag("f" + tab).isResumed());
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + tab);
        return FilesFixture.<FragmentWhatsappStatusBinding>field(f, "_binding").rvPosts;
    }

    @Test
    public void statusSaverListsStatusesShowsOneAndDownloadsItIntoTheSavedTab() throws Exception {
        File old = file("WhatsApp/Media/.Statuses/old.jpg", 10, T - 100);
        File clip = file("Android/media/com.whatsapp/WhatsApp/Media/.Statuses/clip.mp4", 20, T);
        file("WhatsApp/Media/.Statuses/.nomedia", 0, T + 5);
        WhatsappStatusDownloaderActivity saver = Robolectric.buildActivity(WhatsappStatusDownloaderActivity.class).setup().get();
        WhatsappDownloaderBinding b = field(saver, "binding");
        File savedDir = ext(app.getString(R.string.app_name) + "/StatusSaver/Whatsapp");
        assertTrue("the saver folder is made", savedDir.isDirectory());
        assertEquals(app.getString(R.string.status_downloader), b.myToolbar.tvToolbarName.getText().toString());
        waitFor("two tabs", () -> b.tabLayout.getTabCount() == 2);
        assertEquals(app.getString(R.string.saved), b.tabLayout.getTabAt(1).getText().toString());

        RecyclerView statuses = list(saver, 0);
        assertEquals(2, statuses.getAdapter().getItemCount());
        assertEquals(View.GONE, row(statuses, 0).findViewById(R.id.ivStatusVideo).getVisibility());
        assertEquals(View.VISIBLE, row(statuses, 1).findViewById(R.id.ivStatusVideo).getVisibility());
        click(statuses, 0);
        Intent show = shadowOf(saver).getNextStartedActivity();
        assertEquals(ShowStatusMediaActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(old.getAbsolutePath(), show.getStringExtra("filePath"));
        assertEquals("image/jpeg", show.getStringExtra("type"));

        ShowStatusMediaActivity media = Robolectric.buildActivity(ShowStatusMediaActivity.class, show).setup().get();
        ShowMediaActivityBinding mb = field(media, "binding");
        assertEquals(View.VISIBLE, mb.mediaImage.getVisibility());
        assertEquals(View.VISIBLE, mb.download.getVisibility());
        mb.download.performClick();
        File copy = new File(savedDir, "old.jpg");
        assertTrue(copy.isFile());
        assertEquals(app.getString(R.string.save_to) + copy.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        mb.share.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(media).getNextStartedActivity().getAction());

        RecyclerView saved = list(saver, 1);
        assertEquals(1, saved.getAdapter().getItemCount());
        TextView date = row(saved, 0).findViewById(R.id.date);
        assertTrue(date.getText().toString().matches("\\d\\d-\\w{3}-\\d{4}  \\d\\d:\\d\\d \\S+"));
        click(saved, 0);
        Intent again = shadowOf(saver).getNextStartedActivity();
        assertEquals("Saved", again.getStringExtra("mode"));
        ShowMediaActivityBinding sb = field(Robolectric.buildActivity(ShowStatusMediaActivity.class, again).setup().get(), "binding");
        assertEquals(View.GONE, sb.download.getVisibility());
        assertEquals(View.GONE, sb.share.getVisibility());

        row(saved, 0).findViewById(R.id.share_status).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        row(saved, 0).findViewById(R.id.delete_status).performClick();
        assertFalse(copy.exists());
        assertEquals(0, saved.getAdapter().getItemCount());
        assertTrue(clip.exists());
    }

    @Test
    public void statusSaverWithNothingShowsItsEmptyTexts() {
        WhatsappStatusDownloaderActivity saver = Robolectric.buildActivity(WhatsappStatusDownloaderActivity.class).setup().get();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = list(saver, tab);
            View page = (View) list.getParent();
            assertEquals(View.GONE, list.getVisibility());
            TextView text = page.findViewById(R.id.text);
            assertEquals(app.getString(tab == 0 ? R.string.no_status_found : R.string.no_saved_found), text.getText().toString());
        }
    }

    @Test
    public void browserLoadsTypedAddressesOrSearchesAndHasItsControls() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BrowserFragment browser = new BrowserFragment();
        browser.show(host.getSupportFragmentManager(), null);
        idle(100);
        BrowserFragmentBinding b = field(browser, "_binding");
        ShadowWebView web = shadowOf(b.webview);
        assertEquals("https://www.google.com/", web.getLastLoadedUrl());
        web.performSuccessfulPageLoadClientCallbacks();

        b.etSearch.setText("  example.com ");
        b.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(10);
        assertEquals("http://example.com/", web.getLastLoadedUrl());
        assertEquals("the address bar follows the page", "http://example.com/", b.etSearch.getText().toString());
        b.etSearch.setText("  cute cats");
        b.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(10);
        assertEquals("https://www.google.com/search?q=cute%20cats", web.getLastLoadedUrl());
        b.etSearch.setText(" \n ");
        b.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(10);
        assertEquals("blank text loads nothing", "https://www.google.com/search?q=cute%20cats", web.getLastLoadedUrl());

        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        b.ivBack.performClick();
        b.ivForward.performClick();
        browser.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("Back walks the history first", browser.isAdded());
        b.ivReloadIcon.performClick();
        assertEquals(2, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());
        b.ivGoogleHome.performClick();
        assertEquals("https://www.google.com/", web.getLastLoadedUrl());

        b.ivMore.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btnCopyLink).performClick();
        assertFalse(sheet.isShowing());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("https://www.google.com/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        b.ivMore.performClick();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnShareLink).performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.google.com/", share.getStringExtra(Intent.EXTRA_TEXT));

        b.ivHome.performClick();
        idle(100);
        assertFalse(browser.isAdded());
        assertNotNull(web);
    }
}

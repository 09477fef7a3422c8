/*
 * Gives typed access to an activity layout holding a banner ad view, an included toolbar, a
 * TabLayout and a ViewPager2. Both inflate overloads end in bind, which resolves the four children
 * in order and throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.google.android.material.tabs.TabLayout;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class WhatsappDownloaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  /**
   * The nested binding of the included toolbar, not the included view itself.
   */
  @NonNull
  public final ToolbarBinding myToolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public WhatsappDownloaderBinding(@NonNull LinearLayout rootView,
      @NonNull NarayanBannerAdView bannerView,
      @NonNull ToolbarBinding myToolbar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.myToolbar = myToolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must place, for example as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root for bind; true at the call site adds it to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.activity_whatsapp_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappDownloaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // Wrapped before tabLayout and view_pager are checked, so anything the nested bind throws
      // surfaces first.
      ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Cast after every lookup, so a root that is not a LinearLayout fails only here.
      return new WhatsappDownloaderBinding((LinearLayout) rootView, bannerView,
          binding_myToolbar, tabLayout, viewPager);
    }
    // If tabLayout resolves but view_pager does not, the message names view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout-rooted screen made of a banner view, an included toolbar, a ViewPager2 and
 * a TabLayout. The included toolbar is found as a plain View and wrapped by ToolbarBinding.bind,
 * so its inner views are reached through toolbarLayout. bind checks the four ids in order and
 * throws with the first missing one's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.google.android.material.tabs.TabLayout;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWhatsappBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerAd;

  /**
   * A nested binding built from the view found under my_toolbar, not a view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * This class only holds pager and tabLayout and does nothing to connect them to each other.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  public ActivityWhatsappBinding(@NonNull LinearLayout rootView,
      @NonNull NarayanBannerAdView bannerAd, @NonNull ToolbarBinding toolbarLayout,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.toolbarLayout = toolbarLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsappBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerAd = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // Found as a plain View with no cast, then handed to ToolbarBinding.bind. The pager lookup
      // below runs only after that call returns.
      View my_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (my_toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(my_toolbar);

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast throws ClassCastException otherwise.
      return new ActivityWhatsappBinding((LinearLayout) rootView, bannerAd, toolbarLayout, pager,
          tabLayout);
    }
    // For example, a layout lacking tab_layout gets through the first three lookups and the nested
    // bind, then the message ends in id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

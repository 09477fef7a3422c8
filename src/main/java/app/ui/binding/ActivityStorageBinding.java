/*
 * Gives typed access to the storage screen's layout: a progress bar, a banner ad view, a nested
 * toolbar binding, an image list and a divider, all under a RelativeLayout root. Both inflate
 * overloads end in bind. bind checks the views in a fixed order and throws at the first one it
 * cannot find, naming its id. The one-argument inflate has no parent and leaves attaching to the
 * caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityStorageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ProgressBar animationView;

  @NonNull
  public final NarayanBannerAdView bannerAd;

  /**
   * Holds a nested binding over the toolbar's subtree, not the toolbar view itself, so the
   * toolbar's child views are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Found under the id rv_image_pick; the field name does not follow the layout id.
   */
  @NonNull
  public final RecyclerView imagePickList;

  /**
   * Found under the id view and typed as a plain View, so the layout can use any view class there
   * without a cast failing.
   */
  @NonNull
  public final View divider;

  public ActivityStorageBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar animationView, @NonNull NarayanBannerAdView bannerAd,
      @NonNull ToolbarBinding toolbar, @NonNull RecyclerView imagePickList,
      @NonNull View divider) {
    this.root = rootView;
    this.animationView = animationView;
    this.bannerAd = bannerAd;
    this.toolbar = toolbar;
    this.imagePickList = imagePickList;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false; the caller
    // must add the returned root to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does, so the method returns the inflated
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_view;
      ProgressBar animationView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bannerView;
      NarayanBannerAdView bannerAd = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // The toolbar is fetched as an untyped View and checked for null before ToolbarBinding.bind
      // wraps it, because that bind takes a non-null root.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.rv_image_pick;
      RecyclerView imagePickList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (imagePickList == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ActivityStorageBinding((RelativeLayout) rootView, animationView, bannerAd,
          binding_toolbar, imagePickList, divider);
    }
    // getResourceName returns the full package:type/entry form of the last id assigned above,
    // which is the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

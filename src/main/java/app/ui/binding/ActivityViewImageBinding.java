/*
 * Binds the activity_view_image layout, a RelativeLayout holding a banner view, a toolbar and
 * three AppCompatImageViews. inflate loads the layout and passes its root to bind. bind finds the
 * five children in order and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityViewImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Looked up under the id bannerView, the same id other bindings in this package search within
   * their own layouts.
   */
  @NonNull
  public final NarayanBannerAdView bannerAd;

  /**
   * The layout must supply an AppCompatImageView or a subclass under ivBack, ivEdit and ivImage,
   * or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final RelativeLayout toolbar;

  public ActivityViewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull NarayanBannerAdView bannerAd, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivImage,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivImage = ivImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_view_image, parent, false);
    // A true flag requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewImageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerAd = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, so a root of another type fails only after all five
      // lookups succeed.
      return new ActivityViewImageBinding((RelativeLayout) rootView, bannerAd, ivBack, ivEdit,
          ivImage, toolbar);
    }
    // For instance, with ivEdit absent the message ends in id/ivEdit, and ivImage and toolbar are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

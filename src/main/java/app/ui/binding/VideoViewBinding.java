/*
 * Gives typed access to the video screen layout. It holds a banner ad view, a back image and a
 * VideoView under a RelativeLayout root. Both inflate methods pass the root to bind, which finds
 * those three views in order and throws naming the first one absent. Otherwise bind stores them
 * with the root in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class VideoViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final VideoView videoView;

  /**
   * Stores the views without checks; only bind confirms each was found.
   */
  public VideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull AppCompatImageView ivBack,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivBack = ivBack;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attachment is explicit below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so a break leaves the id of the first view not found.
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, R.id.bannerView);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // The element with id ivBack must be an AppCompatImageView or a subclass at run time, or
      // this cast throws ClassCastException.
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, R.id.videoView);
      if (videoView == null) {
        break missingId;
      }

      // The top element must be a RelativeLayout, or this cast throws after the three lookups have
      // passed.
      return new VideoViewBinding((RelativeLayout) rootView, bannerView, ivBack, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

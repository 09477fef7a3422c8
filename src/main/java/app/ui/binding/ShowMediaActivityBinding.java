/*
 * Binds the media viewer layout, a RelativeLayout holding a banner ad view, a mediaImage
 * ImageView, a music icon, download and share icons, and a VideoView. The one-argument inflate
 * passes no parent to the three-argument form, which inflates activity_show_media and hands its
 * root to bind. bind returns a binding with every field set, or throws and names the first child
 * it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class ShowMediaActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final ImageView share;

  @NonNull
  public final VideoView videoView;

  public ShowMediaActivityBinding(@NonNull RelativeLayout root,
      @NonNull NarayanBannerAdView bannerView, @NonNull ImageView download,
      @NonNull ImageView mediaImage, @NonNull ImageView musicIcon, @NonNull ImageView share,
      @NonNull VideoView videoView) {
    this.root = root;
    this.bannerView = bannerView;
    this.download = download;
    this.mediaImage = mediaImage;
    this.musicIcon = musicIcon;
    this.share = share;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShowMediaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowMediaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind expects; with
    // true it would return parent instead.
    View root = inflater.inflate(R.layout.activity_show_media, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowMediaActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Six lookups run in a fixed order. A null breaks out with id set to that view's id, skipping
    // the return.
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.mediaImage;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout, matching the type declared by
      // getRoot.
      return new ShowMediaActivityBinding((RelativeLayout) rootView, bannerView, download,
          mediaImage, musicIcon, share, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_image_pager by finding the back button, banner ad view, image list and toolbar
 * title under a RelativeLayout root. The inflate overloads create the tree and pass it to bind.
 * bind fills the final fields in lookup order and throws for the first required id it cannot find.
 * All four views are required, so a layout variant without the banner cannot be bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of activity_image_pager, shared by the image and the video pager.
 */
public final class ImagePagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final RecyclerView imagesList;

  @NonNull
  public final TextView toolbarTitle;

  public ImagePagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull NarayanBannerAdView bannerView, @NonNull RecyclerView imagesList,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerView = bannerView;
    this.imagesList = imagesList;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // backButton is searched first; if it is missing, no later lookup runs and the message names
      // backButton.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerView;
      // The banner view's type is inferred from this variable, so a view with this id of another
      // class throws ClassCastException instead of yielding null.
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.imagesList;
      // The list is only located here; its adapter and layout manager are set by the caller.
      RecyclerView imagesList = ViewBindings.findChildViewById(rootView, id);
      if (imagesList == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ImagePagerBinding((RelativeLayout) rootView, backButton, bannerView, imagesList,
          toolbarTitle);
    }
    // The exception message carries the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

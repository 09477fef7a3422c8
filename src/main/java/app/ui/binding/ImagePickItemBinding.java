/*
 * Binds item_image_pick, one grid cell, by finding five views under its RelativeLayout root and
 * keeping them in final fields. inflate builds the cell and delegates to bind. bind resolves the
 * ids in a fixed order and throws for the first missing one. Several ids differ from their fields:
 * iv_camera fills cameraIcon, cbx fills checkBox, ivCheckk fills checkIcon, and iv_thumbnail fills
 * thumbnail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of item_image_pick, one cell of the image grid.
 */
public final class ImagePickItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final View shadow;

  @NonNull
  public final ImageView thumbnail;

  public ImagePickItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cameraIcon,
      @NonNull ImageView checkBox, @NonNull ImageView checkIcon, @NonNull View shadow,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.checkBox = checkBox;
    this.checkIcon = checkIcon;
    this.shadow = shadow;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list cells the parent is normally passed with attachToParent false, so the root gets the
    // parent's layout params and the list attaches the cell itself.
    View root = inflater.inflate(R.layout.item_image_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_camera;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      // checkBox is typed as ImageView, so the view under cbx must be an ImageView or the
      // assignment throws ClassCastException.
      id = R.id.cbx;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ivCheckk;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.shadow;
      // shadow is typed as plain View, so any view class with this id satisfies the lookup.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Arguments follow the constructor order: camera, checkbox, check icon, shadow, thumbnail.
      return new ImagePickItemBinding((RelativeLayout) rootView, cameraIcon, checkBox, checkIcon,
          shadow, thumbnail);
    }
    // Example: if ivCheckk is absent, iv_camera and cbx resolve, id stays R.id.ivCheckk, and its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

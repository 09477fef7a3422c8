/*
 * Binds the item_media_type layout, a LinearLayout root holding an image view and two text views.
 * bind resolves the three children by id and reuses the root itself as the container field, so
 * rootView and container always refer to the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaTypeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; it has no id of its own and is never looked up.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView ivMediaType;

  @NonNull
  public final AppCompatTextView mediaCount;

  @NonNull
  public final AppCompatTextView mediaType;

  /**
   * Parameter order differs from field order: ivMediaType comes before container.
   */
  public MediaTypeItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatImageView ivMediaType, @NonNull final LinearLayout container,
      @NonNull final AppCompatTextView mediaCount,
      @NonNull final AppCompatTextView mediaType) {
    this.rootView = rootView;
    this.ivMediaType = ivMediaType;
    this.container = container;
    this.mediaCount = mediaCount;
    this.mediaType = mediaType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaTypeItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps the returned view the root, which bind and the container field both
    // need.
    final View root = inflater.inflate(R.layout.item_media_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaTypeItemBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivMediaType;
      final AppCompatImageView ivMediaType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMediaType == null) {
        break missingId;
      }

      // Taken straight from the root, so this step cannot fail with a missing-view error, only
      // with ClassCastException if the root is not a LinearLayout.
      final LinearLayout container = (LinearLayout) rootView;

      // Field mediaCount is filled from id tvMediaCount, and mediaType from tvMediaType.
      id = R.id.tvMediaCount;
      final AppCompatTextView mediaCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mediaCount == null) {
        break missingId;
      }

      id = R.id.tvMediaType;
      final AppCompatTextView mediaType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mediaType == null) {
        break missingId;
      }

      return new MediaTypeItemBinding((LinearLayout) rootView, ivMediaType, container, mediaCount,
          mediaType);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

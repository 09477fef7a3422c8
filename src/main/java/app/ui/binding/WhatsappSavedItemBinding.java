/*
 * Holds references to one saved-item layout under a ConstraintLayout root: date and name text, a
 * thumbnail, a play icon, share and delete icons, an options row and a frame. There is only the
 * three-argument inflate, which builds item_whatsapp_saved and adds it to the parent only when
 * asked. It then hands the root to bind, which resolves all eight children in field order and
 * throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WhatsappSavedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Found under the id delete_status; shareStatus likewise comes from share_status, so these field
   * names differ from their ids.
   */
  @NonNull
  public final ImageView deleteStatus;

  @NonNull
  public final FrameLayout frame;

  /**
   * Bound by the id ivVideoPlay whether or not it is shown; the binding does not set its
   * visibility.
   */
  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * The options row, bound by the id llOptions; the share and delete icons are bound as separate
   * fields and not through this row.
   */
  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView shareStatus;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Stores the eight child views as given; bind guarantees none is null before calling this.
   */
  public WhatsappSavedItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ImageView deleteStatus, @NonNull FrameLayout frame,
      @NonNull ImageView ivVideoPlay, @NonNull LinearLayout llOptions, @NonNull TextView name,
      @NonNull ImageView shareStatus, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.date = date;
    this.deleteStatus = deleteStatus;
    this.frame = frame;
    this.ivVideoPlay = ivVideoPlay;
    this.llOptions = llOptions;
    this.name = name;
    this.shareStatus = shareStatus;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappSavedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; a true attachToParent adds it afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_whatsapp_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappSavedItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id on the first missing required view.
    int id;
    missingId: {
      // Ids mix naming styles (date, delete_status, ivVideoPlay), and each must match the layout
      // exactly, or bind breaks out at that lookup.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_status;
      ImageView deleteStatus = ViewBindings.findChildViewById(rootView, id);
      if (deleteStatus == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ivVideoPlay;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share_status;
      ImageView shareStatus = ViewBindings.findChildViewById(rootView, id);
      if (shareStatus == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Reached only with all eight views found; the cast throws if the item's root is not a
      // ConstraintLayout.
      return new WhatsappSavedItemBinding((ConstraintLayout) rootView, date, deleteStatus, frame,
          ivVideoPlay, llOptions, name, shareStatus, thumbnail);
    }
    // For example, a layout lacking share_status leaves that id in id here, and the message ends
    // with id/share_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

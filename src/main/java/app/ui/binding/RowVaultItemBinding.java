/*
 * Binds one row_vault_item view: an icon and two labels inside a ConstraintLayout. inflate
 * requires a parent and an attach flag, then passes the row root to bind. bind can also be called
 * on a row inflated elsewhere; it finds the three children again and throws on the first absent
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowVaultItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ivIcon, tvCollectionType and tvTotalFile keep their field names as ids, so an error message
   * names the field directly.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCollectionType;

  @NonNull
  public final TextView tvTotalFile;

  public RowVaultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvCollectionType, @NonNull TextView tvTotalFile) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCollectionType = tvCollectionType;
    this.tvTotalFile = tvTotalFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the row comes back unattached but with layout parameters built
    // from parent. With true, parent must be non-null.
    View root = inflater.inflate(R.layout.row_vault_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVaultItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCollectionType;
      TextView tvCollectionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionType == null) {
        break missingId;
      }

      id = R.id.tvTotalFile;
      TextView tvTotalFile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFile == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, after all three children are found.
      return new RowVaultItemBinding((ConstraintLayout) rootView, ivIcon, tvCollectionType,
          tvTotalFile);
    }
    // For example, a row without tvTotalFile reaches this point after ivIcon and tvCollectionType
    // are found, and the message ends in id/tvTotalFile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

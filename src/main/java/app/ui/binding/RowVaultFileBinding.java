/*
 * Gives typed access to one list-row layout. It holds two images and a file-name text under a
 * ConstraintLayout root. inflate creates the row and passes it to bind, which finds the three
 * views in order and throws with the name of the first one absent. Otherwise bind builds a holder
 * of final references, and getRoot returns that root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class RowVaultFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivThumbNail;

  @NonNull
  public final TextView tvFilename;

  /**
   * Stores the arguments unchecked. Only bind confirms that each view was found.
   */
  public RowVaultFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivThumbNail, @NonNull TextView tvFilename) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivThumbNail = ivThumbNail;
    this.tvFilename = tvFilename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVaultFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached by the inflater.
    // attachToParent adds it explicitly, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.row_vault_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVaultFileBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The field ivCheck is found under the id ivCheckk. The layout must keep that exact id, or
      // bind throws naming it.
      id = R.id.ivCheckk;
      ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheckk);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivThumbNail;
      ImageView ivThumbNail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivThumbNail);
      if (ivThumbNail == null) {
        break missingId;
      }

      id = R.id.tvFilename;
      TextView tvFilename = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFilename);
      if (tvFilename == null) {
        break missingId;
      }

      // The row's top element must be a ConstraintLayout, or this cast throws after all three
      // lookups have passed.
      return new RowVaultFileBinding((ConstraintLayout) rootView, ivCheck, ivThumbNail, tvFilename);
    }
    // Turns the id of the first view not found into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

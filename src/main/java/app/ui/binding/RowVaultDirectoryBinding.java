/*
 * Binds one directory row of the vault: an icon, the directory name and a file count text under a
 * LinearLayout root. inflate creates the row and passes its root to bind. bind fills all three
 * fields or throws naming the first missing id, and the fields never change afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class RowVaultDirectoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvDirectoryName;

  @NonNull
  public final AppCompatTextView tvNumberOfFiles;

  /**
   * Stores the given views unchecked; any absent view has already been rejected in bind.
   */
  public RowVaultDirectoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvDirectoryName,
      @NonNull AppCompatTextView tvNumberOfFiles) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDirectoryName = tvDirectoryName;
    this.tvNumberOfFiles = tvNumberOfFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVaultDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only, and the inflater is told not to attach.
    View root = inflater.inflate(R.layout.row_vault_directory, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVaultDirectoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups go ivIcon, tvDirectoryName, tvNumberOfFiles. A break leaves id on the first absent
    // one, and the rest are never looked up.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDirectoryName;
      AppCompatTextView tvDirectoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectoryName == null) {
        break missingId;
      }

      id = R.id.tvNumberOfFiles;
      AppCompatTextView tvNumberOfFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfFiles == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, for example when bind is
      // handed another layout's root.
      return new RowVaultDirectoryBinding((LinearLayout) rootView, ivIcon, tvDirectoryName,
          tvNumberOfFiles);
    }
    // Builds the message from the resource name of the id that broke out, so an absent
    // tvNumberOfFiles is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

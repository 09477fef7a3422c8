/*
 * Binds one row of the vault audio list: a check mark, a thumbnail, a duration text and a file
 * name text inside a ConstraintLayout root. inflate creates the row from its layout and hands the
 * root to bind. bind fills all four fields or throws naming the first id it cannot find.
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

public final class RowVaultAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id ivCheckk.
   */
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivThumbNail;

  @NonNull
  public final TextView tvDuration;

  /**
   * Filled from the view with id tvFilename; the field name differs only in letter case.
   */
  @NonNull
  public final TextView tvFileName;

  public RowVaultAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivThumbNail, @NonNull TextView tvDuration,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivThumbNail = ivThumbNail;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVaultAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lets the row's layout params match its container, while attaching stays under
    // attachToParent.
    View root = inflater.inflate(R.layout.row_vault_audio, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVaultAudioBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // id is updated before each lookup, so the first null leaves the failing id behind for the
    // message. For example, if tvDuration is absent, tvFilename is never checked.
    missingId: {
      id = R.id.ivCheckk;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivThumbNail;
      ImageView ivThumbNail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbNail == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFilename;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new RowVaultAudioBinding((ConstraintLayout) rootView, ivCheck, ivThumbNail,
          tvDuration, tvFileName);
    }
    // Only reached by a break; getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

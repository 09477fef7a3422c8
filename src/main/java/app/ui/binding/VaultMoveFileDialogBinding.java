/*
 * Binds the move-files dialog layout: inflate builds R.layout.vault_move_file_dialog and passes
 * the root to bind. Bind requires three TextViews and a ProgressBar, found in order, before the
 * constructor stores them with the CardView root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class VaultMoveFileDialogBinding implements ViewBinding {
  /**
   * A CardView because bind casts the incoming root to that class; getRoot returns it unchanged.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancelTransfer;

  @NonNull
  public final TextView dialogHeading;

  @NonNull
  public final TextView filesCount;

  @NonNull
  public final ProgressBar progressBar;

  public VaultMoveFileDialogBinding(@NonNull CardView rootView,
      @NonNull TextView cancelTransfer, @NonNull TextView dialogHeading,
      @NonNull TextView filesCount, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cancelTransfer = cancelTransfer;
    this.dialogHeading = dialogHeading;
    this.filesCount = filesCount;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultMoveFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaultMoveFileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the root itself for bind, while a given parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.vault_move_file_dialog, parent, false);
    // A true flag calls addView on parent, so parent must not be null then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups by snake-case ids, stopping at the first null; the constructor runs only when all
   * four exist.
   */
  @NonNull
  public static VaultMoveFileDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_transfer;
      TextView cancelTransfer = ViewBindings.findChildViewById(rootView, id);
      if (cancelTransfer == null) {
        break missingId;
      }

      id = R.id.dialog_heading;
      TextView dialogHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeading == null) {
        break missingId;
      }

      id = R.id.files_count;
      TextView filesCount = ViewBindings.findChildViewById(rootView, id);
      if (filesCount == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException.
      return new VaultMoveFileDialogBinding((CardView) rootView, cancelTransfer, dialogHeading,
          filesCount, progressBar);
    }
    // If progress_bar is missing, three views were found, id is R.id.progress_bar, and the message
    // carries its package:id/progress_bar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

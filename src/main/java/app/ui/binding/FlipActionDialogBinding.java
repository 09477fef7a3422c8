/*
 * Binds the dialog_flip_action layout, a CardView root holding three radio buttons, a
 * MaterialButton, an image view, a text view and an inner ConstraintLayout. inflate creates the
 * view and passes it to bind, which looks up seven children in a fixed order and stops at the
 * first one absent, so the thrown error names only that id even if later ones are also missing. A
 * fully built binding has every view field non-null and holds references only, with no state of
 * its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlipActionDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RadioButton btnCloseApp;

  @NonNull
  public final RadioButton btnOpenOtherApp;

  @NonNull
  public final RadioButton btnOpenWebsite;

  @NonNull
  public final MaterialButton btnSaveLockStyle;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Filled from the view with id textView5, not from an id matching this name.
   */
  @NonNull
  public final AppCompatTextView flipTitle;

  @NonNull
  public final AppCompatImageView ivFlipActionClose;

  /**
   * Parameters come in a different order from the fields; flipTitle is last, so anyone building a
   * binding by hand must match this order.
   */
  public FlipActionDialogBinding(@NonNull final CardView rootView,
      @NonNull final RadioButton btnCloseApp, @NonNull final RadioButton btnOpenOtherApp,
      @NonNull final RadioButton btnOpenWebsite, @NonNull final MaterialButton btnSaveLockStyle,
      @NonNull final ConstraintLayout constraintLayout,
      @NonNull final AppCompatImageView ivFlipActionClose,
      @NonNull final AppCompatTextView flipTitle) {
    this.rootView = rootView;
    this.btnCloseApp = btnCloseApp;
    this.btnOpenOtherApp = btnOpenOtherApp;
    this.btnOpenWebsite = btnOpenWebsite;
    this.btnSaveLockStyle = btnSaveLockStyle;
    this.constraintLayout = constraintLayout;
    this.ivFlipActionClose = ivFlipActionClose;
    this.flipTitle = flipTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipActionDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so inflate returns the CardView root itself; when attachToParent is
    // true the parent must be non-null, since addView is called on it directly.
    final View root = inflater.inflate(R.layout.dialog_flip_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipActionDialogBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root itself is never matched; the
      // cast throws ClassCastException if the found view has another type.
      id = R.id.btn_close_app;
      final RadioButton btnCloseApp = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseApp == null) {
        break missingId;
      }

      id = R.id.btn_open_other_app;
      final RadioButton btnOpenOtherApp = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenOtherApp == null) {
        break missingId;
      }

      id = R.id.btn_open_website;
      final RadioButton btnOpenWebsite = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWebsite == null) {
        break missingId;
      }

      id = R.id.btnSaveLockStyle;
      final MaterialButton btnSaveLockStyle = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSaveLockStyle == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      final ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The id ivFLipActionClose differs in case from the field ivFlipActionClose, so renaming
      // either side needs care.
      id = R.id.ivFLipActionClose;
      final AppCompatImageView ivFLipActionClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFLipActionClose == null) {
        break missingId;
      }

      id = R.id.textView5;
      final AppCompatTextView textView5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      return new FlipActionDialogBinding((CardView) rootView, btnCloseApp, btnOpenOtherApp,
          btnOpenWebsite, btnSaveLockStyle, constraintLayout, ivFLipActionClose, textView5);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

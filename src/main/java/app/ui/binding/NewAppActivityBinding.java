/*
 * Binds the activity_new_app layout, whose ConstraintLayout root holds three text views, two
 * buttons, two image views, a LinearLayout and a plain View. Both inflate overloads end in bind,
 * which looks up nine children by id in a fixed order and throws naming the first id it cannot
 * find. The root appears twice in the binding, as rootView and as contentLayout, and several
 * fields take names that differ from their view ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewAppActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The capitalized name mirrors the id DoNotAskAgain; it is a field, not a type.
   */
  @NonNull
  public final TextView DoNotAskAgain;

  @NonNull
  public final AppCompatButton btnLock;

  @NonNull
  public final AppCompatButton btnOpen;

  /**
   * Same object as rootView, taken from the root rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView secondaryText;

  /**
   * Filled from the view with id view, kept as a plain View with no narrower type.
   */
  @NonNull
  public final View divider;

  public NewAppActivityBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView DoNotAskAgain, @NonNull final AppCompatButton btnLock,
      @NonNull final AppCompatButton btnOpen, @NonNull final ConstraintLayout contentLayout,
      @NonNull final AppCompatImageView appIcon, @NonNull final ImageView close,
      @NonNull final LinearLayout buttonsLayout, @NonNull final TextView appName,
      @NonNull final TextView secondaryText, @NonNull final View divider) {
    this.rootView = rootView;
    this.DoNotAskAgain = DoNotAskAgain;
    this.btnLock = btnLock;
    this.btnOpen = btnOpen;
    this.contentLayout = contentLayout;
    this.appIcon = appIcon;
    this.close = close;
    this.buttonsLayout = buttonsLayout;
    this.appName = appName;
    this.secondaryText = secondaryText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAppActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAppActivityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root; attaching is done
    // separately so bind never receives the parent instead.
    final View root = inflater.inflate(R.layout.activity_new_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAppActivityBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.DoNotAskAgain;
      final TextView DoNotAskAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (DoNotAskAgain == null) {
        break missingId;
      }

      id = R.id.btnLock;
      final AppCompatButton btnLock = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnOpen;
      final AppCompatButton btnOpen = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      // No lookup and no null check here; a root of another type throws ClassCastException before
      // the remaining lookups run.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // From here the field names drop the id prefixes: ivAppIcon fills appIcon, ivClose fills
      // close, llButtons fills buttonsLayout, tvAppName fills appName and tvSecondary fills
      // secondaryText.
      id = R.id.ivAppIcon;
      final AppCompatImageView appIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      final ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.llButtons;
      final LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      final TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.tvSecondary;
      final TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.view;
      // Any view type is accepted under this id, since no cast is applied.
      final View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The argument order must match the constructor, which takes contentLayout between btnOpen
      // and appIcon.
      return new NewAppActivityBinding((ConstraintLayout) rootView, DoNotAskAgain, btnLock, btnOpen,
          contentLayout, appIcon, close, buttonsLayout, appName, secondaryText, view);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_fake_error_dialog layout: a toolbar with a back image and a
 * title, a switch, two LinearLayouts, a text label, an animation view and a plain separator view.
 * The inflate methods load the layout and defer to bind. bind looks up the nine children in a
 * fixed order and constructs the holder only when all are present; otherwise it throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.kyleduo.switchbutton.SwitchButton;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFakeErrorDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAnimation;

  @NonNull
  public final LinearLayout llFakeError;

  /**
   * Looked up under the id switch_id and cast to the SwitchButton library type.
   */
  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvFakeError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Looked up under the id videoView although it is a LottieAnimationView, so an error for it
   * names videoView.
   */
  @NonNull
  public final LottieAnimationView lottieVideo;

  /**
   * Typed as plain View and looked up under the id view. bind does no cast for it, so any view
   * class in the layout is accepted.
   */
  @NonNull
  public final View separatorView;

  public ActivityFakeErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout llAnimation,
      @NonNull LinearLayout llFakeError, @NonNull SwitchButton switchButton,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvFakeError, @NonNull TextView tvTitle,
      LottieAnimationView lottieVideo, View separatorView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llAnimation = llAnimation;
    this.llFakeError = llFakeError;
    this.switchButton = switchButton;
    this.toolbar = toolbar;
    this.tvFakeError = tvFakeError;
    this.tvTitle = tvTitle;
    this.lottieVideo = lottieVideo;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakeErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself for bind. Attaching is
    // done by addView instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fake_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeErrorDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Lookups run ivBack, llAnimation, llFakeError, switch_id, toolbar, tvFakeError, tvTitle,
      // videoView, view. If both toolbar and tvTitle are absent, the message names toolbar.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llAnimation;
      LinearLayout llAnimation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAnimation == null) {
        break missingId;
      }

      id = R.id.llFakeError;
      LinearLayout llFakeError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFakeError == null) {
        break missingId;
      }

      id = R.id.switch_id;
      SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFakeError;
      TextView tvFakeError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFakeError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      LottieAnimationView lottieVideo = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieVideo == null) {
        break missingId;
      }

      id = R.id.view;
      // findChildViewById is generic, so the result is assigned to View with no cast.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after all lookups, so a wrong root type surfaces
      // as ClassCastException.
      return new ActivityFakeErrorDialogBinding((ConstraintLayout) rootView, ivBack, llAnimation,
          llFakeError, switchButton, toolbar, tvFakeError, tvTitle, lottieVideo, separatorView);
    }
    // id still holds the value set just before the failed lookup, so the name reported is that of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

import s2.a_2;
import s2.b_2;

/**
 * Binding for activity_fake_error_dialog. Three fields differ from their ids: switchButton from
 * switch_id, lottieVideo from videoView, separatorView from view. Failure messages use the ids.
 */
public final class ActivityFakeErrorDialogBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAnimation;

  @NonNull
  public final LinearLayout llFakeError;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvFakeError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LottieAnimationView lottieVideo;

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
    // Inflates with attach false and adds to the parent afterwards, so bind runs on a detached
    // root.
    View root = inflater.inflate(R.layout.activity_fake_error_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeErrorDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookup order sets which missing id is reported. ivBack is checked first and view last.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) b_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llAnimation;
      LinearLayout llAnimation = (LinearLayout) b_2.a(rootView, id);
      if (llAnimation == null) {
        break missingId;
      }

      id = R.id.llFakeError;
      LinearLayout llFakeError = (LinearLayout) b_2.a(rootView, id);
      if (llFakeError == null) {
        break missingId;
      }

      // Id switch_id must hold a SwitchButton, or the cast throws ClassCastException before any
      // null check.
      id = R.id.switch_id;
      SwitchButton switchButton = (SwitchButton) b_2.a(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFakeError;
      TextView tvFakeError = (TextView) b_2.a(rootView, id);
      if (tvFakeError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) b_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Id videoView must hold a LottieAnimationView for this cast to succeed.
      id = R.id.videoView;
      LottieAnimationView lottieVideo = (LottieAnimationView) b_2.a(rootView, id);
      if (lottieVideo == null) {
        break missingId;
      }

      id = R.id.view;
      // This lookup has no cast, so any view type under id view passes. Only its absence fails
      // bind.
      View separatorView = b_2.a(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root is cast without a check to ConstraintLayout.
      return new ActivityFakeErrorDialogBinding((ConstraintLayout) rootView, ivBack, llAnimation,
          llFakeError, switchButton, toolbar, tvFakeError, tvTitle, lottieVideo, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

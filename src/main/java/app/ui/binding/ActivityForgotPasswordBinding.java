/*
 * Ties the forgot-password layout to typed references: inflate builds the tree from
 * R.layout.activity_forgot_password and hands its root to bind, bind finds ten required children
 * by id in a fixed order, and the constructor keeps them in final public fields beside the root.
 * Views are looked up only once, so the fields stay tied to the tree present at bind time. A
 * missing child throws instead of yielding a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.google.android.material.button.MaterialButton;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept as a ConstraintLayout because bind casts the incoming view to
   * that type before calling the constructor.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final MaterialButton btnRecoverNow;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatTextView securityQuestion;

  @NonNull
  public final AppCompatEditText securityQuestionAns;

  @NonNull
  public final AppCompatTextView textChancesLeft;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  public ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull MaterialButton btnRecoverNow,
      @NonNull AppCompatImageView imageView, @NonNull ImageView ivBack,
      @NonNull AppCompatTextView securityQuestion, @NonNull AppCompatEditText securityQuestionAns,
      @NonNull AppCompatTextView textChancesLeft, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnRecoverNow = btnRecoverNow;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.securityQuestion = securityQuestion;
    this.securityQuestionAns = securityQuestionAns;
    this.textChancesLeft = textChancesLeft;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build fitting layout params for the root; attach
    // is always false so the call returns the new root rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // Attaching is done here by hand, so attachToParent set to true requires a non-null parent for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup below sets id first and breaks out of the labelled block on null, so the
   * constructor runs only when all ten views were found, and the remaining lookups are skipped
   * after the first failure.
   */
  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btnRecoverNow;
      MaterialButton btnRecoverNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRecoverNow == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.security_question;
      AppCompatTextView securityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestion == null) {
        break missingId;
      }

      id = R.id.security_question_ans;
      AppCompatEditText securityQuestionAns = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionAns == null) {
        break missingId;
      }

      id = R.id.text_chances_left;
      AppCompatTextView textChancesLeft = ViewBindings.findChildViewById(rootView, id);
      if (textChancesLeft == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException, not with the missing-view message.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, bannerView,
          btnRecoverNow, imageView, ivBack, securityQuestion, securityQuestionAns,
          textChancesLeft, toolbar, tvTitle, view);
    }
    // Only reached through a break, with id still set to the failed lookup: if ivBack is absent,
    // the first three views were found, id is R.id.ivBack, and the message ends with a name in the
    // package:id/ivBack form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the change-password screen, so callers use fields instead of
 * repeated lookups. Both inflate methods create the layout and pass its root to bind, and a caller
 * that already holds an inflated root can call bind directly. bind finds thirty-three child views
 * in a fixed order. It throws with the resource name of the first one it cannot find; otherwise it
 * passes them all to the constructor, which stores each in a final field. The object keeps no
 * other state, and getRoot returns the same root that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView;

/**
 * Holds only public final references, each set once in the constructor. A binding therefore always
 * points at the views that existed when bind ran, even if the hierarchy later changes.
 */
public final class ChangePasswordBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's top-level element must be
   * one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final ConstraintLayout clLock;

  @NonNull
  public final EditText editFour;

  @NonNull
  public final EditText editOne;

  @NonNull
  public final EditText editThree;

  @NonNull
  public final EditText editTwo;

  @NonNull
  public final Group groupEditText;

  @NonNull
  public final Group groupNumPad;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Looked up under the id iv_lock rather than ivLock. When editing the layout, search by the id
   * used in bind, not by the field name.
   */
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ConstraintLayout llLayout;

  /**
   * Its id is lock_pattern_view, so the field name and the resource name differ.
   */
  @NonNull
  public final LockPatternView lockPatternView;

  /**
   * number0 through number9 are ten separate TextViews, each found by its own id. numberB, which
   * follows them, is an ImageView, not a TextView.
   */
  @NonNull
  public final TextView number0;

  @NonNull
  public final TextView number1;

  @NonNull
  public final TextView number2;

  @NonNull
  public final TextView number3;

  @NonNull
  public final TextView number4;

  @NonNull
  public final TextView number5;

  @NonNull
  public final TextView number6;

  @NonNull
  public final TextView number7;

  @NonNull
  public final TextView number8;

  @NonNull
  public final TextView number9;

  @NonNull
  public final ImageView numberB;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Found under the id tv_input_tip.
   */
  @NonNull
  public final TextView tvInputTip;

  @NonNull
  public final TextView tvStepOne;

  @NonNull
  public final TextView tvStepTwo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Found under the id txt_switchtopattern, which differs in case and underscores from the field
   * name.
   */
  @NonNull
  public final TextView txtSwitchToPattern;

  /**
   * Typed as plain View and never cast in bind, so the layout element with this id may be any view
   * class.
   */
  @NonNull
  public final View view;

  /**
   * Assigns the arguments without any checks. The non-null annotations are not enforced at run
   * time, so only a binding built by bind is sure to have every view found.
   */
  public ChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull ConstraintLayout clLock,
      @NonNull EditText editFour, @NonNull EditText editOne, @NonNull EditText editThree,
      @NonNull EditText editTwo, @NonNull Group groupEditText, @NonNull Group groupNumPad,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLock,
      @NonNull ConstraintLayout llLayout, @NonNull LockPatternView lockPatternView,
      @NonNull TextView number0, @NonNull TextView number1, @NonNull TextView number2,
      @NonNull TextView number3, @NonNull TextView number4, @NonNull TextView number5,
      @NonNull TextView number6, @NonNull TextView number7, @NonNull TextView number8,
      @NonNull TextView number9, @NonNull ImageView numberB, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvInputTip, @NonNull TextView tvStepOne, @NonNull TextView tvStepTwo,
      @NonNull TextView tvTitle, @NonNull TextView txtSwitchToPattern, @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.clLock = clLock;
    this.editFour = editFour;
    this.editOne = editOne;
    this.editThree = editThree;
    this.editTwo = editTwo;
    this.groupEditText = groupEditText;
    this.groupNumPad = groupNumPad;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivLock = ivLock;
    this.llLayout = llLayout;
    this.lockPatternView = lockPatternView;
    this.number0 = number0;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.number4 = number4;
    this.number5 = number5;
    this.number6 = number6;
    this.number7 = number7;
    this.number8 = number8;
    this.number9 = number9;
    this.numberB = numberB;
    this.toolbar = toolbar;
    this.tvInputTip = tvInputTip;
    this.tvStepOne = tvStepOne;
    this.tvStepTwo = tvStepTwo;
    this.tvTitle = tvTitle;
    this.txtSwitchToPattern = txtSwitchToPattern;
    this.view = view;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the layout
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root is therefore inflated without layout params from
    // any parent and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. A given parent only supplies layout params, and
    // attaching is done explicitly below, so the returned root is the inflated view itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child view is absent, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is overwritten just before each lookup. When a break leaves the labelled block, id still
    // holds the resource id of the view that was not found, and the code after the block uses it.
    missingId: {
      id = R.id.bannerView;
      // findChildViewById searches the views under rootView. A view with this id but of another
      // class fails the cast with ClassCastException instead of the missing-view message.
      NarayanBannerAdView bannerView = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, R.id.bannerView);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.clLock;
      ConstraintLayout clLock = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clLock);
      if (clLock == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If both editFour and number3 were absent,
      // the message names editFour, because its check runs first and breaks out.
      id = R.id.editFour;
      EditText editFour = (EditText) ViewBindings.findChildViewById(rootView, R.id.editFour);
      if (editFour == null) {
        break missingId;
      }

      id = R.id.editOne;
      EditText editOne = (EditText) ViewBindings.findChildViewById(rootView, R.id.editOne);
      if (editOne == null) {
        break missingId;
      }

      id = R.id.editThree;
      EditText editThree = (EditText) ViewBindings.findChildViewById(rootView, R.id.editThree);
      if (editThree == null) {
        break missingId;
      }

      id = R.id.editTwo;
      EditText editTwo = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTwo);
      if (editTwo == null) {
        break missingId;
      }

      id = R.id.groupEditText;
      Group groupEditText = (Group) ViewBindings.findChildViewById(rootView, R.id.groupEditText);
      if (groupEditText == null) {
        break missingId;
      }

      id = R.id.groupNumPad;
      Group groupNumPad = (Group) ViewBindings.findChildViewById(rootView, R.id.groupNumPad);
      if (groupNumPad == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guideLineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideLineEnd);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideLineStart);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBackground);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_lock);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.llLayout;
      ConstraintLayout llLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.llLayout);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.lock_pattern_view;
      LockPatternView lockPatternView = (LockPatternView) ViewBindings.findChildViewById(rootView, R.id.lock_pattern_view);
      if (lockPatternView == null) {
        break missingId;
      }

      id = R.id.number0;
      TextView number0 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number0);
      if (number0 == null) {
        break missingId;
      }

      id = R.id.number1;
      TextView number1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number1);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView number2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number2);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      TextView number3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number3);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.number4;
      TextView number4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number4);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number5;
      TextView number5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number5);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.number6;
      TextView number6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number6);
      if (number6 == null) {
        break missingId;
      }

      id = R.id.number7;
      TextView number7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number7);
      if (number7 == null) {
        break missingId;
      }

      id = R.id.number8;
      TextView number8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number8);
      if (number8 == null) {
        break missingId;
      }

      id = R.id.number9;
      TextView number9 = (TextView) ViewBindings.findChildViewById(rootView, R.id.number9);
      if (number9 == null) {
        break missingId;
      }

      id = R.id.numberB;
      ImageView numberB = (ImageView) ViewBindings.findChildViewById(rootView, R.id.numberB);
      if (numberB == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_input_tip;
      TextView tvInputTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_input_tip);
      if (tvInputTip == null) {
        break missingId;
      }

      id = R.id.tvStepOne;
      TextView tvStepOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvStepOne);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tvStepTwo;
      TextView tvStepTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvStepTwo);
      if (tvStepTwo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_switchtopattern;
      TextView txtSwitchToPattern = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_switchtopattern);
      if (txtSwitchToPattern == null) {
        break missingId;
      }

      id = R.id.view;
      // No cast, in line with the plain View field.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        break missingId;
      }

      // Reached only after every lookup found its view. The root cast runs last, so a root of
      // another class fails only after all children were found.
      return new ChangePasswordBinding((ConstraintLayout) rootView, bannerView, clLock, editFour,
          editOne, editThree, editTwo, groupEditText, groupNumPad, guideLineEnd, guideLineStart,
          ivBack, ivBackground, ivLock, llLayout, lockPatternView, number0, number1, number2,
          number3, number4, number5, number6, number7, number8, number9, numberB, toolbar,
          tvInputTip, tvStepOne, tvStepTwo, tvTitle, txtSwitchToPattern, view);
    }
    // Converts the numeric id into its full resource name, including package, type and entry, so
    // the message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails instead of returning null, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

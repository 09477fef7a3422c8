/*
 * Gives typed access to the unlock screen's layout. Its fields are a banner ad view, nested
 * containers, four PIN fields, digit keys zero to nine, a backspace key, a pattern view, tip and
 * error texts, a fingerprint text and layout helpers. inflate creates the tree from
 * activity_splash_unlock and passes it to bind. bind runs thirty-one id lookups in a fixed order
 * and throws on the first one that returns null. It reads the root itself without a lookup and
 * stores it twice. The resulting object exposes every view as a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Found under bannerView, the same id the storage layout uses for its banner.
   */
  @NonNull
  public final NarayanBannerAdView bannerAd;

  /**
   * Found under clLock; it is a nested ConstraintLayout, not the root.
   */
  @NonNull
  public final ConstraintLayout lockContainer;

  /**
   * Found under clTopLayout.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * The four PIN fields are declared in the order four, one, three, two. Constructor parameters
   * and arguments follow that same order, so keep it when editing.
   */
  @NonNull
  public final EditText pinFourEdit;

  @NonNull
  public final EditText pinOneEdit;

  @NonNull
  public final EditText pinThreeEdit;

  @NonNull
  public final EditText pinTwoEdit;

  /**
   * A ConstraintLayout Group under groupEditText. It is a helper that sets visibility for the
   * views it references, not a container that holds them.
   */
  @NonNull
  public final Group editGroup;

  /**
   * A Group under groupNumPad, used the same way for the keypad.
   */
  @NonNull
  public final Group numPadGroup;

  /**
   * Guidelines under guideLineEnd and guideLineStart; they are ConstraintLayout positioning
   * helpers found by id like any other view.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Found under ivBackground.
   */
  @NonNull
  public final ImageView backgroundImage;

  /**
   * Found under iv_lock.
   */
  @NonNull
  public final ImageView lockIcon;

  /**
   * Found under llLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The custom LockPatternView under lock_pattern_view; bind casts to that class, so the layout
   * must declare it.
   */
  @NonNull
  public final LockPatternView lockPatternView;

  /**
   * The ten digit keys come from number0 to number9, in that order, and are TextViews.
   */
  @NonNull
  public final TextView zeroButton;

  @NonNull
  public final TextView oneButton;

  @NonNull
  public final TextView twoButton;

  @NonNull
  public final TextView threeButton;

  @NonNull
  public final TextView fourButton;

  @NonNull
  public final TextView fiveButton;

  @NonNull
  public final TextView sixButton;

  @NonNull
  public final TextView sevenButton;

  @NonNull
  public final TextView eightButton;

  @NonNull
  public final TextView nineButton;

  /**
   * Found under numberB and typed as an ImageView, unlike the digit keys, which are TextViews.
   */
  @NonNull
  public final ImageView backspaceButton;

  /**
   * Found under tvForgotPassword.
   */
  @NonNull
  public final TextView forgotPasswordText;

  /**
   * Found under tv_input_tip.
   */
  @NonNull
  public final TextView inputTipText;

  /**
   * Found under unlock_fail_tip.
   */
  @NonNull
  public final TextView unlockFailText;

  /**
   * Holds the same object as root. bind casts rootView again and does no lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under viewFingerPrint. Despite the id's prefix it is typed as a TextView, so the layout
   * must use a TextView or a subclass there.
   */
  @NonNull
  public final TextView fingerprintText;

  /**
   * Found under viewLine and typed as a plain View.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Takes thirty-three views by position. Fourteen are TextViews, four are EditTexts and four are
   * ConstraintLayouts, so a wrong order compiles and silently mismatches fields.
   */
  public SplashUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull NarayanBannerAdView bannerAd, @NonNull ConstraintLayout lockContainer,
      @NonNull ConstraintLayout topLayout, @NonNull EditText pinFourEdit,
      @NonNull EditText pinOneEdit, @NonNull EditText pinThreeEdit, @NonNull EditText pinTwoEdit,
      @NonNull Group editGroup, @NonNull Group numPadGroup, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView backgroundImage,
      @NonNull ImageView lockIcon, @NonNull LinearLayout contentLayout,
      @NonNull LockPatternView lockPatternView, @NonNull TextView zeroButton,
      @NonNull TextView oneButton, @NonNull TextView twoButton, @NonNull TextView threeButton,
      @NonNull TextView fourButton, @NonNull TextView fiveButton, @NonNull TextView sixButton,
      @NonNull TextView sevenButton, @NonNull TextView eightButton, @NonNull TextView nineButton,
      @NonNull ImageView backspaceButton, @NonNull TextView forgotPasswordText,
      @NonNull TextView inputTipText, @NonNull TextView unlockFailText,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView fingerprintText,
      @NonNull View dividerLine) {
    this.root = rootView;
    this.bannerAd = bannerAd;
    this.lockContainer = lockContainer;
    this.topLayout = topLayout;
    this.pinFourEdit = pinFourEdit;
    this.pinOneEdit = pinOneEdit;
    this.pinThreeEdit = pinThreeEdit;
    this.pinTwoEdit = pinTwoEdit;
    this.editGroup = editGroup;
    this.numPadGroup = numPadGroup;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.backgroundImage = backgroundImage;
    this.lockIcon = lockIcon;
    this.contentLayout = contentLayout;
    this.lockPatternView = lockPatternView;
    this.zeroButton = zeroButton;
    this.oneButton = oneButton;
    this.twoButton = twoButton;
    this.threeButton = threeButton;
    this.fourButton = fourButton;
    this.fiveButton = fiveButton;
    this.sixButton = sixButton;
    this.sevenButton = sevenButton;
    this.eightButton = eightButton;
    this.nineButton = nineButton;
    this.backspaceButton = backspaceButton;
    this.forgotPasswordText = forgotPasswordText;
    this.inputTipText = inputTipText;
    this.unlockFailText = unlockFailText;
    this.rootLayout = rootLayout;
    this.fingerprintText = fingerprintText;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is activity_splash_unlock, so the class name does not follow the layout
    // file name. The inflater does not attach, and the inflated view itself is returned.
    View root = inflater.inflate(R.layout.activity_splash_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, then breaks on null, so the exception reports the earliest
    // missing id. For example, if editTwo and number5 are both absent, editTwo is named, because
    // it is checked earlier.
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerAd = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.clLock;
      // The cast requires clLock to be a ConstraintLayout; a different class throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout lockContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockContainer == null) {
        break missingId;
      }

      id = R.id.clTopLayout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.editFour;
      // The PIN fields are looked up as four, one, three, two; a missing editFour is reported
      // before a missing editOne.
      EditText pinFourEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pinFourEdit == null) {
        break missingId;
      }

      id = R.id.editOne;
      EditText pinOneEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pinOneEdit == null) {
        break missingId;
      }

      id = R.id.editThree;
      EditText pinThreeEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pinThreeEdit == null) {
        break missingId;
      }

      id = R.id.editTwo;
      EditText pinTwoEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pinTwoEdit == null) {
        break missingId;
      }

      id = R.id.groupEditText;
      // Group is a View subclass, so the same child lookup finds it.
      Group editGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.groupNumPad;
      Group numPadGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (numPadGroup == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.llLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lock_pattern_view;
      // Fails with ClassCastException if lock_pattern_view is any other view class.
      LockPatternView lockPatternView = (LockPatternView) ViewBindings.findChildViewById(rootView, id);
      if (lockPatternView == null) {
        break missingId;
      }

      id = R.id.number0;
      // Digit keys are checked from 0 up to 9, so if several are missing the lowest digit is the
      // one named.
      TextView zeroButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zeroButton == null) {
        break missingId;
      }

      id = R.id.number1;
      TextView oneButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView twoButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      id = R.id.number3;
      TextView threeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (threeButton == null) {
        break missingId;
      }

      id = R.id.number4;
      TextView fourButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourButton == null) {
        break missingId;
      }

      id = R.id.number5;
      TextView fiveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fiveButton == null) {
        break missingId;
      }

      id = R.id.number6;
      TextView sixButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixButton == null) {
        break missingId;
      }

      id = R.id.number7;
      TextView sevenButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sevenButton == null) {
        break missingId;
      }

      id = R.id.number8;
      TextView eightButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eightButton == null) {
        break missingId;
      }

      id = R.id.number9;
      TextView nineButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nineButton == null) {
        break missingId;
      }

      id = R.id.numberB;
      // Cast to ImageView, so the backspace key must be an ImageView or a subclass in the layout.
      ImageView backspaceButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView forgotPasswordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.tv_input_tip;
      TextView inputTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTipText == null) {
        break missingId;
      }

      id = R.id.unlock_fail_tip;
      TextView unlockFailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockFailText == null) {
        break missingId;
      }

      // This step cannot fail and does not change id, so its position among the lookups does not
      // affect which id an error reports.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // If viewLine is missing but this view is present, id moves on to viewLine before the break.
      id = R.id.viewFingerPrint;
      TextView fingerprintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fingerprintText == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. rootView is cast
      // again here for root, so root and rootLayout end up as the same object.
      return new SplashUnlockBinding((ConstraintLayout) rootView, bannerAd, lockContainer,
          topLayout, pinFourEdit, pinOneEdit, pinThreeEdit, pinTwoEdit, editGroup, numPadGroup,
          guidelineEnd, guidelineStart, backgroundImage, lockIcon, contentLayout, lockPatternView,
          zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton,
          sevenButton, eightButton, nineButton, backspaceButton, forgotPasswordText, inputTipText,
          unlockFailText, rootLayout, fingerprintText, dividerLine);
    }
    // Reached only through a break from one of the thirty-one lookups. getResourceName turns the
    // id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

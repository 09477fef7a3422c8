/*
 * Gives typed access to every child of the activity_unlock_app layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree and call bind. bind looks up each child
 * by id in a fixed order, mostly alphabetical by id, and stops at the first one that is missing by
 * throwing with its resource name. Many fields are named differently from their ids, such as
 * digit0 for number0, backspace for numberB, keypad for llayout and view for viewLine, so a search
 * by id must use the id names. rootView and clRoot always refer to the same root object.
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

public final class ActivityUnlockAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final TextView btnForgotPassword;

  /**
   * The same object as rootView: bind casts the root and passes that one reference for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clLock;

  @NonNull
  public final ConstraintLayout clTopLayout;

  /**
   * The four PIN fields are looked up in the alphabetical order of their ids, editFour, editOne,
   * editThree and then editTwo, not in numeric order, which decides which one is reported when
   * several are absent.
   */
  @NonNull
  public final EditText editFour;

  @NonNull
  public final EditText editOne;

  @NonNull
  public final EditText editThree;

  @NonNull
  public final EditText editTwo;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references rather than
   * drawing anything itself; groupEditText and groupNumPad are the two such helpers here.
   */
  @NonNull
  public final Group groupEditText;

  @NonNull
  public final Group groupNumPad;

  /**
   * Guidelines are invisible layout anchors in ConstraintLayout; they are bound only so code can
   * read or move them.
   */
  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLock;

  /**
   * digit0 to digit9 are bound from ids number0 to number9, with the same index in the name and
   * the id.
   */
  @NonNull
  public final TextView digit0;

  @NonNull
  public final TextView digit1;

  @NonNull
  public final TextView digit2;

  @NonNull
  public final TextView digit3;

  @NonNull
  public final TextView digit4;

  @NonNull
  public final TextView digit5;

  @NonNull
  public final TextView digit6;

  @NonNull
  public final TextView digit7;

  @NonNull
  public final TextView digit8;

  @NonNull
  public final TextView digit9;

  /**
   * An ImageView bound from the id numberB, which follows number9 in the lookup order.
   */
  @NonNull
  public final ImageView backspace;

  /**
   * Bound from the id llayout, not keypad.
   */
  @NonNull
  public final LinearLayout keypad;

  /**
   * Bound from lock_pattern_view; its type is this app's own widget class, so the layout must
   * declare that class or the cast in bind fails.
   */
  @NonNull
  public final LockPatternView lockPatternView;

  /**
   * inputTip comes from tv_input_tip and unlockFailTip from unlock_fail_tip; both are plain
   * TextViews.
   */
  @NonNull
  public final TextView inputTip;

  @NonNull
  public final TextView unlockFailTip;

  /**
   * A TextView bound from the id viewFingerPrint, despite the View suffix in the field name.
   */
  @NonNull
  public final TextView fingerPrintView;

  /**
   * Bound from the id viewLine and kept as a plain View.
   */
  @NonNull
  public final View view;

  /**
   * The parameters are not in field order: keypad and lockPatternView come before the digits, and
   * clRoot comes near the end, just after unlockFailTip. Callers must match this order, and bind
   * passes the cast root both first and as clRoot.
   */
  public ActivityUnlockAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull TextView btnForgotPassword,
      @NonNull ConstraintLayout clLock, @NonNull ConstraintLayout clTopLayout,
      @NonNull EditText editFour, @NonNull EditText editOne, @NonNull EditText editThree,
      @NonNull EditText editTwo, @NonNull Group groupEditText, @NonNull Group groupNumPad,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLock, @NonNull LinearLayout keypad,
      @NonNull LockPatternView lockPatternView, @NonNull TextView digit0,
      @NonNull TextView digit1, @NonNull TextView digit2, @NonNull TextView digit3,
      @NonNull TextView digit4, @NonNull TextView digit5, @NonNull TextView digit6,
      @NonNull TextView digit7, @NonNull TextView digit8, @NonNull TextView digit9,
      @NonNull ImageView backspace, @NonNull TextView inputTip,
      @NonNull TextView unlockFailTip, @NonNull ConstraintLayout clRoot,
      @NonNull TextView fingerPrintView, @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnForgotPassword = btnForgotPassword;
    this.clRoot = clRoot;
    this.clLock = clLock;
    this.clTopLayout = clTopLayout;
    this.editFour = editFour;
    this.editOne = editOne;
    this.editThree = editThree;
    this.editTwo = editTwo;
    this.groupEditText = groupEditText;
    this.groupNumPad = groupNumPad;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.ivBackground = ivBackground;
    this.ivLock = ivLock;
    this.digit0 = digit0;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
    this.digit7 = digit7;
    this.digit8 = digit8;
    this.digit9 = digit9;
    this.backspace = backspace;
    this.keypad = keypad;
    this.lockPatternView = lockPatternView;
    this.inputTip = inputTip;
    this.unlockFailTip = unlockFailTip;
    this.fingerPrintView = fingerPrintView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no parent and no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, parent must be non-null, and if bind
    // then throws, the root stays inside parent.
    View root = inflater.inflate(R.layout.activity_unlock_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockAppBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so id always names the view that failed when
      // the block is left early.
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      TextView btnForgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.clLock;
      ConstraintLayout clLock = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLock == null) {
        break missingId;
      }

      id = R.id.clTopLayout;
      ConstraintLayout clTopLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTopLayout == null) {
        break missingId;
      }

      // Example: a layout lacking both editOne and editTwo fails at editOne, since this lookup
      // order reaches it first.
      id = R.id.editFour;
      EditText editFour = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editFour == null) {
        break missingId;
      }

      id = R.id.editOne;
      EditText editOne = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editOne == null) {
        break missingId;
      }

      id = R.id.editThree;
      EditText editThree = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editThree == null) {
        break missingId;
      }

      id = R.id.editTwo;
      EditText editTwo = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTwo == null) {
        break missingId;
      }

      id = R.id.groupEditText;
      Group groupEditText = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupEditText == null) {
        break missingId;
      }

      id = R.id.groupNumPad;
      Group groupNumPad = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupNumPad == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guideLineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // The keypad container is found under the id llayout; renaming that id in the layout breaks
      // this lookup.
      id = R.id.llayout;
      LinearLayout keypad = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.lock_pattern_view;
      LockPatternView lockPatternView = (LockPatternView) ViewBindings.findChildViewById(rootView, id);
      if (lockPatternView == null) {
        break missingId;
      }

      // The digit keys are checked from number0 up to number9, so a layout missing number3 and
      // number7 reports number3.
      id = R.id.number0;
      TextView digit0 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit0 == null) {
        break missingId;
      }

      id = R.id.number1;
      TextView digit1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView digit2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.number3;
      TextView digit3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.number4;
      TextView digit4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.number5;
      TextView digit5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit5 == null) {
        break missingId;
      }

      id = R.id.number6;
      TextView digit6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit6 == null) {
        break missingId;
      }

      id = R.id.number7;
      TextView digit7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit7 == null) {
        break missingId;
      }

      id = R.id.number8;
      TextView digit8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit8 == null) {
        break missingId;
      }

      id = R.id.number9;
      TextView digit9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digit9 == null) {
        break missingId;
      }

      // The backspace key is checked after all ten digits.
      id = R.id.numberB;
      ImageView backspace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.tv_input_tip;
      TextView inputTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputTip == null) {
        break missingId;
      }

      id = R.id.unlock_fail_tip;
      TextView unlockFailTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockFailTip == null) {
        break missingId;
      }

      // No lookup here and id is left unchanged; a root that is not a ConstraintLayout throws
      // ClassCastException before the last two children are checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.viewFingerPrint;
      TextView fingerPrintView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fingerPrintView == null) {
        break missingId;
      }

      // Checked last, so a layout missing only viewLine still has all earlier lookups done before
      // it fails.
      id = R.id.viewLine;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // clRoot appears both first, as rootView, and later as clRoot, which is why both fields hold
      // one object.
      return new ActivityUnlockAppBinding(clRoot, bannerView, btnForgotPassword,
          clLock, clTopLayout, editFour, editOne, editThree, editTwo, groupEditText, groupNumPad,
          guideLineEnd, guideLineStart, ivBackground, ivLock, keypad, lockPatternView, digit0,
          digit1, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9, backspace,
          inputTip, unlockFailTip, clRoot, fingerPrintView, view);
    }
    // Only reached by a break, with id naming the first missing child; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

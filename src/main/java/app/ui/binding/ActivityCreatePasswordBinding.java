/*
 * Holds typed references to the views of the activity_create_password layout: four entry boxes, a
 * digit pad, a pattern view, step labels, guidelines and a banner view. Both inflate methods load
 * that layout and pass its root to bind. bind finds each required child by id and either builds
 * the holder or throws. The constructor only stores what bind has already found, and getRoot
 * returns the root a caller attaches to the screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ActivityCreatePasswordBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it is given to ConstraintLayout, so the layout's top
   * element must be a ConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under the id bannerView, not bannerAd, so a missing-view error for it names
   * bannerView.
   */
  @NonNull
  public final NarayanBannerAdView bannerAd;

  @NonNull
  public final ConstraintLayout clLock;

  /**
   * The four entry boxes are looked up in the order editFour, editOne, editThree, editTwo. When
   * several are absent, the error names editFour because the lookup stops at the first gap.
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
   * ConstraintLayout Group objects. Setting visibility on a group applies it to every view the
   * layout lists under that group, so the entry boxes or the number pad can be shown or hidden as
   * a unit.
   */
  @NonNull
  public final Group groupEditText;

  @NonNull
  public final Group groupNumPad;

  /**
   * Guidelines draw nothing, but bind requires them like any other child. Removing one from the
   * layout therefore makes bind throw even though it has no visible content.
   */
  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Looked up under the id iv_lock; a missing-view message uses that resource name.
   */
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ConstraintLayout llLayout;

  /**
   * Looked up under lock_pattern_view. The cast in bind fails if the layout declares a class under
   * that id that is not this LockPatternView type or a subclass of it.
   */
  @NonNull
  public final LockPatternView lockPatternView;

  /**
   * The digit keys number0 to number9 are TextViews, while numberB below them is an ImageView.
   * Code that walks all keys alike must allow for that one different type.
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

  /**
   * Looked up under tv_input_tip. The two step labels below keep their names as ids, and the last
   * field uses txt_switchtopattern.
   */
  @NonNull
  public final TextView tvInputTip;

  @NonNull
  public final TextView tvStepOne;

  @NonNull
  public final TextView tvStepTwo;

  @NonNull
  public final TextView txtSwitchToPattern;

  /**
   * Stores the views as given, without checks. bind calls this only after all 29 child lookups
   * succeeded, so every field is non-null when the binding is built through bind.
   */
  public ActivityCreatePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull NarayanBannerAdView bannerAd, @NonNull ConstraintLayout clLock,
      @NonNull EditText editFour, @NonNull EditText editOne, @NonNull EditText editThree,
      @NonNull EditText editTwo, @NonNull Group groupEditText, @NonNull Group groupNumPad,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLock,
      @NonNull ConstraintLayout llLayout, @NonNull LockPatternView lockPatternView,
      @NonNull TextView number0, @NonNull TextView number1, @NonNull TextView number2,
      @NonNull TextView number3, @NonNull TextView number4, @NonNull TextView number5,
      @NonNull TextView number6, @NonNull TextView number7, @NonNull TextView number8,
      @NonNull TextView number9, @NonNull ImageView numberB, @NonNull TextView tvInputTip,
      @NonNull TextView tvStepOne, @NonNull TextView tvStepTwo,
      @NonNull TextView txtSwitchToPattern) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.clLock = clLock;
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
    this.tvInputTip = tvInputTip;
    this.tvStepOne = tvStepOne;
    this.tvStepTwo = tvStepTwo;
    this.txtSwitchToPattern = txtSwitchToPattern;
  }

  /**
   * Returns the same ConstraintLayout the binding was built on. When inflate was called without
   * attachment, this view is still detached and is the one to attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no layout parameters from the root's layout_
   * attributes; those attributes take effect only once the caller adds the root to a container.
   */
  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root rather than
    // parent; bind needs that root. A given parent only supplies layout parameters here, and
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_create_password, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePasswordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path below.
    // Reaching the return inside means all 29 views were found.
    missingId: {
      id = R.id.bannerView;
      // findChildViewById searches only beneath rootView, not rootView itself. The cast throws
      // ClassCastException if the view under bannerView has another type.
      NarayanBannerAdView bannerAd = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.clLock;
      ConstraintLayout clLock = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLock == null) {
        break missingId;
      }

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

      // The id is iv_lock while the field is ivLock, so a gap here is reported as ending in
      // id/iv_lock.
      id = R.id.iv_lock;
      ImageView ivLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.llLayout;
      ConstraintLayout llLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.lock_pattern_view;
      LockPatternView lockPatternView = (LockPatternView) ViewBindings.findChildViewById(rootView, id);
      if (lockPatternView == null) {
        break missingId;
      }

      id = R.id.number0;
      TextView number0 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number0 == null) {
        break missingId;
      }

      id = R.id.number1;
      TextView number1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView number2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      TextView number3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.number4;
      TextView number4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number5;
      TextView number5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.number6;
      TextView number6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number6 == null) {
        break missingId;
      }

      id = R.id.number7;
      TextView number7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number7 == null) {
        break missingId;
      }

      id = R.id.number8;
      TextView number8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number8 == null) {
        break missingId;
      }

      id = R.id.number9;
      TextView number9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number9 == null) {
        break missingId;
      }

      id = R.id.numberB;
      // Cast to ImageView, unlike the TextView digit keys before it; a TextView under numberB
      // would fail this cast.
      ImageView numberB = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (numberB == null) {
        break missingId;
      }

      id = R.id.tv_input_tip;
      TextView tvInputTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInputTip == null) {
        break missingId;
      }

      id = R.id.tvStepOne;
      TextView tvStepOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tvStepTwo;
      TextView tvStepTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStepTwo == null) {
        break missingId;
      }

      id = R.id.txt_switchtopattern;
      TextView txtSwitchToPattern = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSwitchToPattern == null) {
        break missingId;
      }

      // rootView is cast only here, after every child was found. A root of the wrong type
      // therefore fails with ClassCastException instead of the missing-view message.
      return new ActivityCreatePasswordBinding((ConstraintLayout) rootView, bannerAd, clLock,
          editFour, editOne, editThree, editTwo, groupEditText, groupNumPad, guideLineEnd,
          guideLineStart, ivBackground, ivLock, llLayout, lockPatternView, number0, number1, number2,
          number3, number4, number5, number6, number7, number8, number9, numberB, tvInputTip,
          tvStepOne, tvStepTwo, txtSwitchToPattern);
    }
    // getResourceName turns the last assigned id into package:type/entry form. For example, if
    // tvStepTwo is the first view not found, the message ends with id/tvStepTwo, and
    // txt_switchtopattern is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; callers of inflate and bind receive this exception
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

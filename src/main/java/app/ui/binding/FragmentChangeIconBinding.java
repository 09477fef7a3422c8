/*
 * Binds the change-icon layout: a LinearLayout root plus twenty-six descendant views, each held in
 * a final field. inflate produces the root view and hands it to bind. bind looks up every child by
 * id in a fixed order and builds the binding only when all are found. The first absent id aborts
 * with a NullPointerException naming it. The binding only holds references and sets no listeners
 * or state on the views.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class FragmentChangeIconBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to LinearLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Each of these four LinearLayout fields is found under its own id; a view of another class
   * under that id makes bind throw ClassCastException at assignment instead of reporting it
   * missing.
   */
  @NonNull
  public final LinearLayout flAppLocker;

  @NonNull
  public final LinearLayout flCalc;

  @NonNull
  public final LinearLayout flCompass;

  @NonNull
  public final LinearLayout flRecorder;

  /**
   * These four ImageView fields are separate lookups; if several are absent, bind reports only the
   * first one in declaration order.
   */
  @NonNull
  public final ImageView ivAppLockerSelected;

  @NonNull
  public final ImageView ivCalcSelected;

  @NonNull
  public final ImageView ivCompassSelected;

  @NonNull
  public final ImageView ivRecorderSelected;

  /**
   * ivSelectAll and ivUnSelectAll have distinct ids, so both views must exist in the layout even
   * if only one is shown at a time.
   */
  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivToolbarActionEnd;

  @NonNull
  public final ImageView ivUnSelectAll;

  @NonNull
  public final LinearLayout llSelectUnselect;

  @NonNull
  public final LinearLayout llToolbarLeftText;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar; a platform Toolbar under
   * this id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppLocker;

  @NonNull
  public final TextView tvCalculator;

  @NonNull
  public final TextView tvCompass;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvLeftToolbarTitle;

  @NonNull
  public final TextView tvRecorder;

  @NonNull
  public final TextView tvToolbarActionEnd;

  @NonNull
  public final TextView tvToolbarHashtag;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Typed as plain View, so any view class under this id satisfies bind; only its absence fails.
   */
  @NonNull
  public final View view1;

  public FragmentChangeIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout flAppLocker,
      @NonNull LinearLayout flCalc, @NonNull LinearLayout flCompass,
      @NonNull LinearLayout flRecorder, @NonNull ImageView ivAppLockerSelected,
      @NonNull ImageView ivCalcSelected, @NonNull ImageView ivCompassSelected,
      @NonNull ImageView ivRecorderSelected, @NonNull ImageView ivSelectAll,
      @NonNull ImageView ivToolbarActionEnd, @NonNull ImageView ivUnSelectAll,
      @NonNull LinearLayout llSelectUnselect, @NonNull LinearLayout llToolbarLeftText,
      @NonNull Toolbar toolbar, @NonNull TextView tvAppLocker, @NonNull TextView tvCalculator,
      @NonNull TextView tvCompass, @NonNull TextView tvIntro, @NonNull TextView tvLeftToolbarTitle,
      @NonNull TextView tvRecorder, @NonNull TextView tvToolbarActionEnd,
      @NonNull TextView tvToolbarHashtag, @NonNull TextView tvToolbarTitle, @NonNull View view1) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cardView = cardView;
    this.flAppLocker = flAppLocker;
    this.flCalc = flCalc;
    this.flCompass = flCompass;
    this.flRecorder = flRecorder;
    this.ivAppLockerSelected = ivAppLockerSelected;
    this.ivCalcSelected = ivCalcSelected;
    this.ivCompassSelected = ivCompassSelected;
    this.ivRecorderSelected = ivRecorderSelected;
    this.ivSelectAll = ivSelectAll;
    this.ivToolbarActionEnd = ivToolbarActionEnd;
    this.ivUnSelectAll = ivUnSelectAll;
    this.llSelectUnselect = llSelectUnselect;
    this.llToolbarLeftText = llToolbarLeftText;
    this.toolbar = toolbar;
    this.tvAppLocker = tvAppLocker;
    this.tvCalculator = tvCalculator;
    this.tvCompass = tvCompass;
    this.tvIntro = tvIntro;
    this.tvLeftToolbarTitle = tvLeftToolbarTitle;
    this.tvRecorder = tvRecorder;
    this.tvToolbarActionEnd = tvToolbarActionEnd;
    this.tvToolbarHashtag = tvToolbarHashtag;
    this.tvToolbarTitle = tvToolbarTitle;
    this.view1 = view1;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root class
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists here; callers without a parent pass null and false.
   */
  @NonNull
  public static FragmentChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned view is the layout root that bind expects; with
    // true, inflate would return the parent and the root cast in bind would target the wrong view.
    View root = inflater.inflate(R.layout.fragment_change_icon, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView's descendants by id, and the result is cast to the field's type
   * at assignment, so a type mismatch throws ClassCastException rather than reporting a missing
   * view.
   */
  @NonNull
  public static FragmentChangeIconBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      // Lookups run in declaration order. For example, if both tvIntro and view1 are missing, the
      // block is left at tvIntro's check, id keeps R.id.tvIntro, and only that resource is named.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.flAppLocker;
      LinearLayout flAppLocker = ViewBindings.findChildViewById(rootView, id);
      if (flAppLocker == null) {
        break missingId;
      }

      id = R.id.flCalc;
      LinearLayout flCalc = ViewBindings.findChildViewById(rootView, id);
      if (flCalc == null) {
        break missingId;
      }

      id = R.id.flCompass;
      LinearLayout flCompass = ViewBindings.findChildViewById(rootView, id);
      if (flCompass == null) {
        break missingId;
      }

      id = R.id.flRecorder;
      LinearLayout flRecorder = ViewBindings.findChildViewById(rootView, id);
      if (flRecorder == null) {
        break missingId;
      }

      id = R.id.ivAppLockerSelected;
      ImageView ivAppLockerSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLockerSelected == null) {
        break missingId;
      }

      id = R.id.ivCalcSelected;
      ImageView ivCalcSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivCalcSelected == null) {
        break missingId;
      }

      id = R.id.ivCompassSelected;
      ImageView ivCompassSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivCompassSelected == null) {
        break missingId;
      }

      id = R.id.ivRecorderSelected;
      ImageView ivRecorderSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivRecorderSelected == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ivToolbarActionEnd;
      ImageView ivToolbarActionEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarActionEnd == null) {
        break missingId;
      }

      id = R.id.ivUnSelectAll;
      ImageView ivUnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivUnSelectAll == null) {
        break missingId;
      }

      id = R.id.llSelectUnselect;
      LinearLayout llSelectUnselect = ViewBindings.findChildViewById(rootView, id);
      if (llSelectUnselect == null) {
        break missingId;
      }

      id = R.id.llToolbarLeftText;
      LinearLayout llToolbarLeftText = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarLeftText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppLocker;
      TextView tvAppLocker = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLocker == null) {
        break missingId;
      }

      id = R.id.tvCalculator;
      TextView tvCalculator = ViewBindings.findChildViewById(rootView, id);
      if (tvCalculator == null) {
        break missingId;
      }

      id = R.id.tvCompass;
      TextView tvCompass = ViewBindings.findChildViewById(rootView, id);
      if (tvCompass == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvLeftToolbarTitle;
      TextView tvLeftToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvRecorder;
      TextView tvRecorder = ViewBindings.findChildViewById(rootView, id);
      if (tvRecorder == null) {
        break missingId;
      }

      id = R.id.tvToolbarActionEnd;
      TextView tvToolbarActionEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarActionEnd == null) {
        break missingId;
      }

      id = R.id.tvToolbarHashtag;
      TextView tvToolbarHashtag = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarHashtag == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Last check; getting past it means all twenty-six children were found.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when no check broke out. The root is cast to LinearLayout here, after all
      // lookups, so a wrong root type surfaces only once every child exists.
      return new FragmentChangeIconBinding((LinearLayout) rootView, backBtn, cardView, flAppLocker,
          flCalc, flCompass, flRecorder, ivAppLockerSelected, ivCalcSelected, ivCompassSelected,
          ivRecorderSelected, ivSelectAll, ivToolbarActionEnd, ivUnSelectAll, llSelectUnselect,
          llToolbarLeftText, toolbar, tvAppLocker, tvCalculator, tvCompass, tvIntro,
          tvLeftToolbarTitle, tvRecorder, tvToolbarActionEnd, tvToolbarHashtag, tvToolbarTitle,
          view1);
    }
    // id still holds the value assigned just before the failed lookup, so the resource name
    // matches the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; the message carries the name in getResourceName's
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

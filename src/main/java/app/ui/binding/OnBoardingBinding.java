/*
 * Holds references to the onboarding layout: next and skip buttons, a button row, a ViewPager and
 * a dot indicator, under a ConstraintLayout root. The one-argument inflate passes no parent and no
 * attach to the three-argument form. Either way bind resolves each child by id in a fixed order
 * and throws naming the first id it cannot find. The pager and the indicator are only referenced
 * here; this class does not link them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnBoardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnSkip;

  /**
   * The same object as rootView; bind takes it from the root by cast instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Found under the id worm_dots_indicator.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  /**
   * rootView and constraintLayout2 receive the same view when called from bind.
   */
  public OnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnSkip, @NonNull ConstraintLayout constraintLayout2,
      @NonNull LinearLayout llButtons, @NonNull ViewPager viewPager,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.constraintLayout2 = constraintLayout2;
    this.llButtons = llButtons;
    this.viewPager = viewPager;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; a true attachToParent adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id on the first missing required view.
    int id;
    missingId: {
      id = R.id.btnNext;
      // Button lookups come first, so if both the buttons and the pager are absent the message
      // names btnNext.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // Assigned between lookups but without one of its own; it cannot trigger the break.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as constraintLayout2; the cast throws
      // if the layout root is not a ConstraintLayout.
      return new OnBoardingBinding((ConstraintLayout) rootView, btnNext, btnSkip, constraintLayout2,
          llButtons, viewPager, wormDotsIndicator);
    }
    // Converts the failing id to a package:id/entry name; for example, a missing llButtons gives a
    // message ending in id/llButtons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

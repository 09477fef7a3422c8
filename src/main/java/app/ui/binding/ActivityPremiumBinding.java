/*
 * View binding for activity_premium that inflates the layout and resolves three child views: a
 * back image, a buy text view and a privacy-policy row. It checks them in that order and fails on
 * the first absent one, naming it by resource name. The layout is always inflated unattached, and
 * it is added to the parent afterwards only when asked.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of activity_premium. The field names differ from the ids btnBack and
 * btnBuyPremium, which the activity compares in onClick.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A TextView acting as the buy button, found under the id btnBuyPremium.
   */
  @NonNull
  public final TextView buyPremiumButton;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  /**
   * Reached only from bind once all three views are found.
   */
  public ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView buyPremiumButton, @NonNull LinearLayout privacyPolicyLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buyPremiumButton = buyPremiumButton;
    this.privacyPolicyLayout = privacyPolicyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params still apply; attaching follows separately.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // Any break leaves the block without building the binding and falls through to the error.
    missingId: {
      id = R.id.btnBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnBuyPremium;
      TextView buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLayout;
      LinearLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, backButton, buyPremiumButton,
          privacyPolicyLayout);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

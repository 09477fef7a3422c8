/*
 * Binds activity_intruder_selfie by finding five views under a ConstraintLayout root: the back
 * button, banner ad view, intruder list, switch and empty-list text. The inflate overloads build
 * the tree and call bind. bind looks the ids up in field order and either returns the filled
 * binding or throws for the first missing id. The binding only holds references; switch state,
 * list contents and empty-text visibility are all managed by the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.kyleduo.switchbutton.SwitchButton;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of activity_intruder_selfie: the camera switch and the list of intruder
 * photos, with the text shown when the list is empty.
 */
public final class IntruderSelfieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final RecyclerView intruderList;

  @NonNull
  public final SwitchButton itemSwitch;

  @NonNull
  public final TextView tvNoDataText;

  public IntruderSelfieBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull NarayanBannerAdView bannerView, @NonNull RecyclerView intruderList,
      @NonNull SwitchButton itemSwitch, @NonNull TextView tvNoDataText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerView = bannerView;
    this.intruderList = intruderList;
    this.itemSwitch = itemSwitch;
    this.tvNoDataText = tvNoDataText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntruderSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntruderSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intruder_selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntruderSelfieBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // backButton comes first, so a layout lacking it fails on backButton even if other views are
      // also missing.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.intruderList;
      // The list is typed as RecyclerView; a view with this id of another class throws
      // ClassCastException on assignment.
      RecyclerView intruderList = ViewBindings.findChildViewById(rootView, id);
      if (intruderList == null) {
        break missingId;
      }

      id = R.id.itemSwitch;
      // itemSwitch must be a SwitchButton from the switch library imported above, or the inferred
      // cast fails.
      SwitchButton itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.tvNoDataText;
      // The empty-list text is bound whether or not it is currently visible, because lookup by id
      // ignores visibility.
      TextView tvNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new IntruderSelfieBinding((ConstraintLayout) rootView, backButton, bannerView,
          intruderList, itemSwitch, tvNoDataText);
    }
    // This line is reached only when a lookup breaks out, with id holding that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

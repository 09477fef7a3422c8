/*
 * Gives typed access to the children of the activity_app_permissions layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required child by id in a fixed order, and it either returns a binding with every
 * field set or throws with the name of the first id it could not find. All fields are final and
 * set once in the constructor, so one binding describes exactly one inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAppPermissionsBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind fills it by casting the view it was given, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvPermissions;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from the child whose id is view and kept as a plain View, so callers cast it if they
   * need a narrower type.
   */
  @NonNull
  public final View view;

  public ActivityAppPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvPermissions, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivBack = ivBack;
    this.rvPermissions = rvPermissions;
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
  public static ActivityAppPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent and the inflater builds no layout params
    // for it from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below; parent is
    // still passed so the root gets layout params that suit it. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing child throws while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAppPermissionsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvPermissions;
      RecyclerView rvPermissions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPermissions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityAppPermissionsBinding((ConstraintLayout) rootView, bannerView, ivBack,
          rvPermissions, toolbar, tvTitle, view);
    }
    // Example: if rvPermissions and tvTitle are both absent, the lookups stop at rvPermissions, so
    // only its name is reported, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

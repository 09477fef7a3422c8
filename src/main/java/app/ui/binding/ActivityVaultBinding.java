/*
 * Gathers the twenty child views of the vault screen layout into one object under its
 * ConstraintLayout root. The children include a list with pull-to-refresh, an empty-state group
 * and texts, a fragment container, a banner ad view and a toolbar row. Both inflate overloads
 * create the layout and pass the root to bind. bind looks up each child by id in a fixed order and
 * either returns a fully filled binding or throws naming the first id it could not find. Fields
 * are final and set only in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.google.android.material.card.MaterialCardView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class ActivityVaultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id app_lock.
   */
  @NonNull
  public final TextView appLock;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout clNoData;

  @NonNull
  public final ImageView fabAdd;

  @NonNull
  public final ImageView fabAdd1;

  @NonNull
  public final FrameLayout flFragContainer;

  /**
   * A ConstraintLayout Group, found here like any other child even though it only controls the
   * views it references.
   */
  @NonNull
  public final Group groupNoData;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlow;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivNoDataFound;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvKeepData;

  @NonNull
  public final TextView tvNoDataText;

  /**
   * Filled from the view with id view1, not from an id named view.
   */
  @NonNull
  public final View view;

  /**
   * The arguments must come in the same order as the fields. bind passes them that way, and the
   * constructor itself checks none of them.
   */
  public ActivityVaultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appLock,
      @NonNull NarayanBannerAdView bannerView, @NonNull MaterialCardView cardView,
      @NonNull ConstraintLayout clNoData, @NonNull ImageView fabAdd, @NonNull ImageView fabAdd1,
      @NonNull FrameLayout flFragContainer, @NonNull Group groupNoData, @NonNull ImageView ivBack,
      @NonNull ImageView ivFlow, @NonNull ImageView ivLock, @NonNull ImageView ivNoDataFound,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlToolbar,
      @NonNull TextView subtitle, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title, @NonNull TextView tvKeepData, @NonNull TextView tvNoDataText,
      @NonNull View view) {
    this.rootView = rootView;
    this.appLock = appLock;
    this.bannerView = bannerView;
    this.cardView = cardView;
    this.clNoData = clNoData;
    this.fabAdd = fabAdd;
    this.fabAdd1 = fabAdd1;
    this.flFragContainer = flFragContainer;
    this.groupNoData = groupNoData;
    this.ivBack = ivBack;
    this.ivFlow = ivFlow;
    this.ivLock = ivLock;
    this.ivNoDataFound = ivNoDataFound;
    this.recyclerView = recyclerView;
    this.rlToolbar = rlToolbar;
    this.subtitle = subtitle;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.tvKeepData = tvKeepData;
    this.tvNoDataText = tvNoDataText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from the inflated root.
    return rootView;
  }

  @NonNull
  public static ActivityVaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.activity_vault, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVaultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The lookups run in the order of the constructor's parameters. The first null breaks out with
    // id still holding the id just tried, so only one absent view is ever reported per call.
    missingId: {
      id = R.id.app_lock;
      TextView appLock = ViewBindings.findChildViewById(rootView, id);
      if (appLock == null) {
        break missingId;
      }

      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clNoData;
      ConstraintLayout clNoData = ViewBindings.findChildViewById(rootView, id);
      if (clNoData == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      ImageView fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fabAdd1;
      ImageView fabAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd1 == null) {
        break missingId;
      }

      id = R.id.flFragContainer;
      FrameLayout flFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragContainer == null) {
        break missingId;
      }

      id = R.id.groupNoData;
      // findChildViewById is generic, so each local's declared type decides the cast. A view under
      // this id that is not a Group would fail with ClassCastException, not with the missing-view
      // error.
      Group groupNoData = ViewBindings.findChildViewById(rootView, id);
      if (groupNoData == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFlow;
      ImageView ivFlow = ViewBindings.findChildViewById(rootView, id);
      if (ivFlow == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivNoDataFound;
      ImageView ivNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataFound == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvKeepData;
      TextView tvKeepData = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepData == null) {
        break missingId;
      }

      id = R.id.tvNoDataText;
      TextView tvNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataText == null) {
        break missingId;
      }

      id = R.id.view1;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityVaultBinding((ConstraintLayout) rootView, appLock, bannerView, cardView,
          clNoData, fabAdd, fabAdd1, flFragContainer, groupNoData, ivBack, ivFlow, ivLock,
          ivNoDataFound, recyclerView, rlToolbar, subtitle, swipeRefresh, title, tvKeepData,
          tvNoDataText, view);
    }
    // Turns the id left by the break into its full resource name for the exception message. For
    // example, an absent swipeRefresh reports the resource name of R.id.swipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

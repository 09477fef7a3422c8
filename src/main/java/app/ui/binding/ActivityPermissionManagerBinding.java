/*
 * View binding for a permission-manager screen: it inflates the layout, looks up thirteen child
 * views by id and keeps them as final fields beside the root. bind checks the views in a fixed
 * order and stops at the first missing one, reporting its resource name in a NullPointerException,
 * so a returned binding never holds a null view. Both inflate overloads end in bind, and attaching
 * to a parent happens after inflation and before the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of activity_permission_manager: the title row and the search row that
 * replaces it, the two permission lists with their sections, and the search results.
 */
public final class ActivityPermissionManagerBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the root to it; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * An ad view from the ads library, bound like any other view.
   */
  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout permByAppsLayout;

  @NonNull
  public final RecyclerView permByAppsList;

  @NonNull
  public final LinearLayout permTypeLayout;

  @NonNull
  public final RecyclerView permTypeList;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView searchList;

  /**
   * bind calls this only after every lookup has succeeded, which is why each argument can be
   * marked NonNull.
   */
  public ActivityPermissionManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull NarayanBannerAdView bannerView,
      @NonNull ImageView closeButton, @NonNull TextView emptyText,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout permByAppsLayout,
      @NonNull RecyclerView permByAppsList, @NonNull LinearLayout permTypeLayout,
      @NonNull RecyclerView permTypeList, @NonNull ImageView searchButton,
      @NonNull EditText searchInput, @NonNull RelativeLayout searchLayout,
      @NonNull RecyclerView searchList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerView = bannerView;
    this.closeButton = closeButton;
    this.emptyText = emptyText;
    this.mainLayout = mainLayout;
    this.permByAppsLayout = permByAppsLayout;
    this.permByAppsList = permByAppsList;
    this.permTypeLayout = permTypeLayout;
    this.permTypeList = permTypeList;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent's layout params apply; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.activity_permission_manager, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionManagerBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the absent one.
    int id;
    // A labeled block: each break skips the remaining lookups and the constructor and jumps to the
    // error below.
    missingId: {
      id = R.id.backButton;
      // Looks for the view below rootView, not at rootView itself.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.permByAppsLayout;
      LinearLayout permByAppsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permByAppsLayout == null) {
        break missingId;
      }

      id = R.id.permByAppsList;
      RecyclerView permByAppsList = ViewBindings.findChildViewById(rootView, id);
      if (permByAppsList == null) {
        break missingId;
      }

      id = R.id.permTypeLayout;
      LinearLayout permTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (permTypeLayout == null) {
        break missingId;
      }

      id = R.id.permTypeList;
      RecyclerView permTypeList = ViewBindings.findChildViewById(rootView, id);
      if (permTypeList == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchList;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityPermissionManagerBinding((ConstraintLayout) rootView, backButton,
          bannerView, closeButton, emptyText, mainLayout, permByAppsLayout, permByAppsList,
          permTypeLayout, permTypeList, searchButton, searchInput, searchLayout, searchList);
    }
    // getResourceName gives the package:id/name form, so a missing list would be reported with an
    // entry name such as searchList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

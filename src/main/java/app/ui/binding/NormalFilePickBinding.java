/*
 * Holds references to the file-picking layout: a banner ad view, an included toolbar, a progress
 * bar, a list and a plain view, all under a RelativeLayout root. The one-argument inflate passes
 * no parent and no attach to the three-argument form. Both forms end in bind, which looks up each
 * view, wraps the toolbar in ToolbarBinding and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NormalFilePickBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  /**
   * Not a separate child: bind sets it to the root cast to RelativeLayout, so container and
   * rootView are the same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar pbFilePick;

  @NonNull
  public final RecyclerView rvImagePick;

  /**
   * A nested binding over the view found under the id my_toolbar, not under an id named toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View view;

  /**
   * The parameter order differs from the field order, with toolbar third here, so any call must
   * follow this signature rather than the field list.
   */
  public NormalFilePickBinding(@NonNull RelativeLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull ToolbarBinding toolbar,
      @NonNull ProgressBar pbFilePick, @NonNull RelativeLayout container,
      @NonNull RecyclerView rvImagePick, @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.container = container;
    this.pbFilePick = pbFilePick;
    this.rvImagePick = rvImagePick;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalFilePickBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalFilePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; when attachToParent is true the parent is added to
    // below and must not be null.
    View root = inflater.inflate(R.layout.activity_normal_file_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalFilePickBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id on the first missing required view.
    int id;
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The toolbar is kept as a plain View until ToolbarBinding.bind wraps it below, after the
      // null check.
      id = R.id.my_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.pb_file_pick;
      ProgressBar pbFilePick = ViewBindings.findChildViewById(rootView, id);
      if (pbFilePick == null) {
        break missingId;
      }

      // Taken from the root by a cast between two lookups; this does not change which id a later
      // failure reports.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rv_image_pick;
      RecyclerView rvImagePick = ViewBindings.findChildViewById(rootView, id);
      if (rvImagePick == null) {
        break missingId;
      }

      id = R.id.view;
      // The view under the id view is held in the local view2 and ends up in the field named view.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with binding_toolbar third and the root passed
      // both as rootView and, through container, again.
      return new NormalFilePickBinding((RelativeLayout) rootView, bannerView, binding_toolbar,
          pbFilePick, container, rvImagePick, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

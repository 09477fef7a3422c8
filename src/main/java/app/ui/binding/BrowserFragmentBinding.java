/*
 * Binds the browser screen layout to typed references for its banner ad view, search bar,
 * navigation and menu icons, empty-state text, a spacer and the WebView. inflate creates the
 * fragment_browser layout and hands its root to bind. bind resolves the thirteen child views in a
 * fixed order and stops at the first one it cannot find. The resulting binding only holds
 * references; it adds no listeners and changes no view state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class BrowserFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivGoogleHome;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivReloadIcon;

  @NonNull
  public final TextView tvNoDataText;

  /**
   * Filled from the view whose id is plain view, so search the layout for that id, not for the
   * field name.
   */
  @NonNull
  public final View spacerView;

  @NonNull
  public final WebView webview;

  /**
   * Assigns each argument unchanged and checks nothing for null, so non-null fields depend on
   * callers such as bind.
   */
  public BrowserFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull NarayanBannerAdView bannerView, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clSearch, @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull ImageView ivForward, @NonNull ImageView ivGoogleHome, @NonNull ImageView ivHome,
      @NonNull ImageView ivMore, @NonNull ImageView ivReloadIcon, @NonNull TextView tvNoDataText,
      @NonNull View spacerView, @NonNull WebView webview) {
    this.root = root;
    this.bannerView = bannerView;
    this.clBottom = clBottom;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivForward = ivForward;
    this.ivGoogleHome = ivGoogleHome;
    this.ivHome = ivHome;
    this.ivMore = ivMore;
    this.ivReloadIcon = ivReloadIcon;
    this.tvNoDataText = tvNoDataText;
    this.spacerView = spacerView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BrowserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching stays false
    // so the inflater returns the layout root that bind needs rather than parent.
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The labelled block replaces a chain of nested ifs. Any null lookup breaks out with id set to
    // the view that was not found. Because the block ends in a return, the code after it runs only
    // on failure.
    missingId: {
      // Order matters for the error: if several views are absent, only the first in this sequence
      // is reported.
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivGoogleHome;
      ImageView ivGoogleHome = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleHome == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivReloadIcon;
      ImageView ivReloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReloadIcon == null) {
        break missingId;
      }

      id = R.id.tvNoDataText;
      TextView tvNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataText == null) {
        break missingId;
      }

      id = R.id.view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException here even though every child was found.
      return new BrowserFragmentBinding((ConstraintLayout) rootView, bannerView, clBottom, clSearch,
          etSearch, ivBack, ivForward, ivGoogleHome, ivHome, ivMore, ivReloadIcon, tvNoDataText,
          spacerView, webview);
    }
    // Reached only through a break; getResourceName converts the int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds references to the PDF viewing layout: a banner ad view, a PdfRendererView, an included
 * toolbar and a plain view, under a RelativeLayout root. inflate builds activity_pdf and passes
 * its root to bind. bind resolves the children in field order, wraps the toolbar in
 * ToolbarBinding, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfRendererView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdfActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  /**
   * The PDF rendering view, bound by the id pdfView; any loading or paging it does is outside this
   * class.
   */
  @NonNull
  public final PdfRendererView pdfView;

  /**
   * A nested binding over the view with the id toolbar, whereas NormalFilePickBinding finds its
   * toolbar under my_toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final View view;

  public PdfActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull PdfRendererView pdfView,
      @NonNull ToolbarBinding toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.pdfView = pdfView;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id on the first missing required view.
    int id;
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View first, so the null check covers the included toolbar before
      // ToolbarBinding.bind wraps it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.view;
      // The view under the id view goes into the local view2 and then into the field named view.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws if the layout root is not a
      // RelativeLayout.
      return new PdfActivityBinding((RelativeLayout) rootView, bannerView, pdfView, binding_toolbar,
          view2);
    }
    // For example, a layout lacking pdfView gives a message ending in id/pdfView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

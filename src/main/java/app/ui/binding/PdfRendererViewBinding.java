/*
 * Binds the PDF renderer layout, a FrameLayout holding a page-number element, a pinch-zoom
 * RecyclerView and a WebView. inflate feeds a freshly inflated root into bind. bind resolves the
 * three children in order and wraps the page-number view in its own TextViewBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PinchZoomRecyclerView;

public final class PdfRendererViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * A nested binding rather than a view, because the pageNumber element is bound through
   * TextViewBinding.bind.
   */
  @NonNull
  public final TextViewBinding pageNumber;

  @NonNull
  public final PinchZoomRecyclerView recyclerView;

  @NonNull
  public final WebView webView;

  public PdfRendererViewBinding(@NonNull FrameLayout root, @NonNull TextViewBinding pageNumber,
      @NonNull PinchZoomRecyclerView recyclerView, @NonNull WebView webView) {
    this.root = root;
    this.pageNumber = pageNumber;
    this.recyclerView = recyclerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PdfRendererViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.pdf_rendererview, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfRendererViewBinding bind(@NonNull final View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.pageNumber;
      final View pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding right away, before recyclerView and webView
      // are looked up.
      final TextViewBinding binding_pageNumber = TextViewBinding.bind(pageNumber);

      id = R.id.recyclerView;
      final PinchZoomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.webView;
      final WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout's root element has that type; otherwise
      // ClassCastException follows after all lookups succeed.
      return new PdfRendererViewBinding((FrameLayout) rootView, binding_pageNumber, recyclerView,
          webView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

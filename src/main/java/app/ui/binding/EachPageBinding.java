/*
 * Holds references to one page layout: a FrameLayout root, an image view, and a nested binding for
 * an included view. inflate builds each_page and passes its root to bind. bind looks up the image
 * and the included view by id, wraps the included view in its own binding, and throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EachPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same object as rootView; bind fills both from the root cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout pageFrame;

  @NonNull
  public final ImageView pageView;

  /**
   * Built by PdfPageLoadingBinding.bind from the view found under the id pdfViewPage, so callers
   * reach that view's children through this nested object.
   */
  @NonNull
  public final PdfPageLoadingBinding pdfViewPage;

  public EachPageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pageFrame,
      @NonNull ImageView pageView, @NonNull PdfPageLoadingBinding pdfViewPage) {
    this.rootView = rootView;
    this.pageFrame = pageFrame;
    this.pageView = pageView;
    this.pdfViewPage = pdfViewPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EachPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.each_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EachPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id on the first missing required view.
    int id;
    missingId: {
      // The frame is the root itself, so it needs no lookup and is never reported as missing.
      FrameLayout pageFrame = (FrameLayout) rootView;

      id = R.id.pageView;
      ImageView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.pdfViewPage;
      View pdfViewPage = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewPage == null) {
        break missingId;
      }
      // The included view is first found as a plain View and only then wrapped, so the null check
      // above covers the include itself and not its contents.
      PdfPageLoadingBinding binding_pdfViewPage = PdfPageLoadingBinding.bind(pdfViewPage);

      return new EachPageBinding((FrameLayout) rootView, pageFrame, pageView, binding_pdfViewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

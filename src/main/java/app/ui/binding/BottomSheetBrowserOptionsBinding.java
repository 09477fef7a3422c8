/*
 * Binds the browser options bottom sheet: inflate builds R.layout.bottom_sheet_browser_options and
 * hands the root to bind. Bind requires two Buttons and a divider View before the constructor
 * stores them with the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class BottomSheetBrowserOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCopyLink;

  @NonNull
  public final Button btnShareLink;

  @NonNull
  public final View viewDividerReport;

  public BottomSheetBrowserOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCopyLink, @NonNull Button btnShareLink,
      @NonNull View viewDividerReport) {
    this.rootView = rootView;
    this.btnCopyLink = btnCopyLink;
    this.btnShareLink = btnShareLink;
    this.viewDividerReport = viewDividerReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBrowserOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBrowserOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root, not the parent, is returned for bind; attachToParent set to
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_browser_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups in order, leaving at the first null; if btnShareLink is absent, the found
   * btnCopyLink is discarded and id names btnShareLink in the thrown message.
   */
  @NonNull
  public static BottomSheetBrowserOptionsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCopyLink;
      Button btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.btnShareLink;
      Button btnShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLink == null) {
        break missingId;
      }

      id = R.id.viewDividerReport;
      View viewDividerReport = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerReport == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new BottomSheetBrowserOptionsBinding((ConstraintLayout) rootView, btnCopyLink,
          btnShareLink, viewDividerReport);
    }
    // Turns the failed id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

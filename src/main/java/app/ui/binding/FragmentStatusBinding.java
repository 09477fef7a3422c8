/*
 * Binds the fragment_status layout, a RelativeLayout holding a ProgressBar and a RecyclerView. The
 * single inflate method loads the layout and calls bind, which requires both children and throws
 * naming the first one missing.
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

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStatusBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Looked up under the id animation_view, so a missing-view error names animation_view rather
   * than progressBar. bind casts whatever is found there to ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMediaType;

  public FragmentStatusBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvMediaType) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvMediaType = rvMediaType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.animation_view;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMediaType;
      RecyclerView rvMediaType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMediaType == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups pass.
      return new FragmentStatusBinding((RelativeLayout) rootView, progressBar, rvMediaType);
    }
    // If animation_view is absent, rvMediaType is never searched, and the message ends with
    // id/animation_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to an activity layout made of a ConstraintLayout root and a single
 * MaterialButton found by id stopAnimation. Both inflate overloads end in bind, so every binding
 * returned holds the found button; if it is absent, bind throws NullPointerException whose message
 * carries the id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MiuiDisplayPopupPermBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton stopAnimation;

  public MiuiDisplayPopupPermBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton stopAnimation) {
    this.rootView = rootView;
    this.stopAnimation = stopAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiuiDisplayPopupPermBinding inflate(@NonNull final LayoutInflater inflater) {
    // Leaves the root detached; attaching it later is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiuiDisplayPopupPermBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Even when attaching, inflate is told not to, so it returns the layout root instead of the
    // parent and bind sees the right view.
    final View root = inflater.inflate(R.layout.activity_miuidisplay_popup_perm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiuiDisplayPopupPermBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.stopAnimation;
      final MaterialButton stopAnimation = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (stopAnimation == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException at this cast.
      return new MiuiDisplayPopupPermBinding((ConstraintLayout) rootView, stopAnimation);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

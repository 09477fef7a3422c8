/*
 * Gives typed access to an activity layout with a ConstraintLayout root and one MaterialButton.
 * The one-argument inflate forwards a null parent and no attaching; both overloads end in bind,
 * which returns a binding only when the stopAnimation button is found.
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

public final class MiuiBatteryPermBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton stopAnimation;

  public MiuiBatteryPermBinding(@NonNull final ConstraintLayout rootView,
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
  public static MiuiBatteryPermBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, attachToParent must stay false, since true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiuiBatteryPermBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens through addView
    // below.
    final View root = inflater.inflate(R.layout.activity_miui_battery_perm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiuiBatteryPermBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.stopAnimation;
      // The cast needs the found view to be a MaterialButton.
      final MaterialButton stopAnimation = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (stopAnimation == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new MiuiBatteryPermBinding((ConstraintLayout) rootView, stopAnimation);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

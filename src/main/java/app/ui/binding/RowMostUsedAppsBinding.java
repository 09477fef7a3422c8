/*
 * Gives typed access to one list row: an app icon, the app name and an unlock-count text, under a
 * ConstraintLayout root. inflate builds the row from row_most_used_apps, attaches it only when
 * asked, and passes it to bind. bind fills all three fields or throws on the first view it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowMostUsedAppsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  /**
   * Found under tvAppUnlockCount. It is a TextView, so a count must be converted to text before it
   * is shown.
   */
  @NonNull
  public final TextView unlockCount;

  public RowMostUsedAppsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView unlockCount) {
    this.root = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.unlockCount = unlockCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowMostUsedAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below means the returned root is the row itself. Callers
    // that leave attaching to a container pass false.
    View root = inflater.inflate(R.layout.row_most_used_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMostUsedAppsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon, name, count. A break leaves id at the first one not found, and that id
    // is the one the exception names.
    missingId: {
      id = R.id.ivAppIcon;
      ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.tvAppUnlockCount;
      TextView unlockCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockCount == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a ConstraintLayout.
      return new RowMostUsedAppsBinding((ConstraintLayout) rootView, appIcon, appName, unlockCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_main_list row: a RelativeLayout root with an ImageView, a TextView and an
 * AppCompatCheckBox. bind resolves the three children in order and throws naming the first absent
 * id. Only the three-argument inflate exists here, so a caller must always name the parent and
 * whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  /**
   * Despite the name, this field is typed AppCompatCheckBox, and the view under switch_compat must
   * be one or the cast in bind fails.
   */
  @NonNull
  public final AppCompatCheckBox switchCompat;

  public MainListItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView appIcon, @NonNull final TextView appName,
      @NonNull final AppCompatCheckBox switchCompat) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.switchCompat = switchCompat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // When attachToParent is false the parent, if non-null, still shapes the root's layout params,
    // and the row is left for the caller to add.
    final View root = inflater.inflate(R.layout.item_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListItemBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_icon;
      final ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      final TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.switch_compat;
      final AppCompatCheckBox switchCompat = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      // All three children were found, so the binding is complete; the root must be a
      // RelativeLayout for this cast.
      return new MainListItemBinding((RelativeLayout) rootView, appIcon, appName, switchCompat);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

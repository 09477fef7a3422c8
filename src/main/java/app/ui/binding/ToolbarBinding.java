/*
 * Binds a toolbar layout whose root is itself a Toolbar holding a back icon, a send icon and a
 * title text. There is no inflate here, so callers pass an existing view to bind, which resolves
 * the three children by id and uses the root as the toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar root;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final AppCompatImageView ivSend;

  /**
   * Holds the same object as root: bind casts rootView once for this field and again for root.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarName;

  public ToolbarBinding(@NonNull Toolbar root, @NonNull ImageView backBtn,
      @NonNull AppCompatImageView ivSend, @NonNull Toolbar toolbar,
      @NonNull TextView tvToolbarName) {
    this.root = root;
    this.backBtn = backBtn;
    this.ivSend = ivSend;
    this.toolbar = toolbar;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull final View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.back_btn;
      final ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ivSend;
      final AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // The root doubles as the toolbar, so no id lookup is needed. The cast runs before
      // tv_toolbar_name is checked, so a root that is not a Toolbar throws ClassCastException even
      // when that text view is also absent.
      final Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_toolbar_name;
      final TextView tvToolbarName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarName == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, backBtn, ivSend, toolbar, tvToolbarName);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_normal_file_pick row, a RelativeLayout root holding three image views, an inner
 * RelativeLayout and a text view. bind resolves four children by id, takes the root itself as
 * container, resolves the title, and throws naming the first id it could not find. Only the
 * three-argument inflate is offered, so the caller always decides on the parent and on attaching.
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

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NormalFilePickItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView cbx;

  /**
   * Same object as rootView; filled from the root, not from an id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RelativeLayout llfile;

  @NonNull
  public final TextView tvFileTitle;

  @NonNull
  public final ImageView icFile;

  /**
   * Parameters run cbx, icFile, ivCheck, llfile, container, tvFileTitle, unlike the field order;
   * bind calls it in this order.
   */
  public NormalFilePickItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView cbx, @NonNull final ImageView icFile,
      @NonNull final ImageView ivCheck, @NonNull final RelativeLayout llfile,
      @NonNull final RelativeLayout container, @NonNull final TextView tvFileTitle) {
    this.rootView = rootView;
    this.cbx = cbx;
    this.icFile = icFile;
    this.ivCheck = ivCheck;
    this.llfile = llfile;
    this.container = container;
    this.tvFileTitle = tvFileTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalFilePickItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, if given, only sets layout params; returning the root rather than the parent is
    // what bind relies on.
    final View root = inflater.inflate(R.layout.item_normal_file_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalFilePickItemBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cbx;
      final ImageView cbx = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cbx == null) {
        break missingId;
      }

      id = R.id.ic_file;
      final ImageView icFile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icFile == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      final ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // llfile is a RelativeLayout found below the root, a separate view from container.
      id = R.id.llfile;
      final RelativeLayout llfile = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llfile == null) {
        break missingId;
      }

      // Needs no null check, but a root other than a RelativeLayout throws ClassCastException
      // here, after the first four lookups have already passed.
      final RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_file_title;
      final TextView tvFileTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileTitle == null) {
        break missingId;
      }

      return new NormalFilePickItemBinding((RelativeLayout) rootView, cbx, icFile, ivCheck, llfile,
          container, tvFileTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

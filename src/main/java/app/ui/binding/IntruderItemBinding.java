/*
 * Binds item_intruder, the card for one intruder photo, by finding five views under a
 * ConstraintLayout root. inflate creates the card and hands it to bind. bind fills the final
 * fields when every id resolves, and otherwise throws with the first missing id. The photo itself
 * goes into a CircleImageView, and the card also holds the delete icon and two text views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of item_intruder, the card of one intruder photo.
 */
public final class IntruderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final CircleImageView imgIntrudeimage;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitleintrude;

  public IntruderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgIcon,
      @NonNull CircleImageView imgIntrudeimage, @NonNull ImageView ivDelete,
      @NonNull TextView txtTime, @NonNull TextView txtTitleintrude) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgIntrudeimage = imgIntrudeimage;
    this.ivDelete = ivDelete;
    this.txtTime = txtTime;
    this.txtTitleintrude = txtTitleintrude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntruderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntruderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the card take the parent's layout params. When
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_intruder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntruderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first null ends the search and leaves id pointing at that
      // view.
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgIntrudeimage;
      // The type is inferred from this variable, so a view with this id that is not a
      // CircleImageView throws ClassCastException here instead of returning null.
      CircleImageView imgIntrudeimage = ViewBindings.findChildViewById(rootView, id);
      if (imgIntrudeimage == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      // ivDelete is only located here; any click handling is attached by the caller.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitleintrude;
      TextView txtTitleintrude = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleintrude == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws.
      return new IntruderItemBinding((ConstraintLayout) rootView, imgIcon, imgIntrudeimage,
          ivDelete, txtTime, txtTitleintrude);
    }
    // getResourceName expands the failed id into its full resource name, such as the one for
    // txtTime if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an already inflated view in typed references to its root, an image, a SwitchButton and a
 * text. There is no inflate method, so bind is the only way to build one. bind checks the three
 * children in order and throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the root cast to ConstraintLayout for both.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final SwitchButton switchId;

  @NonNull
  public final AppCompatTextView textView1;

  public SwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull AppCompatImageView imageView1,
      @NonNull SwitchButton switchId, @NonNull AppCompatTextView textView1) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.imageView1 = imageView1;
    this.switchId = switchId;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // missing id can be reported.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.switch_id;
      // The view at switch_id must be the imported SwitchButton or a subclass; another widget
      // there fails with ClassCastException at this assignment rather than being reported as
      // missing.
      SwitchButton switchId = ViewBindings.findChildViewById(rootView, id);
      if (switchId == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new SwitchItemBinding((ConstraintLayout) rootView, mainLayout, imageView1, switchId,
          textView1);
    }
    // If imageView1 and switch_id resolve but textView1 does not, id holds textView1's id at this
    // point and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_on_boarding1 layout, whose root is a LinearLayout holding an
 * intro title, image and description. There is only the three-argument inflate, which builds the
 * tree and passes its root to bind. bind finds the three children by id and returns the binding,
 * or throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOnBoarding1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView introDescription;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introTitle;

  public FragmentOnBoarding1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView introDescription, @NonNull ImageView introImage,
      @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.introDescription = introDescription;
    this.introImage = introImage;
    this.introTitle = introTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers must pass a parent, which may be null, and an
   * attach flag; with the flag true, parent must be non-null.
   */
  @NonNull
  public static FragmentOnBoarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is passed only so the root gets layout params that suit
    // it, and adding is done by hand below.
    View root = inflater.inflate(R.layout.fragment_on_boarding1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoarding1Binding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The lookup order is description, image and then title, so a layout missing both
      // intro_image and intro_title reports intro_image.
      id = R.id.intro_description;
      TextView introDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introDescription == null) {
        break missingId;
      }

      id = R.id.intro_image;
      ImageView introImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (introImage == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentOnBoarding1Binding((LinearLayout) rootView, introDescription, introImage,
          introTitle);
    }
    // Turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

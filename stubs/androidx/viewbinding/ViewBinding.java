// Stand-in for androidx.viewbinding.ViewBinding from androidx.databinding:viewbinding, which Maven Central
// doesn't serve (it lives only on Google's Maven repository). Same package, name and member as the real one.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type which binds the views in a layout XML to fields. */
public interface ViewBinding {
  /**
   * Returns the outermost {@link View} in the associated layout file. If this binding is for a
   * {@code <merge>} layout, this will return the first view inside of the merge tag.
   */
  @NonNull
  View getRoot();
}

// Stand-in for androidx.viewbinding.ViewBindings from androidx.databinding:viewbinding, which Maven Central
// doesn't serve (it lives only on Google's Maven repository). Same package, name and behaviour as the real one.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Utility methods for working with view bindings. */
public class ViewBindings {

  private ViewBindings() {
  }

  /**
   * Like {@link View#findViewById(int)} but skips the view itself: only the children of
   * {@code rootView} (and their descendants) are searched.
   *
   * @return the view, or null if {@code rootView} is not a ViewGroup or no child holds the id.
   */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    final ViewGroup rootViewGroup = (ViewGroup) rootView;
    final int childCount = rootViewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final T view = rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}

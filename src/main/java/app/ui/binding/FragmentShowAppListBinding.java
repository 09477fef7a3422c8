/*
 * Binds the fragment_show_app_list layout: a RecyclerView plus two included sub-layouts, each
 * wrapped in its own nested binding. Only the three-argument inflate exists here, so callers
 * always give a parent and an attach flag. bind finds the two includes and the list in order,
 * passes each include to its binding's bind, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentShowAppListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * A nested binding for the view found under layoutAppListEmpty.
   */
  @NonNull
  public final EmptyListBinding appListEmpty;

  /**
   * A nested binding for the view found under layoutLoading.
   */
  @NonNull
  public final LoadingBinding loadingLayout;

  /**
   * Looked up under the id rvUserApps, so a missing-view error names rvUserApps.
   */
  @NonNull
  public final RecyclerView userAppsList;

  public FragmentShowAppListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmptyListBinding appListEmpty, @NonNull LoadingBinding loadingLayout,
      @NonNull RecyclerView userAppsList) {
    this.rootView = rootView;
    this.appListEmpty = appListEmpty;
    this.loadingLayout = loadingLayout;
    this.userAppsList = userAppsList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the layout root as bind's argument. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_show_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowAppListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layoutAppListEmpty;
      View layoutAppListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppListEmpty == null) {
        break missingId;
      }
      // EmptyListBinding.bind is called before the layoutLoading and rvUserApps lookups, so it
      // runs even when a later id turns out to be missing.
      EmptyListBinding appListEmpty = EmptyListBinding.bind(layoutAppListEmpty);

      id = R.id.layoutLoading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      LoadingBinding loadingLayout = LoadingBinding.bind(layoutLoading);

      id = R.id.rvUserApps;
      RecyclerView userAppsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (userAppsList == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all three lookups pass.
      return new FragmentShowAppListBinding((LinearLayoutCompat) rootView, appListEmpty,
          loadingLayout, userAppsList);
    }
    // Example: a layout lacking rvUserApps passes the two include lookups, then throws with a name
    // ending in id/rvUserApps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

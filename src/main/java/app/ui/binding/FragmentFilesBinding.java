/*
 * Gives typed access to the files fragment layout: a RelativeLayout root holding a progress bar
 * and an image list. inflate creates the tree, attaches it only on request, and hands it to bind.
 * bind finds both views or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Found under animation_view, the same id that the storage screen uses for its progress bar.
   */
  @NonNull
  public final ProgressBar animationView;

  /**
   * Found under rv_image_pick, the same id the storage layout uses for its list.
   */
  @NonNull
  public final RecyclerView imageList;

  public FragmentFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar animationView, @NonNull RecyclerView imageList) {
    this.root = rootView;
    this.animationView = animationView;
    this.imageList = imageList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the inflated view itself is returned, and parent is used
    // only for layout parameters.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked before the list, so if both are missing only animation_view is
    // reported.
    missingId: {
      id = R.id.animation_view;
      ProgressBar animationView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.rv_image_pick;
      RecyclerView imageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new FragmentFilesBinding((RelativeLayout) rootView, animationView, imageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

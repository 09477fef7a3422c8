/*
 * Gives typed access to the all-themes layout's views. inflate builds the view tree and passes it
 * to bind. bind finds the progress bar and the themes list under the root and stores them,
 * together with the root, in one object whose fields never change. bind can also be called on a
 * tree that already exists, and it throws rather than return a binding with a view left unset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAllThemesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView themesList;

  public ActivityAllThemesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView themesList) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.themesList = themesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAllThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, though parent still supplies
    // layout parameters. The addView below does the attaching, so root is always the inflated view
    // and never the parent.
    View root = inflater.inflate(R.layout.activity_all_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllThemesBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the first view that was not
    // found. For example, if progress is found but rv_themes is not, the exception names
    // rv_themes.
    missingId: {
      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_themes;
      RecyclerView themesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (themesList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAllThemesBinding((ConstraintLayout) rootView, progressBar, themesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

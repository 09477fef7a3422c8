/*
 * Binds fragment_app_dialog by finding the close button, list and progress container under a
 * RelativeLayout root and holding them in final fields. inflate creates the view tree and
 * delegates to bind. bind checks the three ids in order and throws for the first one it cannot
 * find. The underscored ids map to camel-case fields, for example close_dialog_button to
 * closeDialogButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of fragment_app_dialog: the app list, the progress shown while it loads,
 * and the close button.
 */
public final class FragmentAppDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDialogButton;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout progressLayout;

  public FragmentAppDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDialogButton, @NonNull ListView listView,
      @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.closeDialogButton = closeDialogButton;
    this.listView = listView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // closeDialogButton is typed as ImageView, so the view with this id must be an ImageView or
      // the assignment throws ClassCastException.
      id = R.id.close_dialog_button;
      ImageView closeDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // progressLayout is only located here; showing or hiding it while the list loads is up to
      // the caller.
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout unchecked; a different root type throws
      // ClassCastException.
      return new FragmentAppDialogBinding((RelativeLayout) rootView, closeDialogButton, listView,
          progressLayout);
    }
    // id still holds the id of the lookup that returned null, such as R.id.list_view if only the
    // list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds the child views of a layout_app_list_empty root and keeps them in final fields, so callers
 * can use the views without looking them up again. The inflate overloads create the layout and
 * hand its root to bind. bind looks up each required id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. getRoot returns the same root for the
 * caller to place on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of layout_app_list_empty. The emptyContainer field is the root itself.
 */
public final class EmptyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEmptyAction;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView emptyIconSecondary;

  @NonNull
  public final TextView tvEmptyMessage;

  public EmptyListBinding(@NonNull LinearLayout rootView, @NonNull Button btnEmptyAction,
      @NonNull LinearLayout emptyContainer, @NonNull ImageView emptyIcon,
      @NonNull ImageView emptyIconSecondary, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.btnEmptyAction = btnEmptyAction;
    this.emptyContainer = emptyContainer;
    this.emptyIcon = emptyIcon;
    this.emptyIconSecondary = emptyIconSecondary;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false for attach lets the root take its layout params from the
    // parent without being added to it. addView below attaches it only on request, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_app_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View rootView) {
    // id holds the resource id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.btnEmptyAction;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has this id.
      Button btnEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyAction == null) {
        break missingId;
      }

      // emptyContainer has no id of its own: it is the root, so it needs no lookup.
      LinearLayout emptyContainer = (LinearLayout) rootView;

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyIconSecondary;
      ImageView emptyIconSecondary = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconSecondary == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      return new EmptyListBinding((LinearLayout) rootView, btnEmptyAction, emptyContainer,
          emptyIcon, emptyIconSecondary, tvEmptyMessage);
    }
    // Example: if only tvEmptyMessage is absent, the first three lookups succeed and id is left as
    // R.id.tvEmptyMessage. Its full resource name then goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

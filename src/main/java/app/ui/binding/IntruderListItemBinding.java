/*
 * Binds a list row layout that stacks a header text view above an included layout whose views are
 * bound by IntruderItemBinding. bind finds the header and the included root by id, then delegates
 * the included view to IntruderItemBinding.bind and keeps the nested binding as a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IntruderListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView headerSeparator;

  /**
   * Nested binding for the included layout; its views are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final IntruderItemBinding itemIntruder;

  public IntruderListItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView headerSeparator, @NonNull final IntruderItemBinding itemIntruder) {
    this.rootView = rootView;
    this.headerSeparator = headerSeparator;
    this.itemIntruder = itemIntruder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntruderListItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_intruder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntruderListItemBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.header_separator;
      final TextView headerSeparator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.itemIntruder;
      // Looked up as a plain View because the typed access is left to IntruderItemBinding; the
      // null check here covers only the included root, not the views inside it.
      final View itemIntruder = ViewBindings.findChildViewById(rootView, id);
      if (itemIntruder == null) {
        break missingId;
      }
      final IntruderItemBinding binditemIntruder = IntruderItemBinding.bind(itemIntruder);

      // A root that is not a LinearLayout throws ClassCastException.
      return new IntruderListItemBinding((LinearLayout) rootView, headerSeparator, binditemIntruder);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list fragment layout: inflate builds the layout and passes its root to bind. Bind
 * requires a RecyclerView, a text view and a LinearLayout before the constructor stores them with
 * the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class FragmentWhatsappStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Held as a LinearLayout, the type bind requests for R.id.tvNoResult.
   */
  @NonNull
  public final LinearLayout tvNoResult;

  public FragmentWhatsappStatusBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPosts, @NonNull AppCompatTextView text,
      @NonNull LinearLayout tvNoResult) {
    this.rootView = rootView;
    this.rvPosts = rvPosts;
    this.text = text;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsappStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root comes back for bind; with attachToParent set to true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_whatsapp_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rv_posts, text and tvNoResult in that order, leaving at the first null, so a missing
   * text view skips the tvNoResult lookup.
   */
  @NonNull
  public static FragmentWhatsappStatusBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_posts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      LinearLayout tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentWhatsappStatusBinding((LinearLayout) rootView, rvPosts, text, tvNoResult);
    }
    // id still names the failed lookup; for example, R.id.text becomes a package:id/text resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

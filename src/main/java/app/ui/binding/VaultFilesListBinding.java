/*
 * Gives typed access to the children of the fragment_vault_files_list layout: a custom toolbar
 * area with back, select and action controls, several title texts, a list and a plain view. The
 * three-argument inflate ends in bind, and bind also works on a root inflated elsewhere. bind
 * resolves each child in order and either returns a complete instance or throws, naming the first
 * missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class VaultFilesListBinding implements ViewBinding {
  /**
   * bind casts the received root to ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivToolbarActionEnd;

  @NonNull
  public final ImageView ivUnSelectAll;

  @NonNull
  public final LinearLayout llSelectUnselect;

  @NonNull
  public final LinearLayout llToolbarLeftText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the AppCompat Toolbar, so the view with id toolbar must be that class or a subclass;
   * a framework Toolbar there fails with ClassCastException at lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLeftToolbarTitle;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvToolbarActionEnd;

  @NonNull
  public final TextView tvToolbarHashtag;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final View view;

  /**
   * Stores all fifteen references without checks; bind guarantees they are non-null before calling
   * it.
   */
  public VaultFilesListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView ivSelectAll, @NonNull ImageView ivToolbarActionEnd,
      @NonNull ImageView ivUnSelectAll, @NonNull LinearLayout llSelectUnselect,
      @NonNull LinearLayout llToolbarLeftText, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView tvLeftToolbarTitle, @NonNull TextView tvMove,
      @NonNull TextView tvToolbarActionEnd, @NonNull TextView tvToolbarHashtag,
      @NonNull TextView tvToolbarTitle, @NonNull View view) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.ivSelectAll = ivSelectAll;
    this.ivToolbarActionEnd = ivToolbarActionEnd;
    this.ivUnSelectAll = ivUnSelectAll;
    this.llSelectUnselect = llSelectUnselect;
    this.llToolbarLeftText = llToolbarLeftText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvLeftToolbarTitle = tvLeftToolbarTitle;
    this.tvMove = tvMove;
    this.tvToolbarActionEnd = tvToolbarActionEnd;
    this.tvToolbarHashtag = tvToolbarHashtag;
    this.tvToolbarTitle = tvToolbarTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here. Pass false when something else will add the root,
   * since true adds it immediately and then requires a non-null parent.
   */
  @NonNull
  public static VaultFilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand still lets a given parent supply layout
    // params, while bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_vault_files_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultFilesListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Every break jumps to the throw below with id still set to the failing step. For example, if
    // back_btn resolves but ivSelectAll does not, the message names ivSelectAll and no later id is
    // checked.
    missingId: {
      // The id back_btn maps to the field backBtn, so search the layout by id rather than by field
      // name.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ivToolbarActionEnd;
      ImageView ivToolbarActionEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarActionEnd == null) {
        break missingId;
      }

      id = R.id.ivUnSelectAll;
      ImageView ivUnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivUnSelectAll == null) {
        break missingId;
      }

      id = R.id.llSelectUnselect;
      LinearLayout llSelectUnselect = ViewBindings.findChildViewById(rootView, id);
      if (llSelectUnselect == null) {
        break missingId;
      }

      id = R.id.llToolbarLeftText;
      LinearLayout llToolbarLeftText = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarLeftText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLeftToolbarTitle;
      TextView tvLeftToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvMove;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvToolbarActionEnd;
      TextView tvToolbarActionEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarActionEnd == null) {
        break missingId;
      }

      id = R.id.tvToolbarHashtag;
      TextView tvToolbarHashtag = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarHashtag == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a root of another type passes every id
      // check and then fails with ClassCastException.
      return new VaultFilesListBinding((ConstraintLayout) rootView, backBtn, ivSelectAll,
          ivToolbarActionEnd, ivUnSelectAll, llSelectUnselect, llToolbarLeftText, recyclerView,
          toolbar, tvLeftToolbarTitle, tvMove, tvToolbarActionEnd, tvToolbarHashtag, tvToolbarTitle,
          view);
    }
    // Reports the failing id by resource name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

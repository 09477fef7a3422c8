/*
 * Gives typed access to the vault image grid layout: inflate builds
 * R.layout.fragment_vault_image_grid without attaching it during inflation and passes the root to
 * bind. Bind resolves fourteen required children by id in declared order, and the constructor
 * stores them in final fields with the ConstraintLayout root. The fields span image views, text
 * views, two LinearLayout groups, a RecyclerView, an appcompat Toolbar and a plain View. Each is
 * found once, and a missing one throws with its id name.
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

public final class FragmentVaultImageGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found through R.id.back_btn, whose snake-case name differs from this field, so searching the
   * layout needs the id form.
   */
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
   * The androidx.appcompat Toolbar class, not android.widget.Toolbar, which is the type bind
   * requests for R.id.toolbar.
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
   * Copies fifteen references, root included, with no checks; bind is the caller that makes sure
   * each was found.
   */
  public FragmentVaultImageGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView ivSelectAll,
      @NonNull ImageView ivToolbarActionEnd, @NonNull ImageView ivUnSelectAll,
      @NonNull LinearLayout llSelectUnselect, @NonNull LinearLayout llToolbarLeftText,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull TextView tvLeftToolbarTitle, @NonNull TextView tvMove,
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

  /**
   * Returns the stored ConstraintLayout, a narrower type than ViewBinding requires, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVaultImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater can derive layout params for the root from it; attach stays
    // false so the returned view is the new root that bind expects.
    View root = inflater.inflate(R.layout.fragment_vault_image_grid, parent, false);
    // Attaching by hand requires parent to be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Goes through the fourteen ids one by one; the labelled block is left at the first null,
   * skipping the rest and the constructor, so no binding with a null field can be built.
   */
  @NonNull
  public static FragmentVaultImageGridBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.back_btn;
      // Yields null when no descendant of rootView has this id; each found view is kept in a local
      // until all lookups succeed.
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

      // All fourteen were found; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new FragmentVaultImageGridBinding((ConstraintLayout) rootView, backBtn, ivSelectAll,
          ivToolbarActionEnd, ivUnSelectAll, llSelectUnselect, llToolbarLeftText, recyclerView,
          toolbar, tvLeftToolbarTitle, tvMove, tvToolbarActionEnd, tvToolbarHashtag, tvToolbarTitle,
          view);
    }
    // Worked case: if tvMove, the tenth lookup, is absent, nine views were found and discarded, id
    // equals R.id.tvMove, and the message ends with the package:id/tvMove name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the directory-list fragment layout. Its fields are the toolbar views (back
 * button, title texts, action icon and text, select and unselect icons and their layouts), a
 * progress bar, the list and a divider, all under a ConstraintLayout root. inflate only creates
 * the tree and passes it to bind. bind looks up the fourteen views one at a time in a fixed order
 * and throws on the first id it cannot find, so a binding is never returned with a view left
 * unset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDirectoriesListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  /**
   * Found under ivSelectAll. It is a separate view from unselectAllIcon (ivUnSelectAll), so code
   * that switches between the two must update both.
   */
  @NonNull
  public final ImageView selectAllIcon;

  /**
   * Found under ivToolbarActionEnd; the field name does not follow the id, so search the layout by
   * that id.
   */
  @NonNull
  public final ImageView toolbarActionIcon;

  @NonNull
  public final ImageView unselectAllIcon;

  /**
   * Found under llSelectUnselect, a LinearLayout; the cast in bind fails if the layout uses
   * another class there.
   */
  @NonNull
  public final LinearLayout selectUnselectLayout;

  /**
   * Found under llToolbarLeftText.
   */
  @NonNull
  public final LinearLayout toolbarLeftLayout;

  /**
   * Found under progressbar, which is not the same id as the progress id used by the themes
   * layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Must be the androidx appcompat Toolbar in the layout, because bind casts to that class; the
   * platform Toolbar would throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView leftToolbarTitle;

  /**
   * Found under tvToolbarActionEnd. It sits beside toolbarActionIcon, which uses the matching
   * ivToolbarActionEnd id.
   */
  @NonNull
  public final TextView toolbarActionText;

  @NonNull
  public final TextView toolbarHashtag;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Found under the id view and typed as a plain View, so no cast is applied.
   */
  @NonNull
  public final View divider;

  public FragmentDirectoriesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView selectAllIcon,
      @NonNull ImageView toolbarActionIcon, @NonNull ImageView unselectAllIcon,
      @NonNull LinearLayout selectUnselectLayout, @NonNull LinearLayout toolbarLeftLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView leftToolbarTitle,
      @NonNull TextView toolbarActionText, @NonNull TextView toolbarHashtag,
      @NonNull TextView toolbarTitle, @NonNull View divider) {
    this.root = rootView;
    this.backButton = backButton;
    this.selectAllIcon = selectAllIcon;
    this.toolbarActionIcon = toolbarActionIcon;
    this.unselectAllIcon = unselectAllIcon;
    this.selectUnselectLayout = selectUnselectLayout;
    this.toolbarLeftLayout = toolbarLeftLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.leftToolbarTitle = leftToolbarTitle;
    this.toolbarActionText = toolbarActionText;
    this.toolbarHashtag = toolbarHashtag;
    this.toolbarTitle = toolbarTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDirectoriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned root is the inflated view. Attaching happens
    // below, before bind runs.
    View root = inflater.inflate(R.layout.fragment_directories_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoriesListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and a break leaves id at the failing one. For example, if
    // both progressbar and tvToolbarTitle are missing, the message names progressbar, because it
    // is checked first.
    missingId: {
      id = R.id.back_btn;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView selectAllIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectAllIcon == null) {
        break missingId;
      }

      id = R.id.ivToolbarActionEnd;
      ImageView toolbarActionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionIcon == null) {
        break missingId;
      }

      id = R.id.ivUnSelectAll;
      ImageView unselectAllIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unselectAllIcon == null) {
        break missingId;
      }

      id = R.id.llSelectUnselect;
      LinearLayout selectUnselectLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectUnselectLayout == null) {
        break missingId;
      }

      id = R.id.llToolbarLeftText;
      LinearLayout toolbarLeftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftLayout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // If this id matches a view of another class, the cast throws ClassCastException instead of
      // the missing-view exception.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLeftToolbarTitle;
      TextView leftToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarActionEnd;
      TextView toolbarActionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionText == null) {
        break missingId;
      }

      id = R.id.tvToolbarHashtag;
      TextView toolbarHashtag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarHashtag == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments are passed by position, and several share a type (four ImageViews and four
      // TextViews). Swapping two of them would still compile but would bind the wrong views to the
      // fields.
      return new FragmentDirectoriesListBinding((ConstraintLayout) rootView, backButton,
          selectAllIcon, toolbarActionIcon, unselectAllIcon, selectUnselectLayout,
          toolbarLeftLayout, progressBar, recyclerView, toolbar, leftToolbarTitle,
          toolbarActionText, toolbarHashtag, toolbarTitle, divider);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

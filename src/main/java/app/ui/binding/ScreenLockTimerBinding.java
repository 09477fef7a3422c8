/*
 * Gives typed access to the screen-lock timer layout. It has a toolbar with title texts, an end
 * action, select-all and unselect-all images, a RecyclerView and a plain view. inflate creates the
 * layout and passes its root to bind. bind finds thirteen child views in a fixed order and throws
 * naming the first one absent; otherwise it passes them all to the constructor. The holder keeps
 * only final references, and getRoot returns the ConstraintLayout root.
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

/**
 * Every field is final and set once, so a binding stays tied to the views that were present when
 * bind ran.
 */
public final class ScreenLockTimerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the id back_btn. Every other field here uses its own name as its id.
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

  /**
   * Only the view is bound here. No adapter or layout manager is set, so the caller must supply
   * both before rows can appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the appcompat Toolbar class, not the platform one.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLeftToolbarTitle;

  @NonNull
  public final TextView tvToolbarActionEnd;

  @NonNull
  public final TextView tvToolbarHashtag;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final View view;

  /**
   * Copies each argument into its field without checks. The non-null annotations are not enforced
   * at run time.
   */
  public ScreenLockTimerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView ivSelectAll, @NonNull ImageView ivToolbarActionEnd,
      @NonNull ImageView ivUnSelectAll, @NonNull LinearLayout llSelectUnselect,
      @NonNull LinearLayout llToolbarLeftText, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView tvLeftToolbarTitle,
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
    this.tvToolbarActionEnd = tvToolbarActionEnd;
    this.tvToolbarHashtag = tvToolbarHashtag;
    this.tvToolbarTitle = tvToolbarTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the narrowed ConstraintLayout type allowed by the interface's covariant return.
    return rootView;
  }

  @NonNull
  public static ScreenLockTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent only provides layout params. Attaching
    // happens on the next lines, and the inflated view itself, not the parent, is bound.
    View root = inflater.inflate(R.layout.fragment_screen_lock_timer, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ScreenLockTimerBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it still names the view that was absent.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches under rootView. A view with this id but another class fails the
      // cast with ClassCastException rather than the missing-view message.
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_btn);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSelectAll);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ivToolbarActionEnd;
      ImageView ivToolbarActionEnd = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivToolbarActionEnd);
      if (ivToolbarActionEnd == null) {
        break missingId;
      }

      id = R.id.ivUnSelectAll;
      ImageView ivUnSelectAll = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivUnSelectAll);
      if (ivUnSelectAll == null) {
        break missingId;
      }

      id = R.id.llSelectUnselect;
      LinearLayout llSelectUnselect = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llSelectUnselect);
      if (llSelectUnselect == null) {
        break missingId;
      }

      id = R.id.llToolbarLeftText;
      LinearLayout llToolbarLeftText = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llToolbarLeftText);
      if (llToolbarLeftText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The element with id toolbar must be the appcompat Toolbar or a subclass of it, or this
      // cast throws.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLeftToolbarTitle;
      TextView tvLeftToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLeftToolbarTitle);
      if (tvLeftToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarActionEnd;
      TextView tvToolbarActionEnd = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvToolbarActionEnd);
      if (tvToolbarActionEnd == null) {
        break missingId;
      }

      id = R.id.tvToolbarHashtag;
      TextView tvToolbarHashtag = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvToolbarHashtag);
      if (tvToolbarHashtag == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // Left uncast to match the plain View field, so any view class is accepted for this id.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed. The root cast comes last, so a root of
      // another class fails only then.
      return new ScreenLockTimerBinding((ConstraintLayout) rootView, backBtn, ivSelectAll,
          ivToolbarActionEnd, ivUnSelectAll, llSelectUnselect, llToolbarLeftText, recyclerView,
          toolbar, tvLeftToolbarTitle, tvToolbarActionEnd, tvToolbarHashtag, tvToolbarTitle, view);
    }
    // Looks up the full resource name of the id that stopped the block, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

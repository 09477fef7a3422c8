/*
 * Binds activity_main by finding seven views under a ConstraintLayout root and holding them in
 * final fields. inflate creates the screen and delegates to bind. bind resolves the ids in field
 * order and throws for the first one missing. Both rlMain and rlSearch are bound at once, so the
 * caller can switch which row is shown without looking them up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of activity_main: the title row (rlMain) and the search row (rlSearch) that
 * replaces it, and the bottom navigation. The nav host fragmentHost has no field; it is
 * reached through the fragment manager.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bnvMain;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlSearch;

  public MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bnvMain, @NonNull EditText etSearch, @NonNull ImageView ivClose,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSetting, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlSearch) {
    this.rootView = rootView;
    this.bnvMain = bnvMain;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.rlMain = rlMain;
    this.rlSearch = rlSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bnvMain is looked up first; if it is absent, none of the six later lookups run and the
      // message names bnvMain.
      id = R.id.bnvMain;
      BottomNavigationView bnvMain = ViewBindings.findChildViewById(rootView, id);
      if (bnvMain == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // etSearch is typed as EditText, so the view with this id must be an EditText or the
      // inferred cast throws ClassCastException.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      // ivSetting sits in the title row while ivClose and etSearch sit in the search row; all
      // three are found from the root, so nesting depth does not matter.
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rlMain;
      // Lookup by id ignores visibility, so rlMain and rlSearch are found even while one of them
      // is hidden.
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      // Arguments follow constructor order; the root is cast to ConstraintLayout and any other
      // root type throws.
      return new MainActivityBinding((ConstraintLayout) rootView, bnvMain, etSearch, ivClose,
          ivSearch, ivSetting, rlMain, rlSearch);
    }
    // Example: if rlSearch is the only view missing, six lookups succeed, id stays R.id.rlSearch,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for activity_privacy_policy_screen that resolves the back button, progress bar and
 * WebView beneath a ConstraintLayout root and exposes them as final fields. bind checks them in
 * that order, and the first missing id ends the lookup and is reported by resource name in a
 * NullPointerException. A returned binding therefore holds no null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

/**
 * Holds the views of activity_privacy_policy_screen: back button, page and its progress bar.
 */
public final class ActivityPrivacyPolicyScreenBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Reached only from bind once all three views are found.
   */
  public ActivityPrivacyPolicyScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_privacy_policy_screen, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the missing id.
    int id;
    // Any break skips the constructor and falls through to the error below.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here.
      return new ActivityPrivacyPolicyScreenBinding((ConstraintLayout) rootView, backButton,
          progressBar, webView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

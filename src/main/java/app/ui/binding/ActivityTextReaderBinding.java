/*
 * Gives typed access to the activity_text_reader layout, whose root is a RelativeLayout. The
 * inflate overloads build the tree and pass its root to bind. bind checks the bannerView,
 * my_toolbar, textFile and view ids in that order, wraps the my_toolbar child in a ToolbarBinding,
 * and either returns the binding or throws with the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTextReaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  /**
   * Holds a ToolbarBinding made from the child with id my_toolbar, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The only content view in this layout besides the banner and toolbar; it is typed as
   * AppCompatTextView, so the layout must declare a compatible class or the cast in bind fails.
   */
  @NonNull
  public final AppCompatTextView textFile;

  @NonNull
  public final View view;

  public ActivityTextReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatTextView textFile, @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.toolbar = toolbar;
    this.textFile = textFile;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent, so no layout params from a parent are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_text_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextReaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = (NarayanBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      View my_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (my_toolbar == null) {
        break missingId;
      }
      // Runs only after my_toolbar was found, so ToolbarBinding.bind is never handed null from
      // here.
      ToolbarBinding toolbar = ToolbarBinding.bind(my_toolbar);

      id = R.id.textFile;
      AppCompatTextView textFile = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFile == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException only after all four children were found.
      return new ActivityTextReaderBinding((RelativeLayout) rootView, bannerView, toolbar, textFile,
          view);
    }
    // Example: with textFile missing, id still holds R.id.textFile, so the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_audio_pick layout, whose root is a RelativeLayout. The
 * inflate overloads create the tree and pass its root to bind. bind finds each child by id and
 * wraps the my_toolbar child in a ToolbarBinding. It builds the binding only when every lookup
 * succeeds and otherwise throws with the name of the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAudioPickBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  /**
   * Holds a ToolbarBinding built from the child with id my_toolbar, not a view, so the field name
   * and the id differ.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Holds the same object as rootView, because bind sets it from the root cast to RelativeLayout
   * rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar pbFilePick;

  @NonNull
  public final RecyclerView rvImagePick;

  @NonNull
  public final View view;

  /**
   * The parameter order differs from the field order: pbFilePick comes before container, and bind
   * passes its arguments in this same order.
   */
  public ActivityAudioPickBinding(@NonNull RelativeLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull ToolbarBinding toolbar,
      @NonNull ProgressBar pbFilePick, @NonNull RelativeLayout container,
      @NonNull RecyclerView rvImagePick, @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.toolbar = toolbar;
    this.container = container;
    this.pbFilePick = pbFilePick;
    this.rvImagePick = rvImagePick;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, never by the inflater; if attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_audio_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPickBinding bind(@NonNull View rootView) {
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
      // The toolbar is wrapped only after the null check, so a missing toolbar is reported by the
      // id my_toolbar.
      ToolbarBinding toolbar = ToolbarBinding.bind(my_toolbar);

      id = R.id.pb_file_pick;
      ProgressBar pbFilePick = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbFilePick == null) {
        break missingId;
      }

      // This cast leaves id unchanged and runs before the last two lookups, so a root that is not
      // a RelativeLayout throws ClassCastException before rv_image_pick is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rv_image_pick;
      RecyclerView rvImagePick = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImagePick == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityAudioPickBinding((RelativeLayout) rootView, bannerView, toolbar,
          pbFilePick, container, rvImagePick, view);
    }
    // Turns the id of the first missing child into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

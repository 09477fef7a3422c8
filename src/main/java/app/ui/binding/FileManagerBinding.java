/*
 * Gives typed access to the children of the activity_file_manger layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads inflate the layout and hand its root to
 * bind, and bind can also be called directly on a root inflated elsewhere. bind looks up every
 * child in a fixed order and wraps the included toolbar in its own binding. It then either builds
 * an instance holding all of them or throws, naming the first id it could not find. A built
 * instance holds only final references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class FileManagerBinding implements ViewBinding {
  /**
   * Top of the layout, returned by getRoot; bind casts the view it receives to RelativeLayout, so
   * the layout's root element must be a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final AppCompatImageView ivAudioIcon;

  @NonNull
  public final AppCompatImageView ivDocumentIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivVideoIcon;

  @NonNull
  public final AppCompatImageView ivWhatsappIcon;

  @NonNull
  public final LinearLayout llOptions;

  /**
   * Holds the nested binding for the included toolbar layout rather than the included view, so the
   * toolbar's own children are reached through this object's fields.
   */
  @NonNull
  public final ToolbarBinding myToolbar;

  @NonNull
  public final ProgressBar progressAudios;

  @NonNull
  public final ProgressBar progressDocs;

  @NonNull
  public final ProgressBar progressImages;

  @NonNull
  public final ProgressBar progressVideos;

  @NonNull
  public final ProgressBar progressWhatsapp;

  @NonNull
  public final RelativeLayout rlAudios;

  @NonNull
  public final RelativeLayout rlDocuments;

  @NonNull
  public final RelativeLayout rlImages;

  @NonNull
  public final RelativeLayout rlVideos;

  @NonNull
  public final RelativeLayout rlWhatsapp;

  @NonNull
  public final RecyclerView rvMediaType;

  @NonNull
  public final AppCompatTextView tvAudioSize;

  @NonNull
  public final AppCompatTextView tvDocumentSize;

  @NonNull
  public final AppCompatTextView tvImageSize;

  @NonNull
  public final AppCompatTextView tvVideoSize;

  @NonNull
  public final AppCompatTextView tvWhatsappSize;

  /**
   * Typed only as View, so callers that need a specific widget at this id must cast it themselves.
   */
  @NonNull
  public final View view;

  /**
   * Only stores the references and checks nothing; the non-null annotations hold because bind
   * passes only views it has already found. Code calling it directly must supply all thirty-one
   * references itself, in this parameter order.
   */
  public FileManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4, @NonNull ImageView img5,
      @NonNull AppCompatImageView ivAudioIcon, @NonNull AppCompatImageView ivDocumentIcon,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivVideoIcon,
      @NonNull AppCompatImageView ivWhatsappIcon, @NonNull LinearLayout llOptions,
      @NonNull ToolbarBinding myToolbar, @NonNull ProgressBar progressAudios,
      @NonNull ProgressBar progressDocs, @NonNull ProgressBar progressImages,
      @NonNull ProgressBar progressVideos, @NonNull ProgressBar progressWhatsapp,
      @NonNull RelativeLayout rlAudios, @NonNull RelativeLayout rlDocuments,
      @NonNull RelativeLayout rlImages, @NonNull RelativeLayout rlVideos,
      @NonNull RelativeLayout rlWhatsapp,
      @NonNull RecyclerView rvMediaType, @NonNull AppCompatTextView tvAudioSize,
      @NonNull AppCompatTextView tvDocumentSize, @NonNull AppCompatTextView tvImageSize,
      @NonNull AppCompatTextView tvVideoSize, @NonNull AppCompatTextView tvWhatsappSize,
      @NonNull View view) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.ivAudioIcon = ivAudioIcon;
    this.ivDocumentIcon = ivDocumentIcon;
    this.ivIcon = ivIcon;
    this.ivVideoIcon = ivVideoIcon;
    this.ivWhatsappIcon = ivWhatsappIcon;
    this.llOptions = llOptions;
    this.myToolbar = myToolbar;
    this.progressAudios = progressAudios;
    this.progressDocs = progressDocs;
    this.progressImages = progressImages;
    this.progressVideos = progressVideos;
    this.progressWhatsapp = progressWhatsapp;
    this.rlAudios = rlAudios;
    this.rlDocuments = rlDocuments;
    this.rlImages = rlImages;
    this.rlVideos = rlVideos;
    this.rlWhatsapp = rlWhatsapp;
    this.rvMediaType = rvMediaType;
    this.tvAudioSize = tvAudioSize;
    this.tvDocumentSize = tvDocumentSize;
    this.tvImageSize = tvImageSize;
    this.tvVideoSize = tvVideoSize;
    this.tvWhatsappSize = tvWhatsappSize;
    this.view = view;
  }

  /**
   * Returns the same root given to the constructor, typed as RelativeLayout so callers can use it
   * as that type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root sits in no hierarchy and
   * the caller must place it, for example as an activity's content view.
   */
  @NonNull
  public static FileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. With a non-null parent the inflater still
    // builds the root's layout params from that parent, and it returns the inflated root itself,
    // which bind needs, not the parent it would return if attaching were requested here. When
    // attachToParent is true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_file_manger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Each lookup searches the tree under rootView for one id and yields null when no view has it.
   * No child here is optional, so the first null ends the search. A view of the wrong type at an
   * id instead fails with ClassCastException at its assignment, through the generic return type.
   */
  @NonNull
  public static FileManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block is the failure exit: every break skips the return at its end and lands on
    // the throw below, with id still holding the id that just failed. For example, if bannerView
    // and img1 resolve but img2 does not, id equals R.id.img2 at the throw and the message names
    // img2's resource; img3 and the later ids are never checked.
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.ivAudioIcon;
      AppCompatImageView ivAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioIcon == null) {
        break missingId;
      }

      id = R.id.ivDocumentIcon;
      AppCompatImageView ivDocumentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      AppCompatImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.ivWhatsappIcon;
      AppCompatImageView ivWhatsappIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsappIcon == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // Fetched as a plain View because it is only passed to ToolbarBinding.bind, not stored
      // directly.
      View myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws propagates before
      // progressAudios and the later ids are checked.
      ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

      id = R.id.progressAudios;
      ProgressBar progressAudios = ViewBindings.findChildViewById(rootView, id);
      if (progressAudios == null) {
        break missingId;
      }

      id = R.id.progressDocs;
      ProgressBar progressDocs = ViewBindings.findChildViewById(rootView, id);
      if (progressDocs == null) {
        break missingId;
      }

      id = R.id.progressImages;
      ProgressBar progressImages = ViewBindings.findChildViewById(rootView, id);
      if (progressImages == null) {
        break missingId;
      }

      id = R.id.progressVideos;
      ProgressBar progressVideos = ViewBindings.findChildViewById(rootView, id);
      if (progressVideos == null) {
        break missingId;
      }

      id = R.id.progressWhatsapp;
      ProgressBar progressWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (progressWhatsapp == null) {
        break missingId;
      }

      id = R.id.rlAudios;
      RelativeLayout rlAudios = ViewBindings.findChildViewById(rootView, id);
      if (rlAudios == null) {
        break missingId;
      }

      id = R.id.rlDocuments;
      RelativeLayout rlDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rlDocuments == null) {
        break missingId;
      }

      id = R.id.rlImages;
      RelativeLayout rlImages = ViewBindings.findChildViewById(rootView, id);
      if (rlImages == null) {
        break missingId;
      }

      id = R.id.rlVideos;
      RelativeLayout rlVideos = ViewBindings.findChildViewById(rootView, id);
      if (rlVideos == null) {
        break missingId;
      }

      id = R.id.rlWhatsapp;
      RelativeLayout rlWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (rlWhatsapp == null) {
        break missingId;
      }

      id = R.id.rvMediaType;
      RecyclerView rvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaType == null) {
        break missingId;
      }

      id = R.id.tvAudioSize;
      AppCompatTextView tvAudioSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSize == null) {
        break missingId;
      }

      id = R.id.tvDocumentSize;
      AppCompatTextView tvDocumentSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentSize == null) {
        break missingId;
      }

      id = R.id.tvImageSize;
      AppCompatTextView tvImageSize = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSize == null) {
        break missingId;
      }

      id = R.id.tvVideoSize;
      AppCompatTextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      id = R.id.tvWhatsappSize;
      AppCompatTextView tvWhatsappSize = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsappSize == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several are missing, because
      // only the first failure reaches the message.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of another type
      // passes all the id checks and then fails with ClassCastException instead of a missing-id
      // message.
      return new FileManagerBinding((RelativeLayout) rootView, bannerView, img1, img2, img3, img4,
          img5, ivAudioIcon, ivDocumentIcon, ivIcon, ivVideoIcon, ivWhatsappIcon, llOptions,
          binding_myToolbar, progressAudios, progressDocs, progressImages, progressVideos,
          progressWhatsapp, rlAudios, rlDocuments, rlImages, rlVideos, rlWhatsapp,
          rvMediaType, tvAudioSize, tvDocumentSize, tvImageSize, tvVideoSize, tvWhatsappSize, view);
    }
    // Turns the numeric id left by the failing step into its resource name through the root's
    // resources, so the message shows a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The only return sits inside the labeled block after all checks, so no instance is ever built
    // with a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

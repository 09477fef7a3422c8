/*
 * Holds references to a dialog layout: a RelativeLayout root and eight LinearLayout children found
 * by id, six of them named for photos, videos, audio, files, apk and notes. The one-argument
 * inflate passes no parent and no attach to the three-argument form. Both forms end in bind, which
 * checks every child in a fixed order, takes the container from the root itself, and throws naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VaultDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A field named LinearLayout, bound to the id LinearLayout. Inside this class, an expression
   * such as LinearLayout.VERTICAL resolves to this field, not the widget class, because in Java a
   * variable obscures a type of the same name.
   */
  @NonNull
  public final LinearLayout LinearLayout;

  @NonNull
  public final LinearLayout llApk;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final LinearLayout llPhotos;

  /**
   * Bound by the id ll_rowtwo; like the other ll_ fields, it is found by its snake_case id, not by
   * the camelCase field name.
   */
  @NonNull
  public final LinearLayout llRowtwo;

  @NonNull
  public final LinearLayout llVideos;

  /**
   * Not a looked-up child: bind sets it to the root cast to RelativeLayout, so container and
   * rootView are the same object.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * The root arrives twice when called from bind, as rootView and as the last argument, container.
   */
  public VaultDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayout, @NonNull LinearLayout llApk,
      @NonNull LinearLayout llAudio, @NonNull LinearLayout llFile,
      @NonNull LinearLayout llNotes, @NonNull LinearLayout llPhotos,
      @NonNull LinearLayout llRowtwo, @NonNull LinearLayout llVideos,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.LinearLayout = LinearLayout;
    this.llApk = llApk;
    this.llAudio = llAudio;
    this.llFile = llFile;
    this.llNotes = llNotes;
    this.llPhotos = llPhotos;
    this.llRowtwo = llRowtwo;
    this.llVideos = llVideos;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a true attachToParent adds the root afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id on the first missing required view.
    int id;
    missingId: {
      id = R.id.LinearLayout;
      // The local shares its name with the LinearLayout type; the declaration still compiles
      // because Java reads the first LinearLayout as the type and the second as the variable.
      LinearLayout LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout == null) {
        break missingId;
      }

      // Lookups run in id order ll_apk, ll_audio, ll_file, ll_notes, ll_photos, ll_rowtwo,
      // ll_videos, so with both ll_apk and ll_videos missing, the message names ll_apk.
      id = R.id.ll_apk;
      LinearLayout llApk = ViewBindings.findChildViewById(rootView, id);
      if (llApk == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_file;
      LinearLayout llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.ll_notes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.ll_photos;
      LinearLayout llPhotos = ViewBindings.findChildViewById(rootView, id);
      if (llPhotos == null) {
        break missingId;
      }

      id = R.id.ll_rowtwo;
      LinearLayout llRowtwo = ViewBindings.findChildViewById(rootView, id);
      if (llRowtwo == null) {
        break missingId;
      }

      id = R.id.ll_videos;
      LinearLayout llVideos = ViewBindings.findChildViewById(rootView, id);
      if (llVideos == null) {
        break missingId;
      }

      // Taken after every lookup and never checked for null, because it is the root itself.
      RelativeLayout container = (RelativeLayout) rootView;

      // The cast throws if the dialog layout's root is not a RelativeLayout.
      return new VaultDialogBinding((RelativeLayout) rootView, LinearLayout, llApk, llAudio,
          llFile, llNotes, llPhotos, llRowtwo, llVideos, container);
    }
    // For example, a missing ll_notes gives a message ending in id/ll_notes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

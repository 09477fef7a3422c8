/*
 * Gives typed access to the image-edit screen: inflate creates the tree from
 * R.layout.activity_image_edit and passes the root to bind, which resolves thirteen required
 * children by id, one after another. The constructor then stores them with the root in final
 * fields. Callers get the binding from inflate or bind, show getRoot, and use the fields for the
 * image views, the two LinearLayout groups and the PhotoEditorView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class ActivityImageEditBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the incoming root to that class; getRoot returns this
   * same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivEmoji;

  @NonNull
  public final AppCompatImageView ivRedo;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivText;

  @NonNull
  public final AppCompatImageView ivUndo;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llUndoRedo;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Holds an AppCompatImageView, which is the type bind requests for R.id.tvSave, so it offers
   * image-view methods without a cast.
   */
  @NonNull
  public final AppCompatImageView tvSave;

  /**
   * Assigns all fourteen references directly; no lookup or null check happens here, so callers
   * other than bind must supply found views themselves.
   */
  public ActivityImageEditBinding(@NonNull RelativeLayout rootView,
      @NonNull NarayanBannerAdView bannerView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivEmoji,
      @NonNull AppCompatImageView ivRedo, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatImageView ivText, @NonNull AppCompatImageView ivUndo,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llUndoRedo,
      @NonNull PhotoEditorView photoEditorView, @NonNull RelativeLayout toolbar,
      @NonNull AppCompatImageView tvSave) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivEmoji = ivEmoji;
    this.ivRedo = ivRedo;
    this.ivShare = ivShare;
    this.ivText = ivText;
    this.ivUndo = ivUndo;
    this.llEdit = llEdit;
    this.llUndoRedo = llUndoRedo;
    this.photoEditorView = photoEditorView;
    this.toolbar = toolbar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the new root, which bind needs; a parent,
    // when given, still lets the inflater build the root's layout params for that container.
    View root = inflater.inflate(R.layout.activity_image_edit, parent, false);
    // addView is called on parent directly, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null: if ivText, the seventh, is missing, the
   * six views already found are dropped and nothing is built.
   */
  @NonNull
  public static ActivityImageEditBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bannerView;
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // is the only case the labelled block catches.
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ivRedo;
      AppCompatImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivText;
      AppCompatImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.ivUndo;
      AppCompatImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llUndoRedo;
      LinearLayout llUndoRedo = ViewBindings.findChildViewById(rootView, id);
      if (llUndoRedo == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      PhotoEditorView photoEditorView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatImageView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new ActivityImageEditBinding((RelativeLayout) rootView, bannerView, ivBack, ivEdit,
          ivEmoji, ivRedo, ivShare, ivText, ivUndo, llEdit, llUndoRedo, photoEditorView, toolbar,
          tvSave);
    }
    // After a break, id holds the failed lookup, so the message names it, for the case above
    // ending in the package:id/ivText form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

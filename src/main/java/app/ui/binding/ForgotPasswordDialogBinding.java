/*
 * Binds the dialog_forgot_password layout: a CardView root with four radio buttons, an edit text,
 * a MaterialButton, an image view, a text view and an inner ConstraintLayout. inflate always hands
 * its freshly created root to bind; bind checks nine children one after another and aborts at the
 * first absent id, throwing NullPointerException with that id's resource name. Because the binding
 * is built only after all nine lookups succeed, a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ForgotPasswordDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RadioButton btnFirstFilm;

  @NonNull
  public final RadioButton btnFirstPet;

  @NonNull
  public final RadioButton btnMagicKeyword;

  @NonNull
  public final MaterialButton btnSaveSecurityAns;

  @NonNull
  public final RadioButton btnSchoolTeacher;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatEditText securityQuestionAns;

  /**
   * Comes from the view with id textView5; the field name does not follow the id here.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * btnSchoolTeacher follows btnSaveSecurityAns in the parameter list, out of the order the fields
   * are declared; bind passes its arguments in this parameter order.
   */
  public ForgotPasswordDialogBinding(@NonNull final CardView rootView,
      @NonNull final RadioButton btnFirstFilm, @NonNull final RadioButton btnFirstPet,
      @NonNull final RadioButton btnMagicKeyword,
      @NonNull final MaterialButton btnSaveSecurityAns,
      @NonNull final RadioButton btnSchoolTeacher,
      @NonNull final ConstraintLayout constraintLayout,
      @NonNull final AppCompatImageView ivClose,
      @NonNull final AppCompatEditText securityQuestionAns,
      @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.btnFirstFilm = btnFirstFilm;
    this.btnFirstPet = btnFirstPet;
    this.btnMagicKeyword = btnMagicKeyword;
    this.btnSaveSecurityAns = btnSaveSecurityAns;
    this.btnSchoolTeacher = btnSchoolTeacher;
    this.constraintLayout = constraintLayout;
    this.ivClose = ivClose;
    this.securityQuestionAns = securityQuestionAns;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the returned view is the CardView root even when a parent is given;
    // the parent then only supplies layout params, and attaching is done by the explicit addView
    // below.
    final View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordDialogBinding bind(@NonNull final View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_first_film;
      final RadioButton btnFirstFilm = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFirstFilm == null) {
        break missingId;
      }

      id = R.id.btn_first_pet;
      final RadioButton btnFirstPet = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFirstPet == null) {
        break missingId;
      }

      id = R.id.btn_magic_keyword;
      final RadioButton btnMagicKeyword = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMagicKeyword == null) {
        break missingId;
      }

      // Lookups run in the order written here, not in field order; the first absent one decides
      // which id the error reports, e.g. if both btnSaveSecurityAns and ivClose are missing, only
      // btnSaveSecurityAns is named.
      id = R.id.btnSaveSecurityAns;
      final MaterialButton btnSaveSecurityAns = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSecurityAns == null) {
        break missingId;
      }

      id = R.id.btn_school_teacher;
      final RadioButton btnSchoolTeacher = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSchoolTeacher == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      final ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      final AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.security_question_ans;
      // The answer field is cast to AppCompatEditText; a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      final AppCompatEditText securityQuestionAns = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionAns == null) {
        break missingId;
      }

      id = R.id.textView5;
      final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast needs the layout root to be a CardView.
      return new ForgotPasswordDialogBinding((CardView) rootView, btnFirstFilm, btnFirstPet,
          btnMagicKeyword, btnSaveSecurityAns, btnSchoolTeacher, constraintLayout, ivClose,
          securityQuestionAns, titleText);
    }
    // If the id is unknown to these resources, getResourceName throws Resources.NotFoundException
    // before the NullPointerException is built.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_privacy_tools layout, whose root is a ScrollView holding five
 * sections, each a LinearLayout. The three-argument inflate builds the tree and calls bind. bind
 * finds the sections by their ll ids and returns the binding, or throws with the first missing id.
 * Field names drop the ll prefix: llBrowser becomes browserSection and llVault becomes
 * vaultSection.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPrivacyToolsBinding implements ViewBinding {
  /**
   * The root, returned by getRoot; bind casts the given view to ScrollView instead of looking it
   * up.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Each section field is bound from the id formed by ll and the section name, for example
   * llBrowser.
   */
  @NonNull
  public final LinearLayout browserSection;

  @NonNull
  public final LinearLayout fileSection;

  @NonNull
  public final LinearLayout permissionSection;

  @NonNull
  public final LinearLayout statusSection;

  @NonNull
  public final LinearLayout vaultSection;

  public FragmentPrivacyToolsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout browserSection, @NonNull LinearLayout fileSection,
      @NonNull LinearLayout permissionSection, @NonNull LinearLayout statusSection,
      @NonNull LinearLayout vaultSection) {
    this.rootView = rootView;
    this.browserSection = browserSection;
    this.fileSection = fileSection;
    this.permissionSection = permissionSection;
    this.statusSection = statusSection;
    this.vaultSection = vaultSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_privacy_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyToolsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The sections are checked in the order browser, file, permission, status and vault; if
      // llFile and llVault are both absent, llFile is the one reported.
      id = R.id.llBrowser;
      LinearLayout browserSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (browserSection == null) {
        break missingId;
      }

      id = R.id.llFile;
      LinearLayout fileSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fileSection == null) {
        break missingId;
      }

      id = R.id.llPermission;
      LinearLayout permissionSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (permissionSection == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout statusSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusSection == null) {
        break missingId;
      }

      id = R.id.llVault;
      LinearLayout vaultSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vaultSection == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all five sections were found, so a wrong root type
      // throws ClassCastException only when the children are all present.
      return new FragmentPrivacyToolsBinding((ScrollView) rootView, browserSection, fileSection,
          permissionSection, statusSection, vaultSection);
    }
    // Example: if llStatus is missing, id still holds R.id.llStatus, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

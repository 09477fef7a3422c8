/*
 * Binds the settings screen layout to typed references: a toolbar with a title and a back icon, a
 * banner ad view, a premium button, an icon-change card, three spacer views and seventeen setting
 * rows. Each row is found as a plain view and wrapped in a nested binding, either NextItemBinding
 * or SwitchItemBinding depending on the row. The one-argument inflate delegates to the
 * three-argument form, which delegates to bind. bind checks each view in a fixed order and throws
 * at the first one it does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.narayan.ads.bannerAds.NarayanBannerAdView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NarayanBannerAdView bannerView;

  @NonNull
  public final ImageView btnBuyPremium;

  @NonNull
  public final AppCompatImageView changeIcon;

  @NonNull
  public final AppCompatTextView changeIconText;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivNext;

  /**
   * Row fields hold nested bindings, not views, so a row's inner views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final NextItemBinding rlChangeSecurityQuestion;

  @NonNull
  public final NextItemBinding rlFakeErrorDialog;

  /**
   * Six rows use SwitchItemBinding: rlFlipDown, rlNewApp, rlRandomKeyboard, rlScreenOff,
   * rlShakePhone and rlTouchId. The other eleven use NextItemBinding. Changing a row's type means
   * changing both its field and its wrapping line in bind.
   */
  @NonNull
  public final SwitchItemBinding rlFlipDown;

  @NonNull
  public final NextItemBinding rlFlipDownLock;

  @NonNull
  public final NextItemBinding rlIntrude;

  @NonNull
  public final SwitchItemBinding rlNewApp;

  @NonNull
  public final NextItemBinding rlPasscode;

  @NonNull
  public final NextItemBinding rlPattern;

  @NonNull
  public final SwitchItemBinding rlRandomKeyboard;

  @NonNull
  public final NextItemBinding rlRate;

  @NonNull
  public final NextItemBinding rlRecovery;

  @NonNull
  public final NextItemBinding rlScreenLockTime;

  @NonNull
  public final SwitchItemBinding rlScreenOff;

  @NonNull
  public final SwitchItemBinding rlShakePhone;

  @NonNull
  public final NextItemBinding rlShare;

  @NonNull
  public final NextItemBinding rlThemes;

  @NonNull
  public final SwitchItemBinding rlTouchId;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * spacerView, spacerView1 and spacerView2 come from the ids view, view1 and view2, so search the
   * layout for those ids rather than the field names.
   */
  @NonNull
  public final View spacerView;

  @NonNull
  public final View spacerView1;

  @NonNull
  public final View spacerView2;

  /**
   * Stores all thirty references unchanged. The argument order must match bind's final call
   * exactly, because many parameters share a type and a swapped pair would still compile.
   */
  public SettingActivityBinding(@NonNull ConstraintLayout root,
      @NonNull NarayanBannerAdView bannerView, @NonNull ImageView btnBuyPremium,
      @NonNull AppCompatImageView changeIcon, @NonNull AppCompatTextView changeIconText,
      @NonNull ConstraintLayout clCard, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivNext, @NonNull NextItemBinding rlChangeSecurityQuestion,
      @NonNull NextItemBinding rlFakeErrorDialog, @NonNull SwitchItemBinding rlFlipDown,
      @NonNull NextItemBinding rlFlipDownLock, @NonNull NextItemBinding rlIntrude,
      @NonNull SwitchItemBinding rlNewApp, @NonNull NextItemBinding rlPasscode,
      @NonNull NextItemBinding rlPattern, @NonNull SwitchItemBinding rlRandomKeyboard,
      @NonNull NextItemBinding rlRate, @NonNull NextItemBinding rlRecovery,
      @NonNull NextItemBinding rlScreenLockTime, @NonNull SwitchItemBinding rlScreenOff,
      @NonNull SwitchItemBinding rlShakePhone, @NonNull NextItemBinding rlShare,
      @NonNull NextItemBinding rlThemes, @NonNull SwitchItemBinding rlTouchId,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvTitle, @NonNull View spacerView,
      @NonNull View spacerView1, @NonNull View spacerView2) {
    this.root = root;
    this.bannerView = bannerView;
    this.btnBuyPremium = btnBuyPremium;
    this.changeIcon = changeIcon;
    this.changeIconText = changeIconText;
    this.clCard = clCard;
    this.ivBack = ivBack;
    this.ivNext = ivNext;
    this.rlChangeSecurityQuestion = rlChangeSecurityQuestion;
    this.rlFakeErrorDialog = rlFakeErrorDialog;
    this.rlFlipDown = rlFlipDown;
    this.rlFlipDownLock = rlFlipDownLock;
    this.rlIntrude = rlIntrude;
    this.rlNewApp = rlNewApp;
    this.rlPasscode = rlPasscode;
    this.rlPattern = rlPattern;
    this.rlRandomKeyboard = rlRandomKeyboard;
    this.rlRate = rlRate;
    this.rlRecovery = rlRecovery;
    this.rlScreenLockTime = rlScreenLockTime;
    this.rlScreenOff = rlScreenOff;
    this.rlShakePhone = rlShakePhone;
    this.rlShare = rlShare;
    this.rlThemes = rlThemes;
    this.rlTouchId = rlTouchId;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.spacerView = spacerView;
    this.spacerView1 = spacerView1;
    this.spacerView2 = spacerView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; attaching, when
    // requested, is done by hand just after.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A failed check breaks out here with id naming the view that was not found. The block ends in
    // a return, so the code after it runs only on failure. Across twenty-nine lookups, their order
    // decides which single id is reported when several views are absent.
    missingId: {
      id = R.id.bannerView;
      NarayanBannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // Ids keep the layout's snake_case names while fields use camelCase; for example,
      // btn_buy_premium fills btnBuyPremium.
      id = R.id.btn_buy_premium;
      ImageView btnBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPremium == null) {
        break missingId;
      }

      id = R.id.changeIcon;
      AppCompatImageView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.changeIconText;
      AppCompatTextView changeIconText = ViewBindings.findChildViewById(rootView, id);
      if (changeIconText == null) {
        break missingId;
      }

      id = R.id.cl_card;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.rl_change_security_question;
      View rlChangeSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeSecurityQuestion == null) {
        break missingId;
      }
      // An included row is first found as a plain View and null-checked like any other child. Only
      // then is it wrapped by NextItemBinding.bind, so a row that is absent is reported under its
      // own include id.
      NextItemBinding binding_rlChangeSecurityQuestion = NextItemBinding.bind(rlChangeSecurityQuestion);

      id = R.id.rl_fake_error_dialog;
      View rlFakeErrorDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlFakeErrorDialog == null) {
        break missingId;
      }
      NextItemBinding binding_rlFakeErrorDialog = NextItemBinding.bind(rlFakeErrorDialog);

      id = R.id.rl_flip_down;
      View rlFlipDown = ViewBindings.findChildViewById(rootView, id);
      if (rlFlipDown == null) {
        break missingId;
      }
      // The same pattern with SwitchItemBinding. The wrapper chosen here must agree with the type
      // of that row's field and constructor parameter.
      SwitchItemBinding binding_rlFlipDown = SwitchItemBinding.bind(rlFlipDown);

      id = R.id.rl_flip_down_lock;
      View rlFlipDownLock = ViewBindings.findChildViewById(rootView, id);
      if (rlFlipDownLock == null) {
        break missingId;
      }
      NextItemBinding binding_rlFlipDownLock = NextItemBinding.bind(rlFlipDownLock);

      id = R.id.rl_intrude;
      View rlIntrude = ViewBindings.findChildViewById(rootView, id);
      if (rlIntrude == null) {
        break missingId;
      }
      NextItemBinding binding_rlIntrude = NextItemBinding.bind(rlIntrude);

      id = R.id.rl_new_app;
      View rlNewApp = ViewBindings.findChildViewById(rootView, id);
      if (rlNewApp == null) {
        break missingId;
      }
      SwitchItemBinding binding_rlNewApp = SwitchItemBinding.bind(rlNewApp);

      id = R.id.rl_passcode;
      View rlPasscode = ViewBindings.findChildViewById(rootView, id);
      if (rlPasscode == null) {
        break missingId;
      }
      NextItemBinding binding_rlPasscode = NextItemBinding.bind(rlPasscode);

      id = R.id.rl_pattern;
      View rlPattern = ViewBindings.findChildViewById(rootView, id);
      if (rlPattern == null) {
        break missingId;
      }
      NextItemBinding binding_rlPattern = NextItemBinding.bind(rlPattern);

      id = R.id.rl_random_keyboard;
      View rlRandomKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (rlRandomKeyboard == null) {
        break missingId;
      }
      SwitchItemBinding binding_rlRandomKeyboard = SwitchItemBinding.bind(rlRandomKeyboard);

      id = R.id.rl_rate;
      View rlRate = ViewBindings.findChildViewById(rootView, id);
      if (rlRate == null) {
        break missingId;
      }
      NextItemBinding binding_rlRate = NextItemBinding.bind(rlRate);

      id = R.id.rl_recovery;
      View rlRecovery = ViewBindings.findChildViewById(rootView, id);
      if (rlRecovery == null) {
        break missingId;
      }
      NextItemBinding binding_rlRecovery = NextItemBinding.bind(rlRecovery);

      id = R.id.rl_screen_lock_time;
      View rlScreenLockTime = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenLockTime == null) {
        break missingId;
      }
      NextItemBinding binding_rlScreenLockTime = NextItemBinding.bind(rlScreenLockTime);

      id = R.id.rl_screen_off;
      View rlScreenOff = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenOff == null) {
        break missingId;
      }
      SwitchItemBinding binding_rlScreenOff = SwitchItemBinding.bind(rlScreenOff);

      id = R.id.rl_shake_phone;
      View rlShakePhone = ViewBindings.findChildViewById(rootView, id);
      if (rlShakePhone == null) {
        break missingId;
      }
      SwitchItemBinding binding_rlShakePhone = SwitchItemBinding.bind(rlShakePhone);

      id = R.id.rl_share;
      View rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }
      NextItemBinding binding_rlShare = NextItemBinding.bind(rlShare);

      id = R.id.rl_themes;
      View rlThemes = ViewBindings.findChildViewById(rootView, id);
      if (rlThemes == null) {
        break missingId;
      }
      NextItemBinding binding_rlThemes = NextItemBinding.bind(rlThemes);

      id = R.id.rl_touch_id;
      View rlTouchId = ViewBindings.findChildViewById(rootView, id);
      if (rlTouchId == null) {
        break missingId;
      }
      SwitchItemBinding binding_rlTouchId = SwitchItemBinding.bind(rlTouchId);

      // toolbar is a RelativeLayout in this layout, not an androidx Toolbar, so Toolbar methods
      // are not available on it.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.view1;
      View spacerView1 = ViewBindings.findChildViewById(rootView, id);
      if (spacerView1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View spacerView2 = ViewBindings.findChildViewById(rootView, id);
      if (spacerView2 == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. The cast requires the layout's root element to be
      // a ConstraintLayout; otherwise ClassCastException follows even though every lookup
      // succeeded.
      return new SettingActivityBinding((ConstraintLayout) rootView, bannerView, btnBuyPremium,
          changeIcon, changeIconText, clCard, ivBack, ivNext, binding_rlChangeSecurityQuestion,
          binding_rlFakeErrorDialog, binding_rlFlipDown, binding_rlFlipDownLock, binding_rlIntrude,
          binding_rlNewApp, binding_rlPasscode, binding_rlPattern, binding_rlRandomKeyboard,
          binding_rlRate, binding_rlRecovery, binding_rlScreenLockTime, binding_rlScreenOff,
          binding_rlShakePhone, binding_rlShare, binding_rlThemes, binding_rlTouchId, toolbar,
          tvTitle, spacerView, spacerView1, spacerView2);
    }
    // Reached only via break. getResourceName turns id into a package:type/entry string, so an
    // absent rl_themes row, for instance, is reported under that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

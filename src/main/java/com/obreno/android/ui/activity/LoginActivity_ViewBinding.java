/*
 * Binds LoginActivity's view fields and click handlers in the ButterKnife style. The constructor
 * looks up each required view by id in the source view, casts it, writes it into the activity's
 * package-visible fields, and attaches a debouncing click listener to the five views whose taps
 * call the activity's handlers. It keeps those five views so unbind can remove their listeners;
 * unbind then clears the activity's fields and may run only once.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can remove its listener; the other click views below follow the same rule.
   */
  private View getVerificationCodeClickView;

  private View loginClickView;

  private View touristsClickView;

  private View loginByWxClickView;

  private View agreementClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.ivLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivLoginLogo'", ImageView.class);
    target.etInputUser = Utils.findRequiredViewAsType(source, R.id.et_input_user, "field 'etInputUser'", EditText.class);
    target.etInputPasswords = Utils.findRequiredViewAsType(source, R.id.et_input_passwords, "field 'etInputPasswords'", EditText.class);
    target.vDividerLeftAuth = Utils.findRequiredView(source, R.id.v_divider_left_auth, "field 'vDividerLeftAuth'");
    // One lookup serves both a field and a click method, as the message says; castView then checks
    // the type before the field is set.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'getVerificationCode'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    getVerificationCodeClickView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_tourists, "field 'tvLoginTourists' and method 'touristsMode'");
    target.tvLoginTourists = Utils.castView(view, R.id.tv_login_tourists, "field 'tvLoginTourists'", TextView.class);
    touristsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touristsMode();
      }
    });
    target.vDividerLeftThirdPartLogin = Utils.findRequiredView(source, R.id.v_divider_left_third_part_login, "field 'vDividerLeftThirdPartLogin'");
    target.tvThirdPartLogin = Utils.findRequiredViewAsType(source, R.id.tv_third_part_login, "field 'tvThirdPartLogin'", TextView.class);
    target.vDividerRightThirdPartLogin = Utils.findRequiredView(source, R.id.v_divider_right_third_part_login, "field 'vDividerRightThirdPartLogin'");
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWX' and method 'loginByWX'");
    target.ivLoginWX = Utils.castView(view, R.id.iv_login_wx, "field 'ivLoginWX'", ImageView.class);
    loginByWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'toAgreement'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    agreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first means any later call throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginLogo = null;
    target.etInputUser = null;
    target.etInputPasswords = null;
    target.vDividerLeftAuth = null;
    target.tvGetVerificationCode = null;
    target.btnLogin = null;
    target.tvLoginTourists = null;
    target.vDividerLeftThirdPartLogin = null;
    target.tvThirdPartLogin = null;
    target.vDividerRightThirdPartLogin = null;
    target.ivLoginWX = null;
    target.tvLoginAgreement = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    getVerificationCodeClickView.setOnClickListener(null);
    getVerificationCodeClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    touristsClickView.setOnClickListener(null);
    touristsClickView = null;
    loginByWxClickView.setOnClickListener(null);
    loginByWxClickView = null;
    agreementClickView.setOnClickListener(null);
    agreementClickView = null;
  }
}

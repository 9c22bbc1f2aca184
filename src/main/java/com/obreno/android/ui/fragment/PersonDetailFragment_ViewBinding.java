/*
 * Wires PersonDetailFragment's views to its fields and click handlers through Butter Knife's
 * Unbinder contract, and later undoes that wiring. The constructor looks up each required view
 * under the given root, casts it to the type the fragment field expects and assigns it. For
 * clickable rows it also keeps the view and attaches a debouncing listener that calls one fragment
 * method. unbind reverses both steps: it clears the fragment's fields, then detaches every
 * listener it attached. The constructor must run on the UI thread before any handler can fire, and
 * unbind may run only once per binding.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class PersonDetailFragment_ViewBinding implements Unbinder {
  private PersonDetailFragment target;

  /**
   * Each of these views is one that a click listener was attached to, kept so unbind can detach
   * it; views bound without a handler are not kept here.
   */
  private View ivDetailBackView;
  private View ltHeaderImgView;
  private View ltWechatView;
  private View ltNicknameView;
  private View ltEmailView;
  private View ltNameView;
  private View ltIdNumberView;
  private View ltGenderView;
  private View ltBirthdayView;
  private View tvSaveView;
  private View ltLiveAddressView;

  /**
   * Any id missing from source, or a view of another type, makes the Utils lookup throw, and the
   * quoted description names the field and method in that error, so the whole binding fails rather
   * than leaving a field null.
   */
  @UiThread
  public PersonDetailFragment_ViewBinding(final PersonDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType wherever the
    // same view also needs a listener, so the uncast View can be stored and wired.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    ivDetailBackView = view;
    // DebouncingOnClickListener ignores further taps, on this or any other debounced view, until
    // the main thread has run its next queued task, so a quick double tap calls backToLast once;
    // every clickable row below uses the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    target.ivHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_header_img, "field 'ivHeaderImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lt_header_img, "field 'ltHeaderImg' and method 'checkCameraPermission'");
    target.ltHeaderImg = Utils.castView(view, R.id.lt_header_img, "field 'ltHeaderImg'", LinearLayout.class);
    ltHeaderImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCameraPermission();
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    // The phone number row is bound as a plain field with no click handler, so unlike the other
    // rows it has no kept view and nothing to detach in unbind.
    target.ltPhoneNum = Utils.findRequiredViewAsType(source, R.id.lt_phone_num, "field 'ltPhoneNum'", LinearLayout.class);
    target.tvWechatStatus = Utils.findRequiredViewAsType(source, R.id.tv_wechat_status, "field 'tvWechatStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_wechat, "field 'ltWechat' and method 'bindWx'");
    target.ltWechat = Utils.castView(view, R.id.lt_wechat, "field 'ltWechat'", LinearLayout.class);
    ltWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWx();
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_nickname, "field 'ltNickname' and method 'modifyNickName'");
    target.ltNickname = Utils.castView(view, R.id.lt_nickname, "field 'ltNickname'", LinearLayout.class);
    ltNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyNickName();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_email, "field 'ltEmail' and method 'modifyEmail'");
    target.ltEmail = Utils.castView(view, R.id.lt_email, "field 'ltEmail'", LinearLayout.class);
    ltEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyEmail();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_name, "field 'ltName' and method 'modifyName'");
    target.ltName = Utils.castView(view, R.id.lt_name, "field 'ltName'", LinearLayout.class);
    ltNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyName();
      }
    });
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_id_number, "field 'ltIdNumber' and method 'modifyIdCard'");
    target.ltIdNumber = Utils.castView(view, R.id.lt_id_number, "field 'ltIdNumber'", LinearLayout.class);
    ltIdNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyIdCard();
      }
    });
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_gender, "field 'ltGender' and method 'selectGender'");
    target.ltGender = Utils.castView(view, R.id.lt_gender, "field 'ltGender'", LinearLayout.class);
    ltGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGender();
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_birthday, "field 'ltBirthday' and method 'selectBirthday'");
    target.ltBirthday = Utils.castView(view, R.id.lt_birthday, "field 'ltBirthday'", LinearLayout.class);
    ltBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBirthday();
      }
    });
    target.tvLiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_live_address, "field 'tvLiveAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'updateUser'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUser();
      }
    });
    // Tapping the live address row calls modifyAdrress under that exact name, so renaming the
    // fragment method means changing this call too.
    view = Utils.findRequiredView(source, R.id.lt_live_address, "field 'ltLiveAddress' and method 'modifyAdrress'");
    target.ltLiveAddress = Utils.castView(view, R.id.lt_live_address, "field 'ltLiveAddress'", LinearLayout.class);
    ltLiveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyAdrress();
      }
    });
    // lt_person_detail is bound under its underscore name and gets no listener.
    target.lt_person_detail = Utils.findRequiredViewAsType(source, R.id.lt_person_detail, "field 'lt_person_detail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonDetailFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the check above, while the
    // remaining steps keep working through the local copy.
    this.target = null;

    // Nulling every bound field releases the view references the fragment held, including those
    // without listeners.
    target.ivDetailBack = null;
    target.ivHeaderImg = null;
    target.ltHeaderImg = null;
    target.tvPhoneNum = null;
    target.ltPhoneNum = null;
    target.tvWechatStatus = null;
    target.ltWechat = null;
    target.tvNickname = null;
    target.ltNickname = null;
    target.tvEmail = null;
    target.ltEmail = null;
    target.tvName = null;
    target.ltName = null;
    target.tvIdNumber = null;
    target.ltIdNumber = null;
    target.tvGender = null;
    target.ltGender = null;
    target.tvBirthday = null;
    target.ltBirthday = null;
    target.tvLiveAddress = null;
    target.tvSave = null;
    target.ltLiveAddress = null;
    target.lt_person_detail = null;

    // Each listener is removed before its kept view is dropped, so a view that outlives the
    // fragment can no longer call back into it.
    ivDetailBackView.setOnClickListener(null);
    ivDetailBackView = null;
    ltHeaderImgView.setOnClickListener(null);
    ltHeaderImgView = null;
    ltWechatView.setOnClickListener(null);
    ltWechatView = null;
    ltNicknameView.setOnClickListener(null);
    ltNicknameView = null;
    ltEmailView.setOnClickListener(null);
    ltEmailView = null;
    ltNameView.setOnClickListener(null);
    ltNameView = null;
    ltIdNumberView.setOnClickListener(null);
    ltIdNumberView = null;
    ltGenderView.setOnClickListener(null);
    ltGenderView = null;
    ltBirthdayView.setOnClickListener(null);
    ltBirthdayView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ltLiveAddressView.setOnClickListener(null);
    ltLiveAddressView = null;
  }
}

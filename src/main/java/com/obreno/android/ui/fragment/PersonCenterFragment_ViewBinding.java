/*
 * Connects the fragment's annotated fields and click handlers to views in its inflated layout, and
 * later undoes those links. The constructor looks up each required view by id and casts it to the
 * field's type. For the four clickable views it installs a debouncing listener that forwards to
 * back, toSetting, toPersonDetail or toAboutMe. The four views are also kept in fields so unbind
 * can remove their listeners.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already released.
   */
  private PersonCenterFragment target;

  private View backView;
  private View settingView;
  private View headerView;
  private View aboutMeView;

  @UiThread
  public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has a different type.
    target.rlvPersonInfo = Utils.findRequiredViewAsType(source, R.id.rlv_person_info, "field 'rlvPersonInfo'", RecyclerView.class);
    target.flt_person_center = Utils.findRequiredViewAsType(source, R.id.flt_person_center, "field 'flt_person_center'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_setting, "field 'iv_person_setting' and method 'toSetting'");
    target.iv_person_setting = Utils.castView(view, R.id.iv_person_setting, "field 'iv_person_setting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_center_header, "field 'ivPersonCenterHeader' and method 'toPersonDetail'");
    target.ivPersonCenterHeader = Utils.castView(view, R.id.iv_person_center_header, "field 'ivPersonCenterHeader'", ImageView.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonDetail();
      }
    });
    target.tvPersonCenterName = Utils.findRequiredViewAsType(source, R.id.tv_person_center_name, "field 'tvPersonCenterName'", TextView.class);
    target.ivAboutAipeiyiIcon = Utils.findRequiredViewAsType(source, R.id.iv_about_aipeiyi_icon, "field 'ivAboutAipeiyiIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lt_about_aipeiyi, "field 'ltAboutAipeiyi' and method 'toAboutMe'");
    target.ltAboutAipeiyi = Utils.castView(view, R.id.lt_about_aipeiyi, "field 'ltAboutAipeiyi'", LinearLayout.class);
    aboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAboutMe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views once they are released.
    target.rlvPersonInfo = null;
    target.flt_person_center = null;
    target.ivBack = null;
    target.iv_person_setting = null;
    target.ivPersonCenterHeader = null;
    target.tvPersonCenterName = null;
    target.ivAboutAipeiyiIcon = null;
    target.ltAboutAipeiyi = null;

    // Listeners are removed from the saved views because each anonymous listener captures target
    // and would otherwise keep the fragment reachable from the view tree.
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    aboutMeView.setOnClickListener(null);
    aboutMeView = null;
  }
}

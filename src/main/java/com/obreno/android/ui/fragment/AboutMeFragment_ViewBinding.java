/*
 * Connects AboutMeFragment's annotated fields to views in the inflated layout and wires the back
 * image to the fragment's back() method. The constructor looks up each id in the source view and
 * casts it. unbind() reverses this exactly once, clearing the fields and detaching the click
 * listener.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class AboutMeFragment_ViewBinding implements Unbinder {
  private AboutMeFragment target;

  /**
   * Kept so unbind() can remove the click listener it installed.
   */
  private View ivDetailBackView;

  @UiThread
  public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both as the field value and as the click target, and a missing id fails
    // with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'back'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    ivDetailBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvAboutMeContent = Utils.findRequiredViewAsType(source, R.id.tv_about_me_content, "field 'tvAboutMeContent'", TextView.class);
    target.tvWebAddress = Utils.findRequiredViewAsType(source, R.id.tv_web_address, "field 'tvWebAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeFragment target = this.target;
    // A second unbind() call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailBack = null;
    target.tvAboutMeContent = null;
    target.tvWebAddress = null;
    target.tvPhone = null;
    target.ivScan = null;

    ivDetailBackView.setOnClickListener(null);
    ivDetailBackView = null;
  }
}

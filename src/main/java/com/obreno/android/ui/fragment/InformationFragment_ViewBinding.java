/*
 * Fills InformationFragment's seven ButterKnife view fields from the inflated layout by id,
 * casting each to its declared type, and unbind() clears the same fields. No listeners are set
 * here; the fragment attaches the error area's click handling itself in bindAction().
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  @UiThread
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent or the view has
    // another type, so the layout must contain all seven ids.
    target.cltInformation = Utils.findRequiredViewAsType(source, R.id.clt_information, "field 'cltInformation'", ConstraintLayout.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.vpSubContent = Utils.findRequiredViewAsType(source, R.id.vp_sub_content, "field 'vpSubContent'", ViewPager.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.pbReload = Utils.findRequiredViewAsType(source, R.id.pb_reload, "field 'pbReload'", ProgressBar.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    target.cltErrorLayout = Utils.findRequiredViewAsType(source, R.id.clt_error_layout, "field 'cltErrorLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // A second unbind() throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cltInformation = null;
    target.tabTitle = null;
    target.vpSubContent = null;
    target.ivError = null;
    target.pbReload = null;
    target.tvErrorTip = null;
    target.cltErrorLayout = null;
  }
}

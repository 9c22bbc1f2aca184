/*
 * Wires TrainingFragment's tab strip and pager to views in an inflated layout and detaches them
 * again; the constructor fills the fields and unbind clears them.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class TrainingFragment_ViewBinding implements Unbinder {
  private TrainingFragment target;

  @UiThread
  public TrainingFragment_ViewBinding(TrainingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, quoting the field name, if the id is missing or the view has
    // another type.
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.vpSubContent = Utils.findRequiredViewAsType(source, R.id.vp_sub_content, "field 'vpSubContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
    target.vpSubContent = null;
  }
}

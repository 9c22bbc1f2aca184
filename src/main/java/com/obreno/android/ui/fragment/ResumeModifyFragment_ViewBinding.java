/*
 * Attaches ResumeModifyFragment's views to its fields and wires two click targets. The back icon
 * calls backToLast and the save label calls save. unbind clears the six fields and both listeners.
 * It can run only once, because target is nulled before the work and a second call throws.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class ResumeModifyFragment_ViewBinding implements Unbinder {
  private ResumeModifyFragment target;

  /**
   * Back icon kept so unbind can remove its listener.
   */
  private View view7f0900c1;

  /**
   * Save label kept for the same reason; each clickable view needs its own reference.
   */
  private View view7f0900ec;

  @UiThread
  public ResumeModifyFragment_ViewBinding(final ResumeModifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing; the message lists the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    target.tvModifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_modify_title, "field 'tvModifyTitle'", TextView.class);
    // The same view is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f0900ec = view;
    // The debouncing listener stops a quick double tap from calling save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etModify = Utils.findRequiredViewAsType(source, R.id.et_modify, "field 'etModify'", EditText.class);
    target.etHeightModify = Utils.findRequiredViewAsType(source, R.id.et_height_modify, "field 'etHeightModify'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeModifyFragment target = this.target;
    // Clearing target before the fields turns any second unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailBack = null;
    target.tvModifyTitle = null;
    target.tvSave = null;
    target.toolbar = null;
    target.etModify = null;
    target.etHeightModify = null;

    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
  }
}

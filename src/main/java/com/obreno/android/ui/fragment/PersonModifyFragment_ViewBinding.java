/*
 * Connects PersonModifyFragment's six view fields to the views under the given root, and routes
 * taps on the back icon and the save text to backToLast and save. Lookups that also need a click
 * handler keep their view in a field of this binding so unbind can detach its listener; the rest
 * are only stored on the fragment. unbind clears the fragment's fields, then the listeners, and
 * throws if called again once target is null.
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

public class PersonModifyFragment_ViewBinding implements Unbinder {
  private PersonModifyFragment target;

  /**
   * Only these two views get listeners, so they are the only ones unbind must detach.
   */
  private View ivDetailBackView;
  private View tvSaveView;

  @UiThread
  public PersonModifyFragment_ViewBinding(final PersonModifyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    ivDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    // The title, toolbar and both edit fields are plain lookups with no listener.
    target.tvModifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_modify_title, "field 'tvModifyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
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
    PersonModifyFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailBack = null;
    target.tvModifyTitle = null;
    target.tvSave = null;
    target.toolbar = null;
    target.etModify = null;
    target.etHeightModify = null;

    ivDetailBackView.setOnClickListener(null);
    ivDetailBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

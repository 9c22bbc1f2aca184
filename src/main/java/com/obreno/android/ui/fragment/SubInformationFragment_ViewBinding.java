/*
 * Connects SubInformationFragment to its layout: the constructor finds the required
 * xrv_content_list view in the given root and stores it in the fragment's field. unbind clears
 * that field once and throws if called again.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SubInformationFragment_ViewBinding implements Unbinder {
  private SubInformationFragment target;

  @UiThread
  public SubInformationFragment_ViewBinding(SubInformationFragment target, View source) {
    this.target = target;

    target.xrvContentList = Utils.findRequiredViewAsType(source, R.id.xrv_content_list, "field 'xrvContentList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubInformationFragment target = this.target;
    // target is nulled on the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrvContentList = null;
  }
}

/*
 * Binds SystemMessageFragment's list view from an inflated layout and releases it again in the
 * ButterKnife Unbinder form: the constructor looks the view up by id and stores it on the
 * fragment, and unbind clears it.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SystemMessageFragment_ViewBinding implements Unbinder {
  private SystemMessageFragment target;

  @UiThread
  public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
    this.target = target;

    target.rvSystemMessageList = Utils.findRequiredViewAsType(source, R.id.rv_system_message_list, "field 'rvSystemMessageList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageFragment target = this.target;
    // A second unbind call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSystemMessageList = null;
  }
}

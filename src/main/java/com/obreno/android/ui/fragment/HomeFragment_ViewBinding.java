/*
 * Looks up HomeFragment's five ButterKnife fields in the inflated layout by id and casts each to
 * its declared type. unbind() clears the same fields once. No click listeners are installed here,
 * so unbinding only nulls fields.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing or the view is of another
    // type.
    target.xrvContentList = Utils.findRequiredViewAsType(source, R.id.xrv_content_list, "field 'xrvContentList'", XRecyclerView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.pbReload = Utils.findRequiredViewAsType(source, R.id.pb_reload, "field 'pbReload'", ProgressBar.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    target.cltErrorLayout = Utils.findRequiredViewAsType(source, R.id.clt_error_layout, "field 'cltErrorLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind() twice throws, because the first call nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrvContentList = null;
    target.ivError = null;
    target.pbReload = null;
    target.tvErrorTip = null;
    target.cltErrorLayout = null;
  }
}

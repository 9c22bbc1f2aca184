/*
 * Connects MessageActivity's annotated fields to the views in its layout and routes clicks on the
 * back arrow to its back method. The constructor searches the given root, by default the window's
 * decor view, and throws if a required id is missing or has another type. unbind sets the fields
 * to null and removes the one click listener, and it may run only once.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.obreno.android.widget.LineIndicator;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View view2131230918;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Searching the decor view means the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is the only view with a click method, so it is the only view kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230918 = view;
    // The debouncing listener ignores clicks that follow an earlier one too closely, so a quick
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The other header and pager views are only stored in fields; none of them get a listener
    // here.
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.tv_header_center, "field 'tvHeaderCenter'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.liTitleList = Utils.findRequiredViewAsType(source, R.id.li_title_list, "field 'liTitleList'", LineIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // this.target is cleared on the first call, so a second unbind fails here instead of touching
    // views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeaderCenter = null;
    target.tvSave = null;
    target.toolbar = null;
    target.vpContent = null;
    target.liTitleList = null;

    // Clears the back arrow's listener, which holds the final target, so the view no longer refers
    // to the activity.
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
  }
}

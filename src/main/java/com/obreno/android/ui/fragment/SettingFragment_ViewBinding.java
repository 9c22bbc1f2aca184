/*
 * Connects a SettingFragment to the views of its layout. The constructor looks up six views in the
 * given root and stores them in the fragment's fields. It attaches click handlers to four of them,
 * which call the fragment's back, checkUpdate, cleanCache and logout methods. Those four clickable
 * views are also kept in fields here so that unbind can detach their listeners. unbind nulls every
 * field the constructor set on the fragment and refuses a second call.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the fragment's own fields are
   * cleared separately.
   */
  private View view7f0800d0;

  private View view7f08011d;

  private View view7f08011e;

  private View view7f080052;

  /**
   * If source lacks one of these ids, each required lookup throws with the field and method named
   * in its description string, so binding stops at that view.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'back'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    view7f0800d0 = view;
    // The debouncing listener drops clicks that follow too soon, so a quick double tap runs back
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.lt_check_update, "field 'ltCheckUpdate' and method 'checkUpdate'");
    target.ltCheckUpdate = Utils.castView(view, R.id.lt_check_update, "field 'ltCheckUpdate'", LinearLayout.class);
    view7f08011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.lt_clean_cache, "field 'ltCleanCache' and method 'cleanCache'");
    target.ltCleanCache = Utils.castView(view, R.id.lt_clean_cache, "field 'ltCleanCache'", LinearLayout.class);
    view7f08011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'logout'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    view7f080052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // The two text views get no click handler, so each is found and cast in one call and is not
    // kept in a field here.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // target is set to null just below, so any second call to unbind stops here instead of
    // touching the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailBack = null;
    target.ltCheckUpdate = null;
    target.ltCleanCache = null;
    target.btnLogout = null;
    target.tvCacheSize = null;
    target.tvCurrentVersion = null;

    // Removing the listeners detaches the anonymous handlers, which hold the fragment, from the
    // views.
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
    view7f08011d.setOnClickListener(null);
    view7f08011d = null;
    view7f08011e.setOnClickListener(null);
    view7f08011e = null;
    view7f080052.setOnClickListener(null);
    view7f080052 = null;
  }
}

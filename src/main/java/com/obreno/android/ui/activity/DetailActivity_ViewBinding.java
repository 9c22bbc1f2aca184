/*
 * Connects DetailActivity's back icon, title, save text and WebView fields to views looked up by
 * id, and sends back-icon clicks to backToLast. Views that are absent or of the wrong type make
 * the constructor throw. unbind clears the fields and the listener once; a second call throws
 * IllegalStateException.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View view2131230928;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Searches the whole window through its decor view, so the layout must already be in the
    // window or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    view2131230928 = view;
    // The debounced listener captures target, which is why unbind must remove it before the
    // activity can be released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.wvInformationContent = Utils.findRequiredViewAsType(source, R.id.wv_information_content, "field 'wvInformationContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call fails at the check above.
    this.target = null;

    target.ivDetailBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.wvInformationContent = null;

    view2131230928.setOnClickListener(null);
    view2131230928 = null;
  }
}

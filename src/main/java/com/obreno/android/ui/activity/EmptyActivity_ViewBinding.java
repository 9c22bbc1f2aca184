/*
 * Binds an EmptyActivity's views to its fields with ButterKnife helpers. The constructor finds the
 * back image and the title text in the given root view, fails if either is missing or has the
 * wrong type, and sends debounced clicks on the back image to target.back(). unbind() undoes this
 * once, clearing the fields and the click listener.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class EmptyActivity_ViewBinding implements Unbinder {
  private EmptyActivity target;

  /**
   * Kept so that unbind() can remove the click listener after the target's own field has been
   * cleared.
   */
  private View ivDetailBackView;

  @UiThread
  public EmptyActivity_ViewBinding(EmptyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmptyActivity_ViewBinding(final EmptyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'back'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    ivDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyActivity target = this.target;
    // A second unbind() throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailBack = null;
    target.tv_title = null;

    ivDetailBackView.setOnClickListener(null);
    ivDetailBackView = null;
  }
}

/*
 * Binds SplashActivity's ivSplashImg and sends its clicks to toMainPage, and unbind undoes both.
 * unbind can run only once: a second call throws because target is already null.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Stored so unbind can remove the listener, which captures the activity.
   */
  private View splashImgView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no iv_splash_img, naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_splash_img, "field 'ivSplashImg' and method 'toMainPage'");
    target.ivSplashImg = Utils.castView(view, R.id.iv_splash_img, "field 'ivSplashImg'", ImageView.class);
    splashImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMainPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplashImg = null;

    splashImgView.setOnClickListener(null);
    splashImgView = null;
  }
}

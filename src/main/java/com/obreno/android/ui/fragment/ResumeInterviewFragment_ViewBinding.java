/*
 * Attaches ResumeInterviewFragment's layout views to its fields and routes taps on the back icon
 * to backToLast. The constructor needs the inflated layout as source. unbind reverses the wiring
 * and can run only once, because it clears target first and a second call finds it null.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ResumeInterviewFragment_ViewBinding implements Unbinder {
  private ResumeInterviewFragment target;

  /**
   * Holds the back icon so unbind can detach its click listener after the fragment fields are
   * cleared.
   */
  private View view7f0900c1;

  @UiThread
  public ResumeInterviewFragment_ViewBinding(final ResumeInterviewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is absent, and the description names both the field and
    // the click method so the error points at this binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backToLast'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900c1 = view;
    // The debouncing listener stops rapid repeated taps from calling backToLast more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rvInterviewList = Utils.findRequiredViewAsType(source, R.id.rv_interview_list, "field 'rvInterviewList'", XRecyclerView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeInterviewFragment target = this.target;
    // Taking target and then clearing it makes unbind one-shot: any later call throws instead of
    // silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.rvInterviewList = null;
    target.rl_header = null;

    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
  }
}

/*
 * Binds InterviewMessageDetailActivity's annotated fields to views found under a layout root, and
 * routes clicks on the back icon and the organization row to back() and toOrg(). Every lookup is
 * required, so a missing id or a wrong view type fails during construction. The two clickable
 * views are kept here so unbind can detach their listeners after nulling the activity fields.
 * Unbind accepts one call only.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class InterviewMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already cleared.
   */
  private InterviewMessageDetailActivity target;

  /**
   * Held so unbind can remove the listener. ltInterviewOrgView serves the same purpose for the
   * organization row.
   */
  private View ivBackView;

  private View ltInterviewOrgView;

  @UiThread
  public InterviewMessageDetailActivity_ViewBinding(InterviewMessageDetailActivity target) {
    // The decor view as search root covers the whole window, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterviewMessageDetailActivity_ViewBinding(final InterviewMessageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing iv_back id reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener ignores further taps until the pending click is handled, so back()
    // runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCompanyIcon = Utils.findRequiredViewAsType(source, R.id.iv_company_icon, "field 'ivCompanyIcon'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyJobs = Utils.findRequiredViewAsType(source, R.id.tv_company_jobs, "field 'tvCompanyJobs'", TextView.class);
    // A plain View lookup with no cast, matching the field's View type.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvCompanySalary = Utils.findRequiredViewAsType(source, R.id.tv_company_salary, "field 'tvCompanySalary'", TextView.class);
    target.tvInterviewTime = Utils.findRequiredViewAsType(source, R.id.tv_interview_time, "field 'tvInterviewTime'", TextView.class);
    target.tvInterviewAddress = Utils.findRequiredViewAsType(source, R.id.tv_interview_address, "field 'tvInterviewAddress'", TextView.class);
    target.tvInterviewConcat = Utils.findRequiredViewAsType(source, R.id.tv_interview_concat, "field 'tvInterviewConcat'", TextView.class);
    target.tvInterviewTips = Utils.findRequiredViewAsType(source, R.id.tv_interview_tips, "field 'tvInterviewTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_interview_org, "field 'lt_interview_org' and method 'toOrg'");
    target.lt_interview_org = Utils.castView(view, R.id.lt_interview_org, "field 'lt_interview_org'", LinearLayout.class);
    ltInterviewOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterviewMessageDetailActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.toolbar = null;
    target.ivCompanyIcon = null;
    target.tvCompanyName = null;
    target.tvCompanyJobs = null;
    target.vDivider = null;
    target.tvCompanySalary = null;
    target.tvInterviewTime = null;
    target.tvInterviewAddress = null;
    target.tvInterviewConcat = null;
    target.tvInterviewTips = null;
    target.lt_interview_org = null;

    // Removing the listeners drops the reference to the activity that each one captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ltInterviewOrgView.setOnClickListener(null);
    ltInterviewOrgView = null;
  }
}

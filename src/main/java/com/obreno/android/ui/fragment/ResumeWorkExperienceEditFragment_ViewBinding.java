/*
 * Connects a ResumeWorkExperienceEditFragment to its inflated view tree with ButterKnife helpers.
 * The constructor looks up each required view under source, stores it in the fragment's field with
 * a cast to the expected widget class, and gives eight of those views debounced click listeners
 * that call the fragment's back, save, five modify and delete handlers. Each clickable view is
 * also kept in this object's own fields so unbind can find it again. unbind is meant to run once,
 * after the constructor: it clears the fragment's fields and detaches every listener, and a second
 * call throws IllegalStateException.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class ResumeWorkExperienceEditFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. It is set to null in unbind, which is how a repeated
   * unbind call is detected.
   */
  private ResumeWorkExperienceEditFragment target;

  /**
   * Each View field here holds a view that received a click listener, so that unbind can remove
   * that listener. Views bound only as fields are not kept.
   */
  private View view2131230928;

  private View view2131231411;

  private View view2131231067;

  private View view2131231070;

  private View view2131231068;

  private View view2131231071;

  private View view2131231069;

  private View view2131230798;

  /**
   * Runs on the UI thread. findRequiredView throws if an id is missing under source, and castView
   * throws if the view is not of the named class. A layout that drops or retypes any of these
   * views therefore fails here, before the fragment uses the field.
   */
  @UiThread
  public ResumeWorkExperienceEditFragment_ViewBinding(final ResumeWorkExperienceEditFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the lookup or cast fails,
    // naming both the field and the click method tied to this id.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    view2131230928 = view;
    // The debouncing listener suppresses a click that arrives while a previous one is still
    // pending, so a quick double tap calls backToLast once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    // Bound as a field only, with no listener, so it is not tracked in a View field for unbind.
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.tv_header_center, "field 'tvHeaderCenter'", TextView.class);
    // Unlike the list screen's binding, tv_save here is clickable and routes to save().
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvResumeWorkExperienceBegin = Utils.findRequiredViewAsType(source, R.id.tv_resume_work_experience_begin, "field 'tvResumeWorkExperienceBegin'", TextView.class);
    // The click target is the whole row layout, not the text view inside it. Tapping anywhere on
    // the start-date row calls modifyInductionDate, while tvResumeWorkExperienceBegin only
    // displays the value.
    view = Utils.findRequiredView(source, R.id.lt_resume_work_experience_begin, "field 'ltResumeWorkExperienceBegin' and method 'modifyInductionDate'");
    target.ltResumeWorkExperienceBegin = Utils.castView(view, R.id.lt_resume_work_experience_begin, "field 'ltResumeWorkExperienceBegin'", LinearLayout.class);
    view2131231067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyInductionDate();
      }
    });
    target.tvResumeWorkExperienceEnd = Utils.findRequiredViewAsType(source, R.id.tv_resume_work_experience_end, "field 'tvResumeWorkExperienceEnd'", TextView.class);
    // The same row pattern repeats for the end date, company name, jobs and content rows, each
    // with its own modify handler.
    view = Utils.findRequiredView(source, R.id.lt_resume_work_experience_end, "field 'ltResumeWorkExperienceEnd' and method 'modifyDepartureDate'");
    target.ltResumeWorkExperienceEnd = Utils.castView(view, R.id.lt_resume_work_experience_end, "field 'ltResumeWorkExperienceEnd'", LinearLayout.class);
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyDepartureDate();
      }
    });
    target.tvResumeWorkExperienceCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_resume_work_experience_company_name, "field 'tvResumeWorkExperienceCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_work_experience_company_name, "field 'ltResumeWorkExperienceCompanyName' and method 'modifyCompanyName'");
    target.ltResumeWorkExperienceCompanyName = Utils.castView(view, R.id.lt_resume_work_experience_company_name, "field 'ltResumeWorkExperienceCompanyName'", LinearLayout.class);
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyCompanyName();
      }
    });
    target.tvResumeWorkExperienceJobs = Utils.findRequiredViewAsType(source, R.id.tv_resume_work_experience_jobs, "field 'tvResumeWorkExperienceJobs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_work_experience_jobs, "field 'ltResumeWorkExperienceJobs' and method 'modifyJobPosition'");
    target.ltResumeWorkExperienceJobs = Utils.castView(view, R.id.lt_resume_work_experience_jobs, "field 'ltResumeWorkExperienceJobs'", LinearLayout.class);
    view2131231071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyJobPosition();
      }
    });
    target.tvResumeWorkExperienceContent = Utils.findRequiredViewAsType(source, R.id.tv_resume_work_experience_content, "field 'tvResumeWorkExperienceContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_work_experience_content, "field 'ltResumeWorkExperienceContent' and method 'modifyWorkContent'");
    target.ltResumeWorkExperienceContent = Utils.castView(view, R.id.lt_resume_work_experience_content, "field 'ltResumeWorkExperienceContent'", LinearLayout.class);
    view2131231069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyWorkContent();
      }
    });
    // Delete is bound on a Button rather than a row, and calls target.delete() through the same
    // debouncing wrapper.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'delete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  /**
   * Copies target to a local and clears the field before any other work, so a second call reaches
   * the null check and throws instead of running twice. It then nulls all fifteen fragment fields
   * and detaches the eight listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResumeWorkExperienceEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding views of a layout that is
    // being torn down.
    target.ivDetailBack = null;
    target.tvHeaderCenter = null;
    target.tvSave = null;
    target.toolbar = null;
    target.tvResumeWorkExperienceBegin = null;
    target.ltResumeWorkExperienceBegin = null;
    target.tvResumeWorkExperienceEnd = null;
    target.ltResumeWorkExperienceEnd = null;
    target.tvResumeWorkExperienceCompanyName = null;
    target.ltResumeWorkExperienceCompanyName = null;
    target.tvResumeWorkExperienceJobs = null;
    target.ltResumeWorkExperienceJobs = null;
    target.tvResumeWorkExperienceContent = null;
    target.ltResumeWorkExperienceContent = null;
    target.btnDelete = null;

    // Each anonymous listener captured the final target parameter. Leaving a listener attached
    // would keep the fragment reachable from its old views, so every tracked view gets null before
    // its reference is dropped.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
    view2131231071.setOnClickListener(null);
    view2131231071 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}

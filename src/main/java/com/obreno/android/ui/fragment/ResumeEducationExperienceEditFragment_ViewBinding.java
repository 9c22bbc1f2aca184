/*
 * Looks up every view the education edit fragment uses inside the inflated layout and stores each
 * one into the fragment's fields. It also wires nine clickable views to fragment methods. The
 * constructor does all of this in one pass, so a missing id or wrong view type fails there, before
 * the fragment can touch a null field. Each clickable view is also kept in a private field of this
 * object so unbind can detach its listener later. unbind reverses the work by nulling the
 * fragment's fields and the listeners, and it may be called only once per binding.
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

public class ResumeEducationExperienceEditFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ResumeEducationExperienceEditFragment target;

  /**
   * Each view field below keeps one clicked view so unbind can remove its listener; they are
   * written once in the constructor and read only in unbind.
   */
  private View view2131230928;

  private View view2131231396;

  private View view2131231064;

  private View view2131231059;

  private View view2131231060;

  private View view2131231063;

  private View view2131231062;

  private View view2131231058;

  private View view2131230800;

  /**
   * Must run on the UI thread because it touches views and sets listeners, and source is the root
   * the ids are searched under. Each findRequiredView call throws if the id is absent, and
   * castView throws if the view is not of the field's type; the quoted text only names the field
   * and method in that error message.
   */
  @UiThread
  public ResumeEducationExperienceEditFragment_ViewBinding(
      final ResumeEducationExperienceEditFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    view2131230928 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a fast double tap on back calls backToLast once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    // The save text view is both a field and a click target, so it is looked up once and the same
    // view is reused for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_resume_education_experience_save, "field 'tvResumeEducationExperienceSave' and method 'saveEducation'");
    target.tvResumeEducationExperienceSave = Utils.castView(view, R.id.tv_resume_education_experience_save, "field 'tvResumeEducationExperienceSave'", TextView.class);
    view2131231396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveEducation();
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and cast in one call;
    // they get no listener and no stored view.
    target.tvResumeEducationExperienceSchool = Utils.findRequiredViewAsType(source, R.id.tv_resume_education_experience_school, "field 'tvResumeEducationExperienceSchool'", TextView.class);
    // Each row below pairs a text view holding the value with a clickable LinearLayout whose
    // listener calls the matching fragment method.
    view = Utils.findRequiredView(source, R.id.lt_resume_education_experience_school, "field 'ltResumeEducationExperienceSchool' and method 'inputSchool'");
    target.ltResumeEducationExperienceSchool = Utils.castView(view, R.id.lt_resume_education_experience_school, "field 'ltResumeEducationExperienceSchool'", LinearLayout.class);
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputSchool();
      }
    });
    target.tvResumeEducationExperienceBegin = Utils.findRequiredViewAsType(source, R.id.tv_resume_education_experience_begin, "field 'tvResumeEducationExperienceBegin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_education_experience_begin, "field 'ltResumeEducationExperienceBegin' and method 'selectEntryTime'");
    target.ltResumeEducationExperienceBegin = Utils.castView(view, R.id.lt_resume_education_experience_begin, "field 'ltResumeEducationExperienceBegin'", LinearLayout.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEntryTime();
      }
    });
    target.tvResumeEducationExperienceEnd = Utils.findRequiredViewAsType(source, R.id.tv_resume_education_experience_end, "field 'tvResumeEducationExperienceEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_education_experience_end, "field 'ltResumeEducationExperienceEnd' and method 'selectLeaveTime'");
    target.ltResumeEducationExperienceEnd = Utils.castView(view, R.id.lt_resume_education_experience_end, "field 'ltResumeEducationExperienceEnd'", LinearLayout.class);
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLeaveTime();
      }
    });
    // This container is bound only as a field and has no click handler.
    target.lt_resume_education_edit = Utils.findRequiredViewAsType(source, R.id.lt_resume_education_edit, "field 'lt_resume_education_edit'", LinearLayout.class);
    target.tvResumeEducationExperienceRecord = Utils.findRequiredViewAsType(source, R.id.tv_resume_education_experience_record, "field 'tvResumeEducationExperienceRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_education_experience_record, "field 'ltResumeEducationExperienceRecord' and method 'selectEducation'");
    target.ltResumeEducationExperienceRecord = Utils.castView(view, R.id.lt_resume_education_experience_record, "field 'ltResumeEducationExperienceRecord'", LinearLayout.class);
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEducation();
      }
    });
    target.tvResumeEducationExperienceProfessional = Utils.findRequiredViewAsType(source, R.id.tv_resume_education_experience_professional, "field 'tvResumeEducationExperienceProfessional'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_education_experience_professional, "field 'ltResumeEducationExperienceProfessional' and method 'inputProfessional'");
    target.ltResumeEducationExperienceProfessional = Utils.castView(view, R.id.lt_resume_education_experience_professional, "field 'ltResumeEducationExperienceProfessional'", LinearLayout.class);
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputProfessional();
      }
    });
    target.tvResumeEducationExperienceAward = Utils.findRequiredViewAsType(source, R.id.tv_resume_education_experience_award, "field 'tvResumeEducationExperienceAward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_education_experience_award, "field 'ltResumeEducationExperienceAward' and method 'inputAward'");
    target.ltResumeEducationExperienceAward = Utils.castView(view, R.id.lt_resume_education_experience_award, "field 'ltResumeEducationExperienceAward'", LinearLayout.class);
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputAward();
      }
    });
    // Delete is the last binding, so if any earlier lookup threw, none of the later fields or
    // listeners were set.
    view = Utils.findRequiredView(source, R.id.btn_education_delete, "field 'btnEducationDelete' and method 'deleteEducation'");
    target.btnEducationDelete = Utils.castView(view, R.id.btn_education_delete, "field 'btnEducationDelete'", Button.class);
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteEducation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeEducationExperienceEditFragment target = this.target;
    // Copying target into a local and clearing the field before any other work makes a second call
    // throw instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected once the hierarchy is gone,
    // even if the fragment object lives on.
    target.ivDetailBack = null;
    target.tvResumeEducationExperienceSave = null;
    target.tvResumeEducationExperienceSchool = null;
    target.ltResumeEducationExperienceSchool = null;
    target.tvResumeEducationExperienceBegin = null;
    target.ltResumeEducationExperienceBegin = null;
    target.tvResumeEducationExperienceEnd = null;
    target.ltResumeEducationExperienceEnd = null;
    target.lt_resume_education_edit = null;
    target.tvResumeEducationExperienceRecord = null;
    target.ltResumeEducationExperienceRecord = null;
    target.tvResumeEducationExperienceProfessional = null;
    target.ltResumeEducationExperienceProfessional = null;
    target.tvResumeEducationExperienceAward = null;
    target.ltResumeEducationExperienceAward = null;
    target.btnEducationDelete = null;

    // The listeners are anonymous classes that capture the fragment, so each one is detached from
    // its view before the stored reference is dropped; otherwise the view would keep the fragment
    // reachable.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231396.setOnClickListener(null);
    view2131231396 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
  }
}

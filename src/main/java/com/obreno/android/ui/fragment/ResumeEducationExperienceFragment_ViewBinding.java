/*
 * Binds the education list fragment's views by id and connects its back icon and add row to the
 * fragment's click methods. The constructor fills five fields and registers two debounced
 * listeners, keeping those two views so unbind can detach them. unbind nulls everything and throws
 * if the binding was already cleared.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

public class ResumeEducationExperienceFragment_ViewBinding implements Unbinder {
  private ResumeEducationExperienceFragment target;

  /**
   * Holds the back icon so its listener can be removed in unbind.
   */
  private View view2131230928;

  /**
   * Holds the add row for the same reason.
   */
  private View view2131231057;

  @UiThread
  public ResumeEducationExperienceFragment_ViewBinding(
      final ResumeEducationExperienceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a layout without the back icon fails
    // here rather than later.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    // The save text, the list and the container have no handler, so each is found and cast in one
    // call.
    target.tvResumeEducationExperienceSave = Utils.findRequiredViewAsType(source, R.id.tv_resume_education_experience_save, "field 'tvResumeEducationExperienceSave'", TextView.class);
    target.rvResumeEducationExperienceList = Utils.findRequiredViewAsType(source, R.id.rv_resume_education_experience_list, "field 'rvResumeEducationExperienceList'", RecyclerView.class);
    target.ltResumeEducationExperience = Utils.findRequiredViewAsType(source, R.id.lt_resume_education_experience, "field 'ltResumeEducationExperience'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_education_experience_add, "field 'ltResumeEducationExperienceAdd' and method 'addEducationExperience'");
    target.ltResumeEducationExperienceAdd = Utils.castView(view, R.id.lt_resume_education_experience_add, "field 'ltResumeEducationExperienceAdd'", LinearLayout.class);
    view2131231057 = view;
    // Debouncing keeps a fast double tap on the add row from calling addEducationExperience twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEducationExperience();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeEducationExperienceFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailBack = null;
    target.tvResumeEducationExperienceSave = null;
    target.rvResumeEducationExperienceList = null;
    target.ltResumeEducationExperience = null;
    target.ltResumeEducationExperienceAdd = null;

    // The listeners capture the fragment, so they are cleared before the view references are
    // dropped.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
  }
}

/*
 * Connects a ResumeWorkExperienceFragment to its inflated layout with ButterKnife helpers. The
 * constructor finds eight required views, casts them into the fragment's fields, and gives two of
 * them debounced click listeners: the back icon calls backToLast and the add row calls
 * addEducationExperience. unbind, called once, clears those fields and listeners, and a repeated
 * call throws IllegalStateException.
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

public class ResumeWorkExperienceFragment_ViewBinding implements Unbinder {
  private ResumeWorkExperienceFragment target;

  /**
   * Only the two clickable views are kept, because unbind needs them to detach their listeners.
   */
  private View view2131230928;

  private View view2131231066;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class throws here, which
   * matters because initDatas uses tvSave and the RecyclerView without null checks.
   */
  @UiThread
  public ResumeWorkExperienceFragment_ViewBinding(final ResumeWorkExperienceFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.tv_header_center, "field 'tvHeaderCenter'", TextView.class);
    // tvSave is bound without a click method here, matching the fragment, which hides it.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rvResumeWorkExperienceList = Utils.findRequiredViewAsType(source, R.id.rv_resume_work_experience_list, "field 'rvResumeWorkExperienceList'", RecyclerView.class);
    target.ltResumeWorkExperience = Utils.findRequiredViewAsType(source, R.id.lt_resume_work_experience, "field 'ltResumeWorkExperience'", LinearLayout.class);
    // The add row as a whole is the click target, and it forwards to addEducationExperience, which
    // opens the edit screen in add mode.
    view = Utils.findRequiredView(source, R.id.lt_resume_work_experience_add, "field 'ltResumeWorkExperienceAdd' and method 'addEducationExperience'");
    target.ltResumeWorkExperienceAdd = Utils.castView(view, R.id.lt_resume_work_experience_add, "field 'ltResumeWorkExperienceAdd'", LinearLayout.class);
    view2131231066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEducationExperience();
      }
    });
    target.tvResumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_resume_title, "field 'tvResumeTitle'", TextView.class);
    target.tvResumeType = Utils.findRequiredViewAsType(source, R.id.tv_resume_type, "field 'tvResumeType'", TextView.class);
  }

  /**
   * Clears this.target first so a second call throws. It then nulls the eight fragment fields and
   * detaches both listeners, which hold the fragment through the captured target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResumeWorkExperienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailBack = null;
    target.tvHeaderCenter = null;
    target.tvSave = null;
    target.rvResumeWorkExperienceList = null;
    target.ltResumeWorkExperience = null;
    target.ltResumeWorkExperienceAdd = null;
    target.tvResumeTitle = null;
    target.tvResumeType = null;

    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
  }
}

/*
 * Wires a ResumeCenterFragment to its inflated layout. The constructor looks up each required
 * child view by id, casts it to the declared widget type and assigns it to the matching fragment
 * field. For seven clickable views it also attaches a debounced click listener that calls the
 * fragment's handler method. References to those seven views are kept in private fields so that
 * unbind can later detach their listeners. unbind clears every field it set and may run only once
 * per binding, because a second call throws.
 */
package com.obreno.android.ui.fragment;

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

public class ResumeCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; a null value marks the binding as already
   * cleared.
   */
  private ResumeCenterFragment target;

  /**
   * Each of these holds the same View that was cast into the fragment field. It is kept separately
   * so its listener can still be removed in unbind after the fragment field has been nulled.
   */
  private View ivDetailBackView;
  private View tvResumeBasicInfoView;
  private View tvResumeWorkExperienceView;
  private View tvResumeEducationExperienceView;
  private View tvResumeInterviewInvitationView;
  private View tvResumePreviewView;
  private View tvResumeRefreshView;

  @UiThread
  public ResumeCenterFragment_ViewBinding(final ResumeCenterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    ivDetailBackView = view;
    // The debouncing listener ignores repeat clicks delivered before the previous click has been
    // handled on the main thread, so a quick double tap calls backToLast once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    // Views bound with findRequiredViewAsType only get a field assignment. They have no listener,
    // so they need no private View field and no cleanup beyond nulling.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvResumeLastLoginTime = Utils.findRequiredViewAsType(source, R.id.tv_resume_last_login_time, "field 'tvResumeLastLoginTime'", TextView.class);
    target.tvResumeModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_resume_modify_time, "field 'tvResumeModifyTime'", TextView.class);
    target.tvResumeBrowseTimes = Utils.findRequiredViewAsType(source, R.id.tv_resume_browse_times, "field 'tvResumeBrowseTimes'", TextView.class);
    target.ltHeaderImg = Utils.findRequiredViewAsType(source, R.id.lt_header_img, "field 'ltHeaderImg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_resume_basic_info, "field 'tvResumeBasicInfo' and method 'toBasicInfoFragment'");
    target.tvResumeBasicInfo = Utils.castView(view, R.id.tv_resume_basic_info, "field 'tvResumeBasicInfo'", TextView.class);
    tvResumeBasicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBasicInfoFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_work_experience, "field 'tvResumeWorkExperience' and method 'toWorkExperienceFragment'");
    target.tvResumeWorkExperience = Utils.castView(view, R.id.tv_resume_work_experience, "field 'tvResumeWorkExperience'", TextView.class);
    tvResumeWorkExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWorkExperienceFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_education_experience, "field 'tvResumeEducationExperience' and method 'toEducationExperienceFragment'");
    target.tvResumeEducationExperience = Utils.castView(view, R.id.tv_resume_education_experience, "field 'tvResumeEducationExperience'", TextView.class);
    tvResumeEducationExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEducationExperienceFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_interview_invitation, "field 'tvResumeInterviewInvitation' and method 'toInterviewMessage'");
    target.tvResumeInterviewInvitation = Utils.castView(view, R.id.tv_resume_interview_invitation, "field 'tvResumeInterviewInvitation'", TextView.class);
    tvResumeInterviewInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInterviewMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_preview, "field 'tvResumePreview' and method 'previewResume'");
    target.tvResumePreview = Utils.castView(view, R.id.tv_resume_preview, "field 'tvResumePreview'", TextView.class);
    tvResumePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewResume();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_refresh, "field 'tvResumeRefresh' and method 'refreshResume'");
    target.tvResumeRefresh = Utils.castView(view, R.id.tv_resume_refresh, "field 'tvResumeRefresh'", TextView.class);
    tvResumeRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshResume();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeCenterFragment target = this.target;
    // The target is read once into a local and then cleared. A second unbind therefore sees null
    // and throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailBack = null;
    target.toolbar = null;
    target.tvResumeLastLoginTime = null;
    target.tvResumeModifyTime = null;
    target.tvResumeBrowseTimes = null;
    target.ltHeaderImg = null;
    target.tvResumeBasicInfo = null;
    target.tvResumeWorkExperience = null;
    target.tvResumeEducationExperience = null;
    target.tvResumeInterviewInvitation = null;
    target.tvResumePreview = null;
    target.tvResumeRefresh = null;

    // Removing each listener drops the anonymous listener's reference to the fragment. A view that
    // outlives this binding then neither keeps the fragment reachable nor calls into it after
    // unbind.
    ivDetailBackView.setOnClickListener(null);
    ivDetailBackView = null;
    tvResumeBasicInfoView.setOnClickListener(null);
    tvResumeBasicInfoView = null;
    tvResumeWorkExperienceView.setOnClickListener(null);
    tvResumeWorkExperienceView = null;
    tvResumeEducationExperienceView.setOnClickListener(null);
    tvResumeEducationExperienceView = null;
    tvResumeInterviewInvitationView.setOnClickListener(null);
    tvResumeInterviewInvitationView = null;
    tvResumePreviewView.setOnClickListener(null);
    tvResumePreviewView = null;
    tvResumeRefreshView.setOnClickListener(null);
    tvResumeRefreshView = null;
  }
}

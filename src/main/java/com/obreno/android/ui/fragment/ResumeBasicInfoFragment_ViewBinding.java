/*
 * Connects a ResumeBasicInfoFragment to the views of its layout and hands each tap to one of its
 * methods, then undoes every link in unbind. The constructor must run once on the UI thread, after
 * the view hierarchy exists. It looks up each view by id, checks its type and stores it in the
 * fragment's matching field. For the 15 tappable views it also keeps its own reference and
 * attaches a listener. unbind empties the fragment's fields, detaches those listeners through the
 * kept references and marks the binding as spent, so it can only run once per instance.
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

public class ResumeBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind. Null means the bindings are already gone,
   * which is how a second unbind is detected.
   */
  private ResumeBasicInfoFragment target;

  /**
   * Tappable views are kept here as well as in the fragment, because unbind nulls the fragment's
   * fields before it removes listeners. These references are the only route left to each view at
   * that point.
   */
  private View backClickView;
  private View saveClickView;
  private View nameClickView;
  private View genderClickView;
  private View nationalClickView;
  private View recordClickView;
  private View birthdayClickView;
  private View experienceClickView;
  private View phoneNumClickView;
  private View salaryClickView;
  private View courseTypeClickView;
  private View jobTypeClickView;
  private View positionClickView;
  private View areaClickView;
  private View assessmentClickView;

  /**
   * source is the root of the inflated layout. Lookups happen one at a time, so a missing id
   * throws partway through. The fields and listeners bound before that point stay set on the
   * fragment.
   */
  @UiThread
  public ResumeBasicInfoFragment_ViewBinding(final ResumeBasicInfoFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each tappable view, so the same view can be cast into the
    // fragment's field and also saved in a click field.
    View view;
    // findRequiredView throws rather than returning null when the id is absent. The description
    // string is used only to build that error message, naming the field and the handler that could
    // not be bound.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    // castView fails with an exception naming the field if the view found under this id is not an
    // ImageView.
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener lets one click through and ignores clicks that arrive before that
    // click's main-thread post has run. A fast double tap on back therefore calls backToLast only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor parameter, not this.target. It would keep calling
        // the fragment after unbind nulls the field, which is why unbind must remove the listener
        // from the view.
        target.backToLast();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resume_basic_info_save, "field 'tvResumeBasicInfoSave' and method 'saveResume'");
    target.tvResumeBasicInfoSave = Utils.castView(view, R.id.tv_resume_basic_info_save, "field 'tvResumeBasicInfoSave'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced like every other tap here, so a double tap on save runs saveResume once, not
        // twice.
        target.saveResume();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used for views
    // that get a field but no click handler.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // From here on each editable item comes as a pair: a TextView that holds its current value,
    // followed by a LinearLayout row whose tap calls the matching modify method.
    target.tvResumeBasicName = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_name, "field 'tvResumeBasicName'", TextView.class);
    // The same lookup, cast, store and listener sequence is repeated for 13 rows: name, gender,
    // national, record, birthday, experience, phone number, salary, course type, job type,
    // position, area and assessment.
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_name, "field 'ltResumeBasicInfoName' and method 'modifyName'");
    target.ltResumeBasicInfoName = Utils.castView(view, R.id.lt_resume_basic_info_name, "field 'ltResumeBasicInfoName'", LinearLayout.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyName();
      }
    });
    target.tvResumeBasicInfoGender = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_info_gender, "field 'tvResumeBasicInfoGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_gender, "field 'ltResumeBasicInfoGender' and method 'modifyGender'");
    target.ltResumeBasicInfoGender = Utils.castView(view, R.id.lt_resume_basic_info_gender, "field 'ltResumeBasicInfoGender'", LinearLayout.class);
    genderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyGender();
      }
    });
    target.tvResumeBasicInfoNational = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_info_national, "field 'tvResumeBasicInfoNational'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_national, "field 'ltResumeBasicInfoNational' and method 'modifyNational'");
    target.ltResumeBasicInfoNational = Utils.castView(view, R.id.lt_resume_basic_info_national, "field 'ltResumeBasicInfoNational'", LinearLayout.class);
    nationalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyNational();
      }
    });
    target.tvResumeBasicRecord = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_record, "field 'tvResumeBasicRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_record, "field 'ltResumeBasicInfoRecord' and method 'modifyRecord'");
    target.ltResumeBasicInfoRecord = Utils.castView(view, R.id.lt_resume_basic_info_record, "field 'ltResumeBasicInfoRecord'", LinearLayout.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyRecord();
      }
    });
    target.tvResumeBasicBirthday = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_birthday, "field 'tvResumeBasicBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_birthday, "field 'ltResumeBasicInfoBirthday' and method 'modifyBirthday'");
    target.ltResumeBasicInfoBirthday = Utils.castView(view, R.id.lt_resume_basic_info_birthday, "field 'ltResumeBasicInfoBirthday'", LinearLayout.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyBirthday();
      }
    });
    target.tvResumeBasicExperience = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_experience, "field 'tvResumeBasicExperience'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_experience, "field 'ltResumeBasicInfoExperience' and method 'modifyExperience'");
    target.ltResumeBasicInfoExperience = Utils.castView(view, R.id.lt_resume_basic_info_experience, "field 'ltResumeBasicInfoExperience'", LinearLayout.class);
    experienceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyExperience();
      }
    });
    target.tvResumeBasicPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_phone_num, "field 'tvResumeBasicPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_phone_num, "field 'ltResumeBasicInfoPhoneNum' and method 'modifyPhoneNum'");
    target.ltResumeBasicInfoPhoneNum = Utils.castView(view, R.id.lt_resume_basic_info_phone_num, "field 'ltResumeBasicInfoPhoneNum'", LinearLayout.class);
    phoneNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhoneNum();
      }
    });
    target.tvResumeBasicSalary = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_salary, "field 'tvResumeBasicSalary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_salary, "field 'ltResumeBasicInfoSalary' and method 'modifySalary'");
    target.ltResumeBasicInfoSalary = Utils.castView(view, R.id.lt_resume_basic_info_salary, "field 'ltResumeBasicInfoSalary'", LinearLayout.class);
    salaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifySalary();
      }
    });
    // These resource ids use mixed case. They must match the layout ids exactly, or the required
    // lookup throws.
    target.tvResumeBasicCourseType = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_courseType, "field 'tvResumeBasicCourseType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_courseType, "field 'ltResumeBasicInfoCourseType' and method 'modifyCourseType'");
    target.ltResumeBasicInfoCourseType = Utils.castView(view, R.id.lt_resume_basic_info_courseType, "field 'ltResumeBasicInfoCourseType'", LinearLayout.class);
    courseTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyCourseType();
      }
    });
    target.tvResumeBasicJobType = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_jobType, "field 'tvResumeBasicJobType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_jobType, "field 'ltResumeBasicInfoJobType' and method 'modifyJobType'");
    target.ltResumeBasicInfoJobType = Utils.castView(view, R.id.lt_resume_basic_info_jobType, "field 'ltResumeBasicInfoJobType'", LinearLayout.class);
    jobTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyJobType();
      }
    });
    target.tvResumeBasicPosition = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_position, "field 'tvResumeBasicPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_position, "field 'ltResumeBasicInfoPosition' and method 'modifyPosition'");
    target.ltResumeBasicInfoPosition = Utils.castView(view, R.id.lt_resume_basic_info_position, "field 'ltResumeBasicInfoPosition'", LinearLayout.class);
    positionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPosition();
      }
    });
    target.tvResumeBasicArea = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_area, "field 'tvResumeBasicArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_area, "field 'ltResumeBasicInfoArea' and method 'modifyArea'");
    target.ltResumeBasicInfoArea = Utils.castView(view, R.id.lt_resume_basic_info_area, "field 'ltResumeBasicInfoArea'", LinearLayout.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyArea();
      }
    });
    // Assessment is the last row pair. Its row view is stored in assessmentClickView like all the
    // others, so unbind can detach its listener.
    target.tvResumeBasicAssessment = Utils.findRequiredViewAsType(source, R.id.tv_resume_basic_assessment, "field 'tvResumeBasicAssessment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_resume_basic_info_assessment, "field 'ltResumeBasicInfoAssessment' and method 'modifyAssessment'");
    target.ltResumeBasicInfoAssessment = Utils.castView(view, R.id.lt_resume_basic_info_assessment, "field 'ltResumeBasicInfoAssessment'", LinearLayout.class);
    assessmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyAssessment();
      }
    });
    // Container of all the rows. It is bound as a field only, with no click handler, so it has no
    // click-view reference to release.
    target.ltResumeBasicInfo = Utils.findRequiredViewAsType(source, R.id.lt_resume_basic_info, "field 'ltResumeBasicInfo'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation, or the fragment's fields and
   * listeners are not released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the instance field can be nulled first while the fragment's fields are
    // still reachable through the copy.
    ResumeBasicInfoFragment target = this.target;
    // A second call to unbind fails here instead of silently clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to views that are being torn down.
    // Any fragment code that reads these fields after unbind sees null.
    target.ivDetailBack = null;
    target.tvResumeBasicInfoSave = null;
    target.toolbar = null;
    target.tvResumeBasicName = null;
    target.ltResumeBasicInfoName = null;
    target.tvResumeBasicInfoGender = null;
    target.ltResumeBasicInfoGender = null;
    target.tvResumeBasicInfoNational = null;
    target.ltResumeBasicInfoNational = null;
    target.tvResumeBasicRecord = null;
    target.ltResumeBasicInfoRecord = null;
    target.tvResumeBasicBirthday = null;
    target.ltResumeBasicInfoBirthday = null;
    target.tvResumeBasicExperience = null;
    target.ltResumeBasicInfoExperience = null;
    target.tvResumeBasicPhoneNum = null;
    target.ltResumeBasicInfoPhoneNum = null;
    target.tvResumeBasicSalary = null;
    target.ltResumeBasicInfoSalary = null;
    target.tvResumeBasicCourseType = null;
    target.ltResumeBasicInfoCourseType = null;
    target.tvResumeBasicJobType = null;
    target.ltResumeBasicInfoJobType = null;
    target.tvResumeBasicPosition = null;
    target.ltResumeBasicInfoPosition = null;
    target.tvResumeBasicArea = null;
    target.ltResumeBasicInfoArea = null;
    target.tvResumeBasicAssessment = null;
    target.ltResumeBasicInfoAssessment = null;
    target.ltResumeBasicInfo = null;

    // Each click view is non-null here, because the constructor only finishes after every required
    // lookup succeeds. Passing null drops the listener, and with it the captured reference to the
    // fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    genderClickView.setOnClickListener(null);
    genderClickView = null;
    nationalClickView.setOnClickListener(null);
    nationalClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    experienceClickView.setOnClickListener(null);
    experienceClickView = null;
    phoneNumClickView.setOnClickListener(null);
    phoneNumClickView = null;
    salaryClickView.setOnClickListener(null);
    salaryClickView = null;
    courseTypeClickView.setOnClickListener(null);
    courseTypeClickView = null;
    jobTypeClickView.setOnClickListener(null);
    jobTypeClickView = null;
    positionClickView.setOnClickListener(null);
    positionClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    assessmentClickView.setOnClickListener(null);
    // The last of the 15 click views. After this no listener set up by the constructor remains
    // attached.
    assessmentClickView = null;
  }
}

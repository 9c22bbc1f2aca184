/*
 * Connects the views of a course detail screen to fields of CourseDetailActivity and sends clicks
 * on six of them to its methods. The constructor looks up each view by id under a source view and
 * checks its type before storing it in the target's field. For clickable views it also keeps the
 * raw View in a private field and attaches a listener that calls back into the activity. unbind
 * reverses all of this: it nulls every target field, detaches each stored listener and drops the
 * target, after which the object cannot be used again. Both constructors and unbind are marked for
 * the main thread, where Android views must be touched.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.bm.library.PhotoView;
import com.youth.banner.Banner;

/**
 * Each instance serves one activity, and its target reference doubles as the marker that unbind
 * has not yet run.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and relies on that to refuse a
   * second call.
   */
  private CourseDetailActivity target;

  /**
   * These six fields exist only so unbind can remove listeners. view2131230928 holds the
   * iv_detail_back view, view2131230965 iv_share, view2131230795 btn_appointment, view2131230925
   * iv_course_dismiss, view2131230797 btn_course_appointment and view2131230829
   * clt_popwindow_background.
   */
  private View view2131230928;

  private View view2131230965;

  private View view2131230795;

  private View view2131230925;

  private View view2131230797;

  private View view2131230829;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window; the layout must already be in the window or the first lookup throws.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, not only a window. target is final because the anonymous
   * listeners below capture it, so each listener keeps the activity reachable until unbind removes
   * it.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    // Stored before any lookup; if a required view is missing, the exception thrown part way
    // leaves the fields assigned so far set on the activity.
    this.target = target;

    View view;
    // Views that also get a click handler are bound in two steps, findRequiredView and then
    // castView, so the untyped View can be kept for unbind. The description string only feeds the
    // IllegalStateException raised when the id is not found, naming both the field and the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'back'");
    // castView throws if the view found under this id is not an ImageView, so a change of widget
    // type in the layout fails here rather than at first use.
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    view2131230928 = view;
    // DebouncingOnClickListener passes a click on to doClick and ignores further clicks on
    // debounced views until it re-enables itself on the next main-thread pass, so a quick double
    // tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not forwarded; the activity method takes no arguments.
        target.back();
      }
    });
    // Same keep-and-listen steps as the back icon, wiring the share icon to shareCourse.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'shareCourse'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCourse();
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the type check in
    // one call and keeps no extra reference, since there is no listener to detach later.
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bannerCourseDetail = Utils.findRequiredViewAsType(source, R.id.banner_course_detail, "field 'bannerCourseDetail'", Banner.class);
    target.tvCourseDetailName = Utils.findRequiredViewAsType(source, R.id.tv_course_detail_name, "field 'tvCourseDetailName'", TextView.class);
    target.tvTagFirst = Utils.findRequiredViewAsType(source, R.id.tv_tag_first, "field 'tvTagFirst'", TextView.class);
    target.tvTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'tvTagTwo'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_original_price, "field 'tvCourseOriginalPrice'", TextView.class);
    target.tvCourseAge = Utils.findRequiredViewAsType(source, R.id.tv_course_age, "field 'tvCourseAge'", TextView.class);
    target.tvCourseTimes = Utils.findRequiredViewAsType(source, R.id.tv_course_times, "field 'tvCourseTimes'", TextView.class);
    target.tvCourseTimesDuration = Utils.findRequiredViewAsType(source, R.id.tv_course_times_duration, "field 'tvCourseTimesDuration'", TextView.class);
    target.tvCourseAddress = Utils.findRequiredViewAsType(source, R.id.tv_course_address, "field 'tvCourseAddress'", TextView.class);
    target.tvCourseDistance = Utils.findRequiredViewAsType(source, R.id.tv_course_distance, "field 'tvCourseDistance'", TextView.class);
    target.ctCourseDetail = Utils.findRequiredViewAsType(source, R.id.ct_course_detail, "field 'ctCourseDetail'", ConstraintLayout.class);
    target.ivCourseInterestingImg = Utils.findRequiredViewAsType(source, R.id.iv_course_interesting_img, "field 'ivCourseInterestingImg'", ImageView.class);
    // This button calls appointmentCourse. It is a different view from btn_course_appointment
    // further down, which calls submitAppointment, so swapping the two ids would swap the actions.
    view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'appointmentCourse'");
    target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appointmentCourse();
      }
    });
    target.tvCourseTryAge = Utils.findRequiredViewAsType(source, R.id.tv_course_try_age, "field 'tvCourseTryAge'", TextView.class);
    target.tvCourseTryAgeContent = Utils.findRequiredViewAsType(source, R.id.tv_course_try_age_content, "field 'tvCourseTryAgeContent'", TextView.class);
    target.tvCourseDuration = Utils.findRequiredViewAsType(source, R.id.tv_course_duration, "field 'tvCourseDuration'", TextView.class);
    target.tvCourseDurationContent = Utils.findRequiredViewAsType(source, R.id.tv_course_duration_content, "field 'tvCourseDurationContent'", TextView.class);
    target.tvCourseFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_course_free_time, "field 'tvCourseFreeTime'", TextView.class);
    target.tvCourseFreeTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_course_free_time_content, "field 'tvCourseFreeTimeContent'", TextView.class);
    target.tvCourseTryListeningTime = Utils.findRequiredViewAsType(source, R.id.tv_course_try_listening_time, "field 'tvCourseTryListeningTime'", TextView.class);
    target.tvCourseTryListeningTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_course_try_listening_time_content, "field 'tvCourseTryListeningTimeContent'", TextView.class);
    target.tvCourseGitForOrg = Utils.findRequiredViewAsType(source, R.id.tv_course_git_for_org, "field 'tvCourseGitForOrg'", TextView.class);
    target.tvCourseGitForOrgContent = Utils.findRequiredViewAsType(source, R.id.tv_course_git_for_org_content, "field 'tvCourseGitForOrgContent'", TextView.class);
    target.tvCourseFullReduce = Utils.findRequiredViewAsType(source, R.id.tv_course_full_reduce, "field 'tvCourseFullReduce'", TextView.class);
    target.tvCourseFullReduceContent = Utils.findRequiredViewAsType(source, R.id.tv_course_full_reduce_content, "field 'tvCourseFullReduceContent'", TextView.class);
    target.ctCourseTryListening = Utils.findRequiredViewAsType(source, R.id.ct_course_try_listening, "field 'ctCourseTryListening'", ConstraintLayout.class);
    target.tvPhoneAlbum = Utils.findRequiredViewAsType(source, R.id.tv_phone_album, "field 'tvPhoneAlbum'", TextView.class);
    target.rvPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_phone_list, "field 'rvPhoneList'", RecyclerView.class);
    target.ctCoursePhoneAlbum = Utils.findRequiredViewAsType(source, R.id.ct_course_phone_album, "field 'ctCoursePhoneAlbum'", ConstraintLayout.class);
    target.tvIntroductionTitle = Utils.findRequiredViewAsType(source, R.id.tv_introduction_title, "field 'tvIntroductionTitle'", TextView.class);
    target.tvIntroductionTeachMethod = Utils.findRequiredViewAsType(source, R.id.tv_introduction_teach_method, "field 'tvIntroductionTeachMethod'", TextView.class);
    target.tvIntroductionTeachMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_introduction_teach_method_content, "field 'tvIntroductionTeachMethodContent'", TextView.class);
    target.tvIntroductionTeachType = Utils.findRequiredViewAsType(source, R.id.tv_introduction_teach_type, "field 'tvIntroductionTeachType'", TextView.class);
    target.tvIntroductionTeachTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_introduction_teach_type_content, "field 'tvIntroductionTeachTypeContent'", TextView.class);
    target.tvIntroductionCourseFor = Utils.findRequiredViewAsType(source, R.id.tv_introduction_course_for, "field 'tvIntroductionCourseFor'", TextView.class);
    target.tvIntroductionCourseForContent = Utils.findRequiredViewAsType(source, R.id.tv_introduction_course_for_content, "field 'tvIntroductionCourseForContent'", TextView.class);
    target.tvIntroductionCourseContent = Utils.findRequiredViewAsType(source, R.id.tv_introduction_course_content, "field 'tvIntroductionCourseContent'", TextView.class);
    target.ctCourseIntroduction = Utils.findRequiredViewAsType(source, R.id.ct_course_introduction, "field 'ctCourseIntroduction'", ConstraintLayout.class);
    // The ctPop and tvPop fields repeat the try-listening rows inside a second container, so each
    // text has two separate view objects here.
    target.ctPopCourseTryListening = Utils.findRequiredViewAsType(source, R.id.ct_pop_course_try_listening, "field 'ctPopCourseTryListening'", ConstraintLayout.class);
    // Two views share hideCourseAppointment: this dismiss icon and the clt_popwindow_background
    // container below, so tapping either one runs the same method.
    view = Utils.findRequiredView(source, R.id.iv_course_dismiss, "field 'ivCourseDismiss' and method 'hideCourseAppointment'");
    target.ivCourseDismiss = Utils.castView(view, R.id.iv_course_dismiss, "field 'ivCourseDismiss'", ImageView.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCourseAppointment();
      }
    });
    target.tvPopCourseTryAge = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_try_age, "field 'tvPopCourseTryAge'", TextView.class);
    target.tvPopCourseTryAgeContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_try_age_content, "field 'tvPopCourseTryAgeContent'", TextView.class);
    target.tvPopCourseDuration = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_duration, "field 'tvPopCourseDuration'", TextView.class);
    target.tvPopCourseDurationContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_duration_content, "field 'tvPopCourseDurationContent'", TextView.class);
    target.tvPopCourseFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_free_time, "field 'tvPopCourseFreeTime'", TextView.class);
    target.tvPopCourseFreeTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_free_time_content, "field 'tvPopCourseFreeTimeContent'", TextView.class);
    target.tvPopCourseTryListeningTime = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_try_listening_time, "field 'tvPopCourseTryListeningTime'", TextView.class);
    target.tvPopCourseTryListeningTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_try_listening_time_content, "field 'tvPopCourseTryListeningTimeContent'", TextView.class);
    target.tvPopCourseGitForOrg = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_git_for_org, "field 'tvPopCourseGitForOrg'", TextView.class);
    target.tvPopCourseGitForOrgContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_git_for_org_content, "field 'tvPopCourseGitForOrgContent'", TextView.class);
    target.tvPopCourseFullReduce = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_full_reduce, "field 'tvPopCourseFullReduce'", TextView.class);
    target.tvPopCourseFullReduceContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_course_full_reduce_content, "field 'tvPopCourseFullReduceContent'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.etInputNamed = Utils.findRequiredViewAsType(source, R.id.et_input_named, "field 'etInputNamed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_course_appointment, "field 'btnCourseAppointment' and method 'submitAppointment'");
    target.btnCourseAppointment = Utils.castView(view, R.id.btn_course_appointment, "field 'btnCourseAppointment'", Button.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAppointment();
      }
    });
    // The container is cast to ConstraintLayout. Setting a click listener also marks the view
    // clickable, so taps on the background area are caught without any layout flag.
    view = Utils.findRequiredView(source, R.id.clt_popwindow_background, "field 'cltPopwindowBackground' and method 'hideCourseAppointment'");
    target.cltPopwindowBackground = Utils.castView(view, R.id.clt_popwindow_background, "field 'cltPopwindowBackground'", ConstraintLayout.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCourseAppointment();
      }
    });
    // The last three views are display-only; the layout must give pb_course_detail_score the
    // RatingBar type or the type check throws.
    target.pvImgPreview = Utils.findRequiredViewAsType(source, R.id.pv_img_preview, "field 'pvImgPreview'", PhotoView.class);
    target.pbCourseDetailScore = Utils.findRequiredViewAsType(source, R.id.pb_course_detail_score, "field 'pbCourseDetailScore'", RatingBar.class);
    target.tvCourseBrowse = Utils.findRequiredViewAsType(source, R.id.tv_course_browse, "field 'tvCourseBrowse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields are nulled, so any repeat call stops at the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; code that touches one
    // afterwards gets a NullPointerException instead of a stale view.
    target.ivDetailBack = null;
    target.ivShare = null;
    target.ivCollection = null;
    target.toolbar = null;
    target.bannerCourseDetail = null;
    target.tvCourseDetailName = null;
    target.tvTagFirst = null;
    target.tvTagTwo = null;
    target.tvCoursePrice = null;
    target.tvCourseOriginalPrice = null;
    target.tvCourseAge = null;
    target.tvCourseTimes = null;
    target.tvCourseTimesDuration = null;
    target.tvCourseAddress = null;
    target.tvCourseDistance = null;
    target.ctCourseDetail = null;
    target.ivCourseInterestingImg = null;
    target.btnAppointment = null;
    target.tvCourseTryAge = null;
    target.tvCourseTryAgeContent = null;
    target.tvCourseDuration = null;
    target.tvCourseDurationContent = null;
    target.tvCourseFreeTime = null;
    target.tvCourseFreeTimeContent = null;
    target.tvCourseTryListeningTime = null;
    target.tvCourseTryListeningTimeContent = null;
    target.tvCourseGitForOrg = null;
    target.tvCourseGitForOrgContent = null;
    target.tvCourseFullReduce = null;
    target.tvCourseFullReduceContent = null;
    target.ctCourseTryListening = null;
    target.tvPhoneAlbum = null;
    target.rvPhoneList = null;
    target.ctCoursePhoneAlbum = null;
    target.tvIntroductionTitle = null;
    target.tvIntroductionTeachMethod = null;
    target.tvIntroductionTeachMethodContent = null;
    target.tvIntroductionTeachType = null;
    target.tvIntroductionTeachTypeContent = null;
    target.tvIntroductionCourseFor = null;
    target.tvIntroductionCourseForContent = null;
    target.tvIntroductionCourseContent = null;
    target.ctCourseIntroduction = null;
    target.ctPopCourseTryListening = null;
    target.ivCourseDismiss = null;
    target.tvPopCourseTryAge = null;
    target.tvPopCourseTryAgeContent = null;
    target.tvPopCourseDuration = null;
    target.tvPopCourseDurationContent = null;
    target.tvPopCourseFreeTime = null;
    target.tvPopCourseFreeTimeContent = null;
    target.tvPopCourseTryListeningTime = null;
    target.tvPopCourseTryListeningTimeContent = null;
    target.tvPopCourseGitForOrg = null;
    target.tvPopCourseGitForOrgContent = null;
    target.tvPopCourseFullReduce = null;
    target.tvPopCourseFullReduceContent = null;
    target.tvPhoneNum = null;
    target.etInputNamed = null;
    target.btnCourseAppointment = null;
    target.cltPopwindowBackground = null;
    target.pvImgPreview = null;
    target.pbCourseDetailScore = null;
    target.tvCourseBrowse = null;

    // Removing each listener drops the anonymous object that captured target, so the views no
    // longer keep the activity reachable. Each private field is then nulled so this binder
    // releases the view as well.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
  }
}

/*
 * Connects ShareDetailActivity's fields and click handlers to the views in its layout, and later
 * undoes that. The constructor finds each required view under the given root and assigns it to the
 * matching activity field. For the five clickable views, it also keeps the view in a field here
 * and attaches a listener that calls an activity method. unbind may run only once, after the
 * constructor; it nulls the activity's fields and then removes those five listeners through the
 * stored views.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;

/**
 * Implements Unbinder so the activity's owner can release every binding with one unbind call.
 */
public class ShareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private ShareDetailActivity target;

  /**
   * Views are kept only so unbind can detach the click listeners they were given; plain fields
   * such as tvTitle have no listener and need no copy here.
   */
  private View detailBackView;

  private View shareView;

  private View courseAppointmentView;

  private View courseDismissView;

  private View courseSubmitView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups below fail.
   */
  @UiThread
  public ShareDetailActivity_ViewBinding(ShareDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDetailActivity_ViewBinding(final ShareDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // missing, so a layout without this view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'backToLast'");
    target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    detailBackView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled on
    // the main thread, so a quick double tap calls backToLast once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    // Views without a click handler are found and cast in one call and need no stored copy.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'shareToWx'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.wvInformationContent = Utils.findRequiredViewAsType(source, R.id.wv_information_content, "field 'wvInformationContent'", WebView.class);
    target.clt_share_detail = Utils.findRequiredViewAsType(source, R.id.clt_share_detail, "field 'clt_share_detail'", ConstraintLayout.class);
    // The appointment layout and the dismiss icon below both call hideCourseAppointment, but each
    // has its own listener and stored view to clear.
    view = Utils.findRequiredView(source, R.id.layout_course_appointment, "field 'layout_course_appointment' and method 'hideCourseAppointment'");
    target.layout_course_appointment = Utils.castView(view, R.id.layout_course_appointment, "field 'layout_course_appointment'", ConstraintLayout.class);
    courseAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCourseAppointment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_course_dismiss, "field 'ivCourseDismiss' and method 'hideCourseAppointment'");
    target.ivCourseDismiss = Utils.castView(view, R.id.iv_course_dismiss, "field 'ivCourseDismiss'", ImageView.class);
    courseDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCourseAppointment();
      }
    });
    // Only this button calls submitAppointment.
    view = Utils.findRequiredView(source, R.id.btn_course_appointment, "field 'btnCourseAppointment' and method 'submitAppointment'");
    target.btnCourseAppointment = Utils.castView(view, R.id.btn_course_appointment, "field 'btnCourseAppointment'", Button.class);
    courseSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAppointment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.ivDetailBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.ivShare = null;
    target.toolbar = null;
    target.progress_bar = null;
    target.wvInformationContent = null;
    target.clt_share_detail = null;
    target.layout_course_appointment = null;
    target.ivCourseDismiss = null;
    target.btnCourseAppointment = null;

    // Each anonymous listener captures the activity, so it is removed here; the constructor sets
    // all five stored views, so none is null on the first unbind.
    detailBackView.setOnClickListener(null);
    detailBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    courseAppointmentView.setOnClickListener(null);
    courseAppointmentView = null;
    courseSubmitView.setOnClickListener(null);
    courseSubmitView = null;
    courseDismissView.setOnClickListener(null);
    courseDismissView = null;
  }
}

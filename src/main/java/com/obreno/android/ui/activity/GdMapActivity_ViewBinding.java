/*
 * Looks up every view GdMapActivity uses under a layout root, writes each one into the activity's
 * fields, and wires six of them to click handlers on the activity. The constructor must run after
 * the activity's content view is set, because every lookup is required and fails at once if its id
 * is absent. The views that got listeners are also kept in this object so unbind can detach them.
 * Unbind then nulls both the activity fields and these references, and it cannot be called twice.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obreno.android.R;

public class GdMapActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Unbind sets this to null, and that null is also the sign that
   * bindings were cleared.
   */
  private GdMapActivity target;

  /**
   * Kept only so unbind can remove the click listener. The five View fields below serve the same
   * purpose for their own views.
   */
  private View ivBackView;

  private View ivLocationView;

  private View tvMapInfowindowView;

  private View ivNavigationView;

  private View ivOrgEntryView;

  private View ltOrgDetailView;

  @UiThread
  public GdMapActivity_ViewBinding(GdMapActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GdMapActivity_ViewBinding(final GdMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method when the id is
    // not in the layout, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    // castView checks the found view against ImageView and throws if the layout declares a
    // different type.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled on the
    // main thread, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views with no click handler are not kept in this object, since unbind only needs to null the
    // activity field for them.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.gd_map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'locationCurrent'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationCurrent();
      }
    });
    target.iv_center_marker = Utils.findRequiredViewAsType(source, R.id.iv_center_marker, "field 'iv_center_marker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_map_infowindow, "field 'tv_map_infowindow' and method 'searchOrgByCenter'");
    target.tv_map_infowindow = Utils.castView(view, R.id.tv_map_infowindow, "field 'tv_map_infowindow'", TextView.class);
    tvMapInfowindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOrgByCenter();
      }
    });
    target.vDividerBottomFirst = Utils.findRequiredView(source, R.id.v_divider_bottom_first, "field 'vDividerBottomFirst'");
    target.ivOrgPreviewImg = Utils.findRequiredViewAsType(source, R.id.iv_org_preview_img, "field 'ivOrgPreviewImg'", ImageView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvOrgCourseType = Utils.findRequiredViewAsType(source, R.id.tv_org_course_type, "field 'tvOrgCourseType'", TextView.class);
    target.tvOrgDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_org_detail_address, "field 'tvOrgDetailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation' and method 'navigation'");
    target.ivNavigation = Utils.castView(view, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
    ivNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_org_entry, "field 'ivOrgEntry' and method 'toOrgEntry'");
    target.ivOrgEntry = Utils.castView(view, R.id.iv_org_entry, "field 'ivOrgEntry'", ImageView.class);
    ivOrgEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrgEntry();
      }
    });
    target.tvOrgDistance = Utils.findRequiredViewAsType(source, R.id.tv_org_distance, "field 'tvOrgDistance'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lt_org_detail, "field 'ltOrgDetail' and method 'toOrgDetail'");
    target.ltOrgDetail = Utils.castView(view, R.id.lt_org_detail, "field 'ltOrgDetail'", LinearLayout.class);
    ltOrgDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrgDetail();
      }
    });
    target.vDividerBottomTwo = Utils.findRequiredView(source, R.id.v_divider_bottom_two, "field 'vDividerBottomTwo'");
    target.vDividerBottom30 = Utils.findRequiredView(source, R.id.v_divider_bottom_30, "field 'vDividerBottom30'");
    target.cltMap = Utils.findRequiredViewAsType(source, R.id.clt_map, "field 'cltMap'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GdMapActivity target = this.target;
    // A second unbind call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity holds no view references after unbinding.
    target.ivBack = null;
    target.mapView = null;
    target.iv_location = null;
    target.iv_center_marker = null;
    target.tv_map_infowindow = null;
    target.vDividerBottomFirst = null;
    target.ivOrgPreviewImg = null;
    target.tvOrgName = null;
    target.tvOrgCourseType = null;
    target.tvOrgDetailAddress = null;
    target.ivNavigation = null;
    target.ivOrgEntry = null;
    target.tvOrgDistance = null;
    target.tvTitle = null;
    target.ltOrgDetail = null;
    target.vDividerBottomTwo = null;
    target.vDividerBottom30 = null;
    target.cltMap = null;

    // Each anonymous listener captures the activity, so the listeners are removed to let the views
    // drop that reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    tvMapInfowindowView.setOnClickListener(null);
    tvMapInfowindowView = null;
    ivNavigationView.setOnClickListener(null);
    ivNavigationView = null;
    ivOrgEntryView.setOnClickListener(null);
    ivOrgEntryView = null;
    ltOrgDetailView.setOnClickListener(null);
    ltOrgDetailView = null;
  }
}

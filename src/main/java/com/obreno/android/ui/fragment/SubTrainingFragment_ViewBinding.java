/*
 * Connects SubTrainingFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on the three select bars to selectArea, selectType and selectConditions. The
 * constructor fills the fields and attaches the listeners; unbind clears both, and it may be
 * called only once. The three clickable views are kept in their own fields so unbind can detach
 * their listeners after the fragment's fields are set to null.
 */
package com.obreno.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SubTrainingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private SubTrainingFragment target;

  /**
   * Kept separately from the fragment's fields so their click listeners can still be removed
   * during unbind.
   */
  private View ltAreaSelectView;
  private View ltTypeSelectView;
  private View ltConditionsSelectView;

  @UiThread
  public SubTrainingFragment_ViewBinding(final SubTrainingFragment target, View source) {
    this.target = target;

    View view;
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    target.ivAreaDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_area_down_arrow, "field 'ivAreaDownArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lt_area_select, "field 'ltAreaSelect' and method 'selectArea'");
    target.ltAreaSelect = Utils.castView(view, R.id.lt_area_select, "field 'ltAreaSelect'", LinearLayout.class);
    ltAreaSelectView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
    // doClick does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.ivTypeDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_type_down_arrow, "field 'ivTypeDownArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lt_type_select, "field 'ltTypeSelect' and method 'selectType'");
    target.ltTypeSelect = Utils.castView(view, R.id.lt_type_select, "field 'ltTypeSelect'", LinearLayout.class);
    ltTypeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    target.tvConditionName = Utils.findRequiredViewAsType(source, R.id.tv_condition_name, "field 'tvConditionName'", TextView.class);
    target.ivConditionsDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_conditions_down_arrow, "field 'ivConditionsDownArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lt_conditions_select, "field 'ltConditionsSelect' and method 'selectConditions'");
    target.ltConditionsSelect = Utils.castView(view, R.id.lt_conditions_select, "field 'ltConditionsSelect'", LinearLayout.class);
    ltConditionsSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectConditions();
      }
    });
    // The search row is looked up but not clicked; the fragment uses it as the anchor for its
    // popups and hides it for type "4".
    target.ltConditionsSearch = Utils.findRequiredViewAsType(source, R.id.lt_conditions_search, "field 'ltConditionsSearch'", LinearLayout.class);
    target.rvContentList = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'rvContentList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubTrainingFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaName = null;
    target.ivAreaDownArrow = null;
    target.ltAreaSelect = null;
    target.tvTypeName = null;
    target.ivTypeDownArrow = null;
    target.ltTypeSelect = null;
    target.tvConditionName = null;
    target.ivConditionsDownArrow = null;
    target.ltConditionsSelect = null;
    target.ltConditionsSearch = null;
    target.rvContentList = null;

    // Removing the listeners stops a later click from calling methods on a fragment whose views
    // are gone.
    ltAreaSelectView.setOnClickListener(null);
    ltAreaSelectView = null;
    ltTypeSelectView.setOnClickListener(null);
    ltTypeSelectView = null;
    ltConditionsSelectView.setOnClickListener(null);
    ltConditionsSelectView = null;
  }
}

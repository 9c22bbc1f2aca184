/*
 * Connects SearchActivity's layout to its fields and click handlers. The constructor finds each
 * required view by id in the source view, casts it to the field's type and stores it on the
 * target. Four of these views also get a debouncing click listener that calls a method of the
 * activity. unbind undoes this: it nulls every field and detaches the listeners, and it may run
 * only once per binding. The four clickable views are also kept in fields of this class so that
 * unbind can reach them after the activity's fields are cleared.
 */
package com.obreno.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obreno.android.R;
import com.obreno.android.widget.CustomSearchView;
import com.obreno.android.widget.TagGroup;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is nulled by unbind, which is how a second unbind call is
   * detected.
   */
  private SearchActivity target;

  /**
   * This field and the three after it hold the four views that got click listeners, so that unbind
   * can remove those listeners.
   */
  private View view7f0800c6;

  private View view7f0801dc;

  private View view7f0802b4;

  private View view7f0800f3;

  /**
   * Binds against the window's decor view, so every id is looked up in the activity's whole view
   * tree.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description string passed to each lookup names the target field and method. Utils uses it
   * in its error when a view is missing or has the wrong type, so a missing required view fails
   * here, during binding.
   */
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The found view is kept in the local variable so the same instance can be cast into the
    // field, remembered for unbind, and given its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backToLast'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800c6 = view;
    // DebouncingOnClickListener runs doClick only for the first of several rapid clicks, so
    // backToLast cannot fire twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLast();
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_search_input, "field 'svSearchInput' and method 'showOrHideHistory'");
    target.svSearchInput = Utils.castView(view, R.id.sv_search_input, "field 'svSearchInput'", CustomSearchView.class);
    view7f0801dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'search'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f0802b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // Views without click handlers are found and cast in one call, and are not remembered outside
    // the activity.
    target.toolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbarSearch'", LinearLayout.class);
    // Plain View fields need no cast, so findRequiredView is used directly.
    target.vDividerSearchD1 = Utils.findRequiredView(source, R.id.v_divider_search_d1, "field 'vDividerSearchD1'");
    target.tvSearchHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_history_title, "field 'tvSearchHistoryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'clearHistorySearch'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    view7f0800f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistorySearch();
      }
    });
    target.tgHistoryTags = Utils.findRequiredViewAsType(source, R.id.tg_history_tags, "field 'tgHistoryTags'", TagGroup.class);
    target.ctlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ctl_search_history, "field 'ctlSearchHistory'", ConstraintLayout.class);
    target.vDividerSearchD10 = Utils.findRequiredView(source, R.id.v_divider_search_d10, "field 'vDividerSearchD10'");
    target.tgHotTags = Utils.findRequiredViewAsType(source, R.id.tg_hot_tags, "field 'tgHotTags'", TagGroup.class);
    target.ltHotSearch = Utils.findRequiredViewAsType(source, R.id.lt_hot_search, "field 'ltHotSearch'", LinearLayout.class);
    target.tabTitleSearchMenu = Utils.findRequiredViewAsType(source, R.id.tab_title_search_menu, "field 'tabTitleSearchMenu'", TabLayout.class);
    target.recyclerSearchInformation = Utils.findRequiredViewAsType(source, R.id.recycler_search_information, "field 'recyclerSearchInformation'", XRecyclerView.class);
    target.recyclerSearchOrg = Utils.findRequiredViewAsType(source, R.id.recycler_search_org, "field 'recyclerSearchOrg'", XRecyclerView.class);
    target.recyclerSearchCourse = Utils.findRequiredViewAsType(source, R.id.recycler_search_course, "field 'recyclerSearchCourse'", XRecyclerView.class);
    target.recyclerSearchRecruit = Utils.findRequiredViewAsType(source, R.id.recycler_search_recruit, "field 'recyclerSearchRecruit'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above also catches a call made while this one is
    // still running.
    this.target = null;

    target.ivBack = null;
    target.svSearchInput = null;
    target.tvSearch = null;
    target.toolbarSearch = null;
    target.vDividerSearchD1 = null;
    target.tvSearchHistoryTitle = null;
    target.ivSearchClear = null;
    target.tgHistoryTags = null;
    target.ctlSearchHistory = null;
    target.vDividerSearchD10 = null;
    target.tgHotTags = null;
    target.ltHotSearch = null;
    target.tabTitleSearchMenu = null;
    target.recyclerSearchInformation = null;
    target.recyclerSearchOrg = null;
    target.recyclerSearchCourse = null;
    target.recyclerSearchRecruit = null;

    // The listeners hold a reference to the activity, so they are removed from the views before
    // the view references are dropped.
    view7f0800c6.setOnClickListener(null);
    view7f0800c6 = null;
    view7f0801dc.setOnClickListener(null);
    view7f0801dc = null;
    view7f0802b4.setOnClickListener(null);
    view7f0802b4 = null;
    view7f0800f3.setOnClickListener(null);
    view7f0800f3 = null;
  }
}

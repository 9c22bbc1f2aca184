/*
 * Searches four kinds of content by keyword and shows each kind in its own paged list, with only
 * one list visible at a time, chosen by a tab. A keyword comes from the input field or a tapped
 * history tag. The tab position, as a string, routes the request: "0" goes to the presenter's
 * searchInformation and any other value goes to searchTraining. The presenter answers through the
 * configure, load-more and showError callbacks below. The fields page, searchType and
 * currentKeyWord are shared by the search button, tab changes, history taps and every list's
 * refresh and load-more handler. Keywords searched from the button are kept as a history of at
 * most five tags, stored in shared preferences under one key.
 */
package com.obreno.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.InformationItem;
import com.obreno.android.bean.TrainingInfo;
import com.obreno.android.common.Constants;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.presenter.SearchPresenter;
import com.obreno.android.presenter.contract.SearchContract;
import com.obreno.android.ui.adapter.SearchCourseAdapter;
import com.obreno.android.ui.adapter.SearchOrgAdapter;
import com.obreno.android.ui.adapter.SearchRecruitAdapter;
import com.obreno.android.ui.adapter.SubInformationAdapter;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;
import com.obreno.android.widget.CustomSearchView;
import com.obreno.android.widget.TagGroup;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends BaseMVPActivity<SearchPresenter> implements SearchContract.View {
    /**
     * Result lists indexed by tab position: information, org, course, recruit. showResultByType
     * relies on this order matching the type strings "0" to "3".
     */
    private View[] listViews;
    /**
     * Sent to the presenter as a string, as the page number is.
     */
    public static final String MAX_PAGE_SIZE = "10";
    /**
     * One counter shared by all four lists. A new search, tab change, history tap or refresh
     * resets it to 1, load-more increments it, and showError steps it back after a failed
     * load-more.
     */
    private int page =1;
    /**
     * Position of the selected tab as a string. "0" routes to searchInformation; every other value
     * goes to searchTraining with the same string as its type.
     */
    private String searchType = "0";
    private SubInformationAdapter informationAdapter;
    private SearchOrgAdapter  orgAdapter;
    private SearchCourseAdapter courseAdapter;
    private SearchRecruitAdapter recruitAdapter;
    private List<InformationItem> resultInformation;
    private List<TrainingInfo> resultOrg;
    private List<TrainingInfo> resultCourse;
    private List<TrainingInfo> resultRecruit;
    /**
     * History tags loaded from shared preferences. It may be null when nothing is stored yet.
     */
    private List<String> localTag;
    /**
     * Reused for each launch of the detail screen.
     */
    private Intent intent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tg_hot_tags)
    TagGroup tgHotTags;
    @BindView(R.id.sv_search_input)
    CustomSearchView svSearchInput;
    @BindView(R.id.tv_search_history_title)
    TextView tvSearchHistoryTitle;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tg_history_tags)
    TagGroup tgHistoryTags;
    @BindView(R.id.tab_title_search_menu)
    TabLayout tabTitleSearchMenu;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_search_information)
    XRecyclerView recyclerSearchInformation;
    @BindView(R.id.recycler_search_org)
    XRecyclerView recyclerSearchOrg;
    @BindView(R.id.recycler_search_course)
    XRecyclerView recyclerSearchCourse;
    @BindView(R.id.recycler_search_recruit)
    XRecyclerView recyclerSearchRecruit;
    @BindView(R.id.ctl_search_history)
    ConstraintLayout ctlSearchHistory;
    @BindView(R.id.lt_hot_search)
    LinearLayout ltHotSearch;
    @BindView(R.id.v_divider_search_d10)
    View vDividerSearchD10;
    @BindView(R.id.v_divider_search_d1)
    View vDividerSearchD1;
    @BindView(R.id.toolbar_search)
    LinearLayout toolbarSearch;
    /**
     * Keyword of the latest search or history tap. Refresh, load-more and tab changes repeat it,
     * and it is still null before the first search.
     */
    private String currentKeyWord;

    @Override
    protected void bindAction() {
        // A history tap searches that tag in the current tab from page 1 and swaps the history
        // panel for the tabs. It does the same as search(), except that it neither re-adds the tag
        // to history nor disables the search button.
        tgHistoryTags.setOnTagClickListener(tag -> {
            page = 1;
            if("0".equals(searchType)) {
                mPresent.searchInformation(searchType, tag, String.valueOf(page), MAX_PAGE_SIZE,false,false);
            }else
                mPresent.searchTraining(searchType, tag, String.valueOf(page), MAX_PAGE_SIZE,false,false);
            currentKeyWord = tag;
            svSearchInput.setText(tag);
            goneView(ctlSearchHistory, vDividerSearchD10);
            showView(tabTitleSearchMenu);
            SystemUtil.hinKeyboard(tgHistoryTags);
        });

        // Opens the detail screen with the item's preview URL plus its share image, title and
        // description. isFastClick drops rapid repeat taps.
        informationAdapter.setListener((item) -> {
            if(SystemUtil.isFastClick())
                return;
            intent = new Intent(this,ShareDetailActivity.class);
            intent.putExtra("url",item.getPreviewurl());
            intent.putExtra("img",item.getImageurl());
            intent.putExtra("title",item.getSharetitle());
            intent.putExtra("content",item.getSharedesc());
            startActivity(intent);
        });

        // Recruit items pass only the preview URL.
        recruitAdapter.setListener((info) -> {
            if(SystemUtil.isFastClick())
                return;
            intent = new Intent(this,ShareDetailActivity.class);
            intent.putExtra("url",info.getPreviewurl());
            startActivity(intent);
        });

        // Each list repeats the current keyword with its own fixed type. Refresh sends page 1 with
        // the first flag set, load-more sends the next page with the second flag set, and a plain
        // search sends both flags false.
        recyclerSearchInformation.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresent.searchInformation("0", currentKeyWord, String.valueOf(1), MAX_PAGE_SIZE,true,false);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request is sent. If it fails, showError steps it back:
                // page 2 becomes 3 for the request and returns to 2 on failure.
                page++;
                mPresent.searchInformation("0", currentKeyWord, String.valueOf(page), MAX_PAGE_SIZE,false,true);
            }
        });

        recyclerSearchOrg.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresent.searchTraining("1", currentKeyWord, String.valueOf(1), MAX_PAGE_SIZE,true,false);
            }

            @Override
            public void onLoadMore() {
                page++;
                mPresent.searchTraining("1", currentKeyWord, String.valueOf(page), MAX_PAGE_SIZE,false,true);
            }
        });

        recyclerSearchCourse.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresent.searchTraining("2", currentKeyWord, String.valueOf(1), MAX_PAGE_SIZE,true,false);
            }

            @Override
            public void onLoadMore() {
                page++;
                mPresent.searchTraining("2", currentKeyWord, String.valueOf(page), MAX_PAGE_SIZE,false,true);
            }
        });

        recyclerSearchRecruit.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresent.searchTraining("3", currentKeyWord, String.valueOf(1), MAX_PAGE_SIZE,true,false);
            }

            @Override
            public void onLoadMore() {
                page++;
                mPresent.searchTraining("3", currentKeyWord, String.valueOf(page), MAX_PAGE_SIZE,false,true);
            }
        });


        // Switching tabs re-runs the current keyword at page 1 for the new type. The new type's
        // list is shown at once, before any results arrive.
        tabTitleSearchMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = 1;
                // The tab position becomes the type, so the tab order must match both listViews
                // and the type codes the presenter expects.
                searchType = String.valueOf(tab.getPosition());
                LogUtils.d("Search: "+tab.getPosition());
                if("0".equals(searchType)) {
                    mPresent.searchInformation(searchType, currentKeyWord, String.valueOf(page), MAX_PAGE_SIZE,false,false);
                }else
                    mPresent.searchTraining(searchType, currentKeyWord, String.valueOf(page), MAX_PAGE_SIZE,false,false);
                showResultByType(searchType);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows only the list whose index equals the type and hides the rest. For "2", index 2 (the
     * course list) becomes VISIBLE and lists 0, 1 and 3 become GONE. A number outside the array
     * hides every list, and a non-numeric string makes parseInt throw NumberFormatException.
     */
    private void showResultByType(String searchType) {
        int type = Integer.parseInt(searchType);
        for(int i= 0;i<listViews.length;i++){
            if(type== i)
                listViews[type].setVisibility(View.VISIBLE);
            else
                listViews[i].setVisibility(View.GONE);
        }
    }

    @Override
    protected SearchPresenter bindPresent() {
        return new SearchPresenter();
    }

    @Override
    public void initDatas(Bundle bundle) {
        // Built here, after the views are bound, so the entries are the real list views.
        listViews = new View[]{recyclerSearchInformation,recyclerSearchOrg,recyclerSearchCourse,recyclerSearchRecruit};
        //通过适配器给列表设置数据
        initRecyclerView();
        // The history panel and its divider are shown only when the stored list is non-null and
        // non-empty.
        localTag = SharePreferenceUtil.getInstance().getObjectList("historySearchTag",String.class);
        if(localTag!=null && !localTag.isEmpty()){
            showView(ctlSearchHistory,vDividerSearchD10);
            tgHistoryTags.setTags(localTag);
        }
        else
            goneView(ctlSearchHistory,vDividerSearchD10);
        // Adds one tab per entry of Constants.SEARCH_TYPE, in array order, labelled with the
        // entry's name.
        BaseDict[] bd = Constants.SEARCH_TYPE;
        for(BaseDict  dict: bd){
            TabLayout.Tab tab = tabTitleSearchMenu.newTab();
            tabTitleSearchMenu.addTab(tab.setText(dict.getName()));
        }
    }

    /**
     * Each list gets a vertical layout manager, a divider decoration and an adapter over a new
     * empty list. Each adapter also receives the shared search_empty_layout and its item layouts.
     * The adapters are kept in fields because the callbacks below clear and fill them.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtil.getAppContext());
        recyclerSearchInformation.setLayoutManager(layoutManager);
        CustomItemDecoration divider = new CustomItemDecoration(AppUtil.getAppContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(AppUtil.getResources().getDrawable(R.drawable.item_divider_d10));
        // No divider is drawn after the last information item.
        divider.setDrawLast(false);
        recyclerSearchInformation.addItemDecoration(divider);
        resultInformation = new ArrayList<>();
        informationAdapter = new SubInformationAdapter(AppUtil.getAppContext(),resultInformation,R.layout.search_empty_layout,R.layout.main_information_item_v2_first_notitle,R.layout.main_information_item_v2_two);
        recyclerSearchInformation.setAdapter(informationAdapter);


        LinearLayoutManager layoutManager1 = new LinearLayoutManager(AppUtil.getAppContext());
        recyclerSearchOrg.setLayoutManager(layoutManager1);
        CustomItemDecoration divider1 = new CustomItemDecoration(AppUtil.getAppContext(), LinearLayoutManager.VERTICAL);
        divider1.setDrawable(AppUtil.getResources().getDrawable(R.drawable.item_divider_d10));
        recyclerSearchOrg.addItemDecoration(divider1);
        resultOrg = new ArrayList<>();
        orgAdapter = new SearchOrgAdapter(this,resultOrg,R.layout.search_empty_layout,R.layout.main_org_item_v2);
        recyclerSearchOrg.setAdapter(orgAdapter);


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(AppUtil.getAppContext());
        recyclerSearchCourse.setLayoutManager(layoutManager2);
        CustomItemDecoration divider2 = new CustomItemDecoration(AppUtil.getAppContext(), LinearLayoutManager.VERTICAL);
        divider2.setDrawable(AppUtil.getResources().getDrawable(R.drawable.item_divider_d10));
        recyclerSearchCourse.addItemDecoration(divider2);
        resultCourse = new ArrayList<>();
        courseAdapter = new SearchCourseAdapter(this,resultCourse,R.layout.search_empty_layout,R.layout.training_course_item_v2);
        recyclerSearchCourse.setAdapter(courseAdapter);


        LinearLayoutManager layoutManager3 = new LinearLayoutManager(AppUtil.getAppContext());
        recyclerSearchRecruit.setLayoutManager(layoutManager3);
        // Unlike the other three, this decoration is given no drawable here.
        CustomItemDecoration divider3 = new CustomItemDecoration(AppUtil.getAppContext(), LinearLayoutManager.VERTICAL);
        divider3.setDrawLast(false);
        recyclerSearchRecruit.addItemDecoration(divider3);
        resultRecruit = new ArrayList<>();
        recruitAdapter = new SearchRecruitAdapter(this,resultRecruit,R.layout.search_empty_layout,R.layout.sub_taining_teacher_apply_for_job_item);
        recyclerSearchRecruit.setAdapter(recruitAdapter);
    }

    @Override
    protected int getLayoutId() {
        // Sets the base class's status bar drawable as a side effect before returning the layout
        // id.
        statusBgDrawable = AppUtil.getResources().getDrawable(R.drawable.status_bar_bg);
        return R.layout.activity_search_layout;
    }

    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        hidleDialog();
    }

    @OnClick(R.id.sv_search_input)
    public void showOrHideHistory(){
        if(SystemUtil.isFastClick())
            return;
        if (!ctlSearchHistory.isShown()) {
            showView(ctlSearchHistory);
            goneView(tabTitleSearchMenu);
            goneView(listViews);
            SystemUtil.showKeyboard(svSearchInput);
        }
    }

    @OnClick(R.id.iv_search_clear)
    public void clearHistorySearch(){
        if(SystemUtil.isFastClick())
            return;
        // Cleared in place, so the tag group is given an empty list; when nothing was ever loaded,
        // setTags receives null.
        if(localTag!=null)
            localTag.clear();
        tgHistoryTags.setTags(localTag);
        // Removes the stored key, so the next launch starts with no history.
        SharePreferenceUtil.getInstance().remove("historySearchTag");
        goneView(ctlSearchHistory,vDividerSearchD10);
    }

    @OnClick(R.id.tv_search)
    public void search(){
        if(SystemUtil.isFastClick())
            return;
        String searchKeyWord = svSearchInput.getText();
        // An empty or null keyword only shows a toast, and no request is sent.
        if(TextUtils.isEmpty(searchKeyWord)){
            ToastUtil.showSingleToast("请输入搜索关键字");
            return;
        }
        currentKeyWord = searchKeyWord;
        // The search runs within the currently selected tab, reusing its type and starting from
        // page 1.
        page = 1;
        if("0".equals(searchType)) {
            mPresent.searchInformation(searchType, searchKeyWord, String.valueOf(page), MAX_PAGE_SIZE,false,false);
        }else
            mPresent.searchTraining(searchType, searchKeyWord, String.valueOf(page), MAX_PAGE_SIZE,false,false);
        // Recorded as soon as the request is sent, whatever the presenter later returns.
        addTagToHistory(searchKeyWord);
        goneView(ctlSearchHistory,vDividerSearchD10);
        showView(tabTitleSearchMenu);
        // Stays disabled until configInformationView, configTrainingView or showError re-enables
        // it, which blocks a second button search while one is pending.
        tvSearch.setClickable(false);
        SystemUtil.hinKeyboard(svSearchInput);
        svSearchInput.clearFocus();
    }

    /**
     * Appends the keyword to the history unless it is already there, keeping at most five entries.
     * A match returns early, with the order unchanged and nothing saved. With [a, b, c, d, e] and
     * a new keyword f, the oldest entry a is dropped, giving [b, c, d, e, f]. The list is then
     * shown in the tag group and saved under the same key it was loaded from.
     */
    private void addTagToHistory(String searchKeyWord) {
        if(localTag!=null){
            Iterator<String> it = localTag.iterator();
            while (it.hasNext()){
                String s = it.next();
                if(s.equals(searchKeyWord))
                    return;
            }
            if(localTag.size()>=5)
                localTag.remove(0);
            localTag.add(searchKeyWord);
        }else{
            // No stored history yet, so a fresh list is started with this keyword.
            localTag = new ArrayList<>();
            if(localTag.size()>=5)
                localTag.remove(0);
            localTag.add(searchKeyWord);
        }
        LogUtils.d("addTagHistory: "+localTag.size());
        tgHistoryTags.setTags(localTag);
        SharePreferenceUtil.getInstance().putObject("historySearchTag",localTag);
    }

    @OnClick(R.id.iv_back)
    public void backToLast(){
        finish();
    }

    @Override
    public void configInformationView(List<InformationItem> items) {
        LogUtils.d("item: "+items);
        tvSearch.setClickable(true);
        informationAdapter.clear();
        informationAdapter.addAll(items);
        recyclerSearchInformation.refreshComplete();
        recyclerSearchInformation.setLoadingMoreEnabled(true);
        showResultByType(searchType);
    }

    @Override
    public void loadMoreInformationView(List<InformationItem> items) {
        if(items!=null &&!items.isEmpty())
            informationAdapter.addAll(items);
        else{
            recyclerSearchInformation.setLoadingMoreEnabled(false);
        }
        recyclerSearchInformation.loadMoreComplete();
    }

    @Override
    public void configTrainingView(List<TrainingInfo> infos, String searchType) {
        tvSearch.setClickable(true);
        if("1".equals(searchType)){
            orgAdapter.clear();
            orgAdapter.addAll(infos);
            recyclerSearchOrg.refreshComplete();
            recyclerSearchOrg.setLoadingMoreEnabled(true);
        }else if("2".equals(searchType)){
            courseAdapter.clear();
            courseAdapter.addAll(infos);
            recyclerSearchCourse.refreshComplete();
            recyclerSearchCourse.setLoadingMoreEnabled(true);
        }
        else if("3".equals(searchType)){
            recruitAdapter.clear();
            recruitAdapter.addAll(infos);
            recyclerSearchRecruit.refreshComplete();
            recyclerSearchRecruit.setLoadingMoreEnabled(true);
        }
        // this.searchType is the field; the parameter of the same name shadows it here.
        showResultByType(this.searchType);
    }

    @Override
    public void loadMoreTrainingView(List<TrainingInfo> infos, String searchType) {
        if("1".equals(searchType)){
            if(infos!=null &&!infos.isEmpty())
                orgAdapter.addAll(infos);
            else{
                recyclerSearchOrg.setLoadingMoreEnabled(false);
            }
            recyclerSearchOrg.loadMoreComplete();
        }
        else if("2".equals(searchType)){
            if(infos!=null &&!infos.isEmpty())
                courseAdapter.addAll(infos);
            else{
                recyclerSearchCourse.setLoadingMoreEnabled(false);
            }
            recyclerSearchCourse.loadMoreComplete();
        }
        else if("3".equals(searchType)){
            if(infos!=null &&!infos.isEmpty())
                recruitAdapter.addAll(infos);
            else{
                recyclerSearchRecruit.setLoadingMoreEnabled(false);
            }
            recyclerSearchRecruit.loadMoreComplete();
        }
    }

    @Override
    public void showError(String searchType) {
        // Both refresh and load-more are completed because the failed request may have been either
        // kind. Searches and refreshes start at page 1, so a page above 1 is a failed load-more.
        if (page > 1) {
            page--;
        }
        // The argument only picks which list's indicators to stop. The shared page counter is
        // adjusted above whatever the type.
        if("0".equals(searchType)){
            recyclerSearchInformation.refreshComplete();
            recyclerSearchInformation.loadMoreComplete();
        }else if("1".equals(searchType)) {
            recyclerSearchOrg.refreshComplete();
            recyclerSearchOrg.loadMoreComplete();
        }else if("2".equals(searchType)) {
            recyclerSearchCourse.refreshComplete();
            recyclerSearchCourse.loadMoreComplete();
        }else if("3".equals(searchType)){
            recyclerSearchRecruit.refreshComplete();
            recyclerSearchRecruit.loadMoreComplete();
        }
        // Re-enabled on failure as well, so a failed search does not leave the button dead.
        tvSearch.setClickable(true);
    }
}

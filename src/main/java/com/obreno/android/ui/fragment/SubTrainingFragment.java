/*
 * Shows a paged list of training items and lets the user narrow it by area, course type and extra
 * conditions, each picked from its own drop-down popup. Tapping a bar in the search row only asks
 * the presenter for options. The lists come back in refreshArea, showCourseType and
 * refreshCondition, which open that popup and close the other two, or close it if it is already
 * open. A choice stores a search term in areaSearch, searchType or filterStr and reloads page 1
 * with all current terms. Pull-to-refresh clears area and type, load-more moves page forward, and
 * showError moves it back after a failed load-more. Tapping an item opens a course or share detail
 * screen chosen by the item's style.
 */
package com.obreno.android.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.Training;
import com.obreno.android.bean.TrainingConditionInfo;
import com.obreno.android.bean.TrainingInfo;
import com.obreno.android.common.Constants;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.presenter.SubTrainingPresenter;
import com.obreno.android.presenter.contract.SubTrainingContract;
import com.obreno.android.ui.activity.CourseDetailActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.ui.adapter.SubTrainingAdapter;
import com.obreno.android.ui.views.AreaSelectorPopWindow;
import com.obreno.android.ui.views.ConditionPopWindow;
import com.obreno.android.ui.views.TypeSelectorPopWindow;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * The contract callbacks below replace the list on refresh or first load, and append to it on
 * load-more.
 */
public class SubTrainingFragment extends BaseMVPFragment<SubTrainingPresenter> implements SubTrainingContract.View {

    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.iv_area_down_arrow)
    ImageView ivAreaDownArrow;
    @BindView(R.id.lt_area_select)
    LinearLayout ltAreaSelect;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.iv_type_down_arrow)
    ImageView ivTypeDownArrow;
    @BindView(R.id.lt_type_select)
    LinearLayout ltTypeSelect;
    @BindView(R.id.tv_condition_name)
    TextView tvConditionName;
    @BindView(R.id.iv_conditions_down_arrow)
    ImageView ivConditionsDownArrow;
    @BindView(R.id.lt_conditions_select)
    LinearLayout ltConditionsSelect;
    @BindView(R.id.lt_conditions_search)
    LinearLayout ltConditionsSearch;
    @BindView(R.id.rv_content_list)
    XRecyclerView rvContentList;

    /**
     * These flags track which popup is showing, so a second tap on the same bar closes it instead
     * of reopening it.
     */
    private boolean isOpenType = false;
    private boolean isOpenArea = false;
    private boolean isOpenCondition = false;

    private TypeSelectorPopWindow typePopWindow;
    private AreaSelectorPopWindow areaPopWindow;
    private ConditionPopWindow condiftionPopWindow;
    private SubTrainingAdapter subTrainingAdapter;
    private List<TrainingInfo> trainingInfos;

    private AreaEntity currentArea;  //当前选中的地区
    private CourseTypeEntity currentCourseType; //当前选中的类别

    /**
     * Only built when type is "2", where it holds the device coordinates that become filterStr.
     */
    private Map<String, Object> mParams;
    /**
     * Replaced by the "type" argument when arguments exist; newInstance() without a bundle leaves
     * it at "2".
     */
    private String type = "2";
    private int page = 1; //页数
    /**
     * True from onLoadMore until a result or error arrives, so showError knows whether page was
     * already advanced.
     */
    private boolean loadingMore = false;
    /**
     * Rows asked for per request; a load-more page shorter than this marks the end of the list.
     */
    public static final int MAX_PAGE_SIZE = 10;
    private String areaSearch = ""; //地区搜索字段
    private String searchType = ""; //类型搜索字段
    /**
     * Either empty or a Gson JSON string: location coordinates for type "2", or the condition
     * popup's chosen params.
     */
    private String filterStr = ""; //条件筛选字段

    /**
     * Shared by every item tap; each tap builds a new Intent before starting it.
     */
    private Intent intent;

    @Override
    protected SubTrainingPresenter bindPresent() {
        return new SubTrainingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sub_training_layout;
    }

    @Override
    protected void bindAction() {

        // onRefresh sends empty area and type and keeps only filterStr, while onLoadMore repeats
        // every current term for the next page.
        rvContentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                areaSearch = "";
                searchType = "";
                currentArea = null;
                currentCourseType = null;

                // For type "2", filterStr holds the location JSON from initDatas, and the
                // condition bar is hidden, so clearing it would drop the location.
                if (!"2".equals(type)) { //类型不是2时，清空条件
                    filterStr = "";
                }

                // Puts the area and type bars back to their default captions, matching the cleared
                // search terms.
                tvAreaName.setText("地区");
                tvTypeName.setText("类型");
                mPresent.getTrainList(type, "", "", filterStr, String.valueOf(page), String.valueOf(MAX_PAGE_SIZE), true, false);
            }

            @Override
            public void onLoadMore() {
                // page moves forward before the request; if the request fails, showError moves it
                // back so the same page is asked for again.
                page++;
                loadingMore = true;
                mPresent.getTrainList(type, areaSearch, searchType, filterStr, String.valueOf(page), String.valueOf(MAX_PAGE_SIZE), false, true);
            }
        });

        // The fast-click check drops quick repeat taps, so two detail screens are not stacked on
        // top of each other.
        subTrainingAdapter.setListener(info -> {
            if (SystemUtil.isFastClick()) {
                return;
            }

            // "peixun_4" items open the course screen and need a tid; without one, the tap does
            // nothing.
            if ("peixun_4".equals(info.getStyle())) {
                if (TextUtils.isEmpty(info.getTid())) {
                    return;
                }

                intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("courseId", info.getTid());
            } else {
                if (TextUtils.isEmpty(info.getPreviewurl())) {
                    return;
                }

                intent = new Intent(activity, ShareDetailActivity.class);
                intent.putExtra("url", info.getPreviewurl());

                // Only "peixun_2" items also pass their tid to the share screen.
                if ("peixun_2".equals(info.getStyle())) {
                    intent.putExtra("tid", info.getTid());
                }

                intent.putExtra("title", info.getSharetitle());
                intent.putExtra("img", info.getShareimage());
                intent.putExtra("content", info.getSharedesc());
            }

            startActivity(intent);
        });

    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        LogUtils.e(TAG, "handlerLogic");
        page = 1;
        // handlerLogic loads page 1 only when the fragment is already visible, using empty area
        // and type terms; later visibility changes reload through setUserVisibleHint.
        if (getUserVisibleHint()) {
            mPresent.getTrainList(type, "", "", filterStr, String.valueOf(page), String.valueOf(MAX_PAGE_SIZE), false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e(TAG, "setUserVisibleHint" + isVisibleToUser);
        LogUtils.e(TAG, "mPresent:" + mPresent);
        page = 1;
        // The hint can arrive before the presenter exists, hence the null check. Each time the
        // fragment becomes visible, page 1 reloads with the current area and type terms.
        if (mPresent != null && isVisibleToUser) {
            mPresent.getTrainList(type, areaSearch, searchType, filterStr, String.valueOf(page), String.valueOf(MAX_PAGE_SIZE), false, false);
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        trainingInfos = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, leaving type null, so neither the
            // "4" nor the "2" branch below applies.
            type = bundle.getString("type");
        }

        // Type "4" hides the whole search row: no area, type or condition filtering.
        if ("4".equals(type)) {
            ltConditionsSearch.setVisibility(View.GONE);
        }

        // Type "2" hides only the condition bar and seeds filterStr with location instead.
        if ("2".equals(type)) {
            ltConditionsSelect.setVisibility(View.GONE);
            mParams = new HashMap<>();
            // With no known position, both coordinates are stored as 0.0.
            if (Constants.LOCATION_POSITION[0] == null) {
                mParams.put("latitude", (double)0);
                mParams.put("longitude", (double)0);
            } else {
                mParams.put("latitude", Constants.LOCATION_POSITION[0].latitude);
                mParams.put("longitude", Constants.LOCATION_POSITION[0].longitude);
            }

            // Gson turns the two-entry map into a JSON object that is sent as the filter string.
            Gson gson = new Gson();
            filterStr = gson.toJson(mParams);
        }

        rvContentList.setRefreshProgressStyle(22);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtil.getAppContext());
        rvContentList.setLayoutManager(linearLayoutManager);

        CustomItemDecoration customItemDecoration = new CustomItemDecoration(AppUtil.getAppContext(), LinearLayoutManager.VERTICAL);
        customItemDecoration.setDrawable(AppUtil.getResources().getDrawable(R.drawable.item_divider_d10));
        // Dividers are drawn before the first row and after the last one as well as between rows.
        customItemDecoration.setDrawLast(true);
        customItemDecoration.setDrawFirst(true);

        rvContentList.addItemDecoration(customItemDecoration);
        // The adapter is given trainingInfos and three layouts; refreshTraining and loadMoreData
        // change its contents through clear and addAll.
        subTrainingAdapter = new SubTrainingAdapter(activity, trainingInfos, R.layout.empty_layout, R.layout.main_org_item_v2, R.layout.training_course_item_v2);
        rvContentList.setAdapter(subTrainingAdapter);
        rvContentList.setPullRefreshEnabled(true);
        rvContentList.setLoadingMoreEnabled(true);
        rvContentList.setRefreshProgressStyle(7);
        rvContentList.setLoadingMoreProgressStyle(4);
    }

    @OnClick(R.id.lt_area_select)
    public void selectArea() {
        // City lookup order: current city code, then the last saved location city, then "0" when
        // both are empty.
        String locationCity = Constants.CURRENT_CITY_CODE[0];
        if (TextUtils.isEmpty(locationCity)) {
            locationCity = SharePreferenceUtil.getInstance().getString("lastLocationCity"); //当前城市为空，取上次定位的城市
        }

        // The area list comes back in refreshArea, which decides whether to open or close the
        // popup.
        mPresent.getArea(TextUtils.isEmpty(locationCity) ? "0" : locationCity);
    }

    private void openArea(List<AreaEntity> list) {
        // With a null or empty list nothing opens and isOpenArea stays false, so the next tap asks
        // again.
        if (list == null || list.isEmpty()) {
            return;
        }

        isOpenArea = true;

        ivAreaDownArrow.setImageResource(R.drawable.icon_up_solid_triangle_green);
        tvAreaName.setTextColor(AppUtil.getResources().getColor(R.color.lightGreen));

        // currentArea is passed to the popup together with the list; the lambda parameter below
        // has the same name, so this.currentArea is used for the field.
        areaPopWindow = new AreaSelectorPopWindow(activity, list, currentArea);
        areaPopWindow.addListener(currentArea -> {

            // Area id -1 is the whole-city entry: the search uses the parent's name, and the field
            // is set to the parent row found in LitePal by parentid.
            if (currentArea.getAreaid() == -1) {
                //全市的情况，按上级地区查询
                areaSearch = currentArea.getParentName();
                this.currentArea = LitePal.where("areaid = ?", currentArea.getParentid() + "").findFirst(AreaEntity.class);

            } else {
                this.currentArea = currentArea;
                areaSearch = currentArea.getName();
            }
            tvAreaName.setText(areaSearch);
            page = 1;
            // Passes "1" directly, the same value page was just reset to.
            mPresent.getTrainList(type, areaSearch, searchType, filterStr, "1", String.valueOf(MAX_PAGE_SIZE), false, false);
        });

        // However the popup is dismissed, closeArea resets the flag, arrow and text color.
        areaPopWindow.setOnDismissListener(() -> {
            closeArea();
        });
        // All three popups hang below the search row, not below the bar that was tapped.
        areaPopWindow.showAsDropDown(ltConditionsSearch);
    }

    private void closeArea() {
        isOpenArea = false;

        ivAreaDownArrow.setImageResource(R.drawable.icon_down_solid_triangle_black);
        tvAreaName.setTextColor(Color.BLACK);

        if (areaPopWindow != null) {
            areaPopWindow.dismiss();
        }
    }

    @OnClick(R.id.lt_type_select)
    public void selectType() {
        mPresent.getCourseType();
    }

    private void openType(List<CourseTypeEntity> list) {
        // Same as openArea: an empty list opens nothing and leaves isOpenType false.
        if (list == null || list.isEmpty()) {
            return;
        }

        isOpenType = true;

        ivTypeDownArrow.setImageResource(R.drawable.icon_up_solid_triangle_green);
        tvTypeName.setTextColor(tvTypeName.getContext().getResources().getColor(R.color.lightGreen));

        typePopWindow = new TypeSelectorPopWindow(activity, list, currentCourseType);
        typePopWindow.addListener((currentCourseType, position) -> {
            // Code "-1" is the "all" entry: the parent type is looked up in LitePal by parent code
            // and its name is used.
            if ("-1".equals(currentCourseType.getCode())) {
                //全部的情况，按上级类别查询
                this.currentCourseType = LitePal.where("code = ?", currentCourseType.getParentcode()).findFirst(CourseTypeEntity.class);
                // If no parent row is found, currentCourseType becomes null and searchType keeps
                // its previous value, which the label and request then reuse.
                if (this.currentCourseType != null) {
                    searchType = this.currentCourseType.getName();
                }
            } else {
                searchType = currentCourseType.getName();
                this.currentCourseType = currentCourseType;
            }

            tvTypeName.setText(searchType);

            page = 1;
            mPresent.getTrainList(type, areaSearch, searchType, filterStr, String.valueOf(page), String.valueOf(MAX_PAGE_SIZE), false, false);
        });

        typePopWindow.setOnDismissListener(() -> {
            closeType();
        });
        typePopWindow.showAsDropDown(ltConditionsSearch);
    }

    private void closeType() {
        isOpenType = false;

        ivTypeDownArrow.setImageResource(R.drawable.icon_down_solid_triangle_black);
        tvTypeName.setTextColor(Color.BLACK);

        if (typePopWindow != null) {
            typePopWindow.dismiss();
        }
    }

    @OnClick(R.id.lt_conditions_select)
    public void selectConditions() {
        mPresent.gtTrainFilter(type);
    }

    private void openCondition(List<TrainingConditionInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        isOpenCondition = true;

        ivConditionsDownArrow.setImageResource(R.drawable.icon_up_solid_triangle_green);
        tvConditionName.setTextColor(tvConditionName.getContext().getResources().getColor(R.color.lightGreen));

        condiftionPopWindow = new ConditionPopWindow(activity, list);
        // The chosen params replace filterStr completely; an empty choice clears the filter rather
        // than sending "{}".
        condiftionPopWindow.setListener(params -> {
            if (!params.isEmpty()) {
                Gson gson = new Gson();
                filterStr = gson.toJson(params);
            } else {
                filterStr = "";
            }
            page = 1;
            mPresent.getTrainList(type, areaSearch, searchType, filterStr, String.valueOf(page), String.valueOf(MAX_PAGE_SIZE), false, false);
        });

        condiftionPopWindow.setOnDismissListener(() -> {
            closeConditions();
        });
        condiftionPopWindow.showAsDropDown(ltConditionsSearch);
    }

    private void closeConditions() {
        isOpenCondition = false;

        ivConditionsDownArrow.setImageResource(R.drawable.icon_down_solid_triangle_black);
        tvConditionName.setTextColor(Color.BLACK);

        if (condiftionPopWindow != null) {
            condiftionPopWindow.dismiss();
        }
    }

    @Override
    public void showProgressDialog() {
        activity.showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        activity.hidleDialog();
    }

    @Override
    public void refreshArea(List<AreaEntity> list) {
        // When the area popup is open, the fetched list is ignored and the popup closes; otherwise
        // the other two popups close so only one shows.
        if (isOpenArea) {
            closeArea();
        } else {
            openArea(list);
            closeType();
            closeConditions();
        }
    }

    @Override
    public void refreshCondition(List<TrainingConditionInfo> list) {
        if (isOpenCondition) {
            LogUtils.d("isOpenCondition1" + isOpenCondition);
            closeConditions();
        } else {
            LogUtils.d("isOpenCondition2" + isOpenCondition);
            openCondition(list);
            closeArea();
            closeType();
        }
    }

    @Override
    public void refreshTraining(Training training) {
        // Refresh and first-load results replace the whole list, then stop the pull-refresh
        // spinner and turn load-more back on.
        subTrainingAdapter.clear();
        subTrainingAdapter.addAll(training.getDataList());
        rvContentList.refreshComplete();
        if (training.getDataList() != null) {
            rvContentList.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public void loadMoreData(Training training) {
        loadingMore = false;
        if (training.getDataList() != null) {
            subTrainingAdapter.addAll(training.getDataList());
            // Example: a page returning 7 rows gives 7 < 10, so load-more is turned off; exactly
            // 10 rows keep it on.
            if (training.getDataList().size() < MAX_PAGE_SIZE) {
                rvContentList.setLoadingMoreEnabled(false);
            }
        } else {
            rvContentList.setLoadingMoreEnabled(false);
        }

        rvContentList.loadMoreComplete();
    }

    @Override
    public void showError() {
        // Only a failed load-more moves page back, e.g. a failed request for page 3 returns page
        // to 2; a failed refresh leaves page as it is.
        if (loadingMore) {
            loadingMore = false;
            if (page > 1) {
                page--;
            }
        }
        rvContentList.loadMoreComplete();
        rvContentList.refreshComplete();
    }

    @Override
    public void showCourseType(List<CourseTypeEntity> list) {
        // Same toggle as refreshArea: close when open, otherwise open this popup and close the
        // area and condition popups.
        if (isOpenType) {
            closeType();
        } else {
            openType(list);
            closeArea();
            closeConditions();
        }
    }

    /**
     * A null bundle sets no arguments, so initDatas keeps type at "2".
     */
    public static SubTrainingFragment newInstance(Bundle bundle) {
        SubTrainingFragment fragment = new SubTrainingFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    public static SubTrainingFragment newInstance() {
        return newInstance(null);
    }
}

/*
 * Shows one category's articles in a pull-to-refresh, load-more list and opens a tapped article's
 * preview link in ShareDetailActivity. initDatas reads the category from the arguments and builds
 * the list and its adapter. bindAction then wires refresh, load-more and item taps, and it needs
 * that adapter to exist already. Fetches go through the presenter with a page counter and a fixed
 * page size of 10, and the presenter answers through configView, loadMoreComplete or showError.
 * Page 1 is requested whenever the page is or becomes visible to the user.
 */
package com.obreno.android.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.Information;
import com.obreno.android.bean.InformationItem;
import com.obreno.android.bean.NewsCategoryDict;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.presenter.SubInformationPresenter;
import com.obreno.android.presenter.contract.SubInformationContract;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.ui.adapter.SubInformationAdapter;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SystemUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubInformationFragment extends BaseMVPFragment<SubInformationPresenter> implements SubInformationContract.View {

    @BindView(R.id.xrv_content_list)
    XRecyclerView xrvContentList;

    private SubInformationAdapter subInformationAdapter;
    private List<InformationItem> informationItems;
    /**
     * One-based number of the page last requested. Refresh and first loads set it to 1, load-more
     * raises it, and showError lowers it again after a failed load-more.
     */
    private int page = 1;
    private NewsCategoryDict dict;
    /**
     * Page size sent with every request; loadMoreComplete also compares against it to decide
     * whether another page may exist.
     */
    private static final int MAX_PAGE_SIZE = 10;

    private Bundle bundle;

    @Override
    protected SubInformationPresenter bindPresent() {
        return new SubInformationPresenter();
    }

    /**
     * A null bundle leaves the fragment without arguments, so initDatas falls back to an empty
     * category.
     */
    public static SubInformationFragment newInstance(Bundle bundle) {
        SubInformationFragment subMainFragment = new SubInformationFragment();
        if (bundle != null) {
            subMainFragment.setArguments(bundle);
        }
        return subMainFragment;
    }


    @Override
    protected void bindAction() {
        // Refresh and load-more differ only in the two flags passed to getArticle: (true, false)
        // for refresh and (false, true) for load-more, while first loads pass (false, false).
        xrvContentList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresent.getArticle(dict.getCode(), page, MAX_PAGE_SIZE, true, false);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, e.g. from 2 to 3. If that request fails,
                // showError takes it back to 2, so the next load-more asks for page 3 again.
                page++;
                mPresent.getArticle(dict.getCode(), page, MAX_PAGE_SIZE, false, true);
            }
        });

//        外链跳转
        subInformationAdapter.setListener(articleItem->{
            // A tap too soon after the previous one is dropped, so one article is not opened
            // twice.
            if (SystemUtil.isFastClick()){
                return;
            }
            // Items without a preview URL have nothing to open, so the tap is ignored.
            if (TextUtils.isEmpty(articleItem.getPreviewurl())) {
                return;
            }
            // The share image, title and description go with the URL under the keys url, img,
            // title and content.
            Intent intent = new Intent(activity, ShareDetailActivity.class);
            intent.putExtra("url", articleItem.getPreviewurl());
            intent.putExtra("img", articleItem.getImageurl());
            intent.putExtra("title", articleItem.getSharetitle());
            intent.putExtra("content", articleItem.getSharedesc());
            startActivity(intent);
        });

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sub_main_layout;
    }

    /**
     * Same as newInstance(null), so the fragment gets no category.
     */
    public static SubInformationFragment newInstance() {
        return newInstance(null);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {

    }
    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Registering here subscribes onMessage to events posted on the default bus.
        EventBus.getDefault().register(this);
        informationItems = new ArrayList<>();
        bundle = getArguments();
        if (bundle != null) {
            // The category is a serializable value stored under the key dict by whoever built the
            // bundle.
            dict = (NewsCategoryDict) bundle.getSerializable("dict");
        }
        // Made without arguments, the page asks for articles of no given category.
        if (dict == null)
            dict = new NewsCategoryDict();
        // Pull-to-refresh and load-more both start enabled; loadMoreComplete later turns load-more
        // off when a page comes back short.
        xrvContentList.setPullRefreshEnabled(true);
        xrvContentList.setLoadingMoreEnabled(true);
        xrvContentList.setRefreshProgressStyle(22);
        xrvContentList.setLoadingMoreProgressStyle(7);
        // The layout manager, divider and adapter all use the application context rather than the
        // hosting activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtil.getAppContext());
        xrvContentList.setLayoutManager(linearLayoutManager);
        CustomItemDecoration decoration = new CustomItemDecoration(AppUtil.getAppContext(), 1);
        Drawable drawable = AppUtil.getResources().getDrawable(R.drawable.item_divider_d10);
        decoration.setDrawable(drawable);
        // No divider is drawn above the first item.
        decoration.setDrawFirst(false);
        xrvContentList.addItemDecoration(decoration);
        // The adapter gets the list created above plus three layout ids.
        subInformationAdapter = new SubInformationAdapter(AppUtil.getAppContext(),informationItems, R.layout.empty_layout, R.layout.main_information_item_v2_first_notitle, R.layout.main_information_item_v2_two);
        xrvContentList.setAdapter(subInformationAdapter);
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        LogUtils.d("SubInformation: " + dict.getCode());
        page = 1;
        // The first load runs only if the fragment is already visible; otherwise
        // setUserVisibleHint requests page 1 when the page becomes visible.
        if (getUserVisibleHint())
            mPresent.getArticle(dict.getCode(), page, MAX_PAGE_SIZE, false, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        page = 1;
        // Without a presenter, only page is reset. With one, page 1 is requested again each time
        // the page becomes visible.
        if (mPresent != null && isVisibleToUser) {
            mPresent.getArticle(dict.getCode(), page, MAX_PAGE_SIZE, false, false);
        }
    }


    @Override
    public void showError() {
        // Both spinners are stopped because the failed request may have been a refresh, a first
        // load or a load-more.
        xrvContentList.loadMoreComplete();
        xrvContentList.refreshComplete();
        // Refreshes and first loads reset page to 1, so a page above 1 means a load-more failed.
        if (page > 1) {
            page--;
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
    public void configView(Information information, String isnext) {
        if (information != null) {
            // A full load replaces the list: old rows are cleared even when information is null,
            // which leaves the list empty.
            subInformationAdapter.clear();
            subInformationAdapter.addAll(information.getDatalist());
        } else {
            subInformationAdapter.clear();
        }
        // Load-more is switched back on, since an earlier short page may have turned it off.
        xrvContentList.setLoadingMoreEnabled(true);
        xrvContentList.refreshComplete();

    }

    @Override
    public void refreshComplete() {
        xrvContentList.refreshComplete();
    }

    @Override
    public void loadMoreComplete(Information information) {
        if (information != null && information.getDatalist() != null) {
            subInformationAdapter.addAll(information.getDatalist());
            // A page of MAX_PAGE_SIZE or more items means more may follow: 10 items keep load-more
            // on, while 7 items turn it off.
            if (information.getDatalist().size() >= MAX_PAGE_SIZE) {
                xrvContentList.setLoadingMoreEnabled(true);
            } else {
                xrvContentList.setLoadingMoreEnabled(false);
            }
        } else {
            // A null response or a null item list also ends paging.
            xrvContentList.setLoadingMoreEnabled(false);
        }
        xrvContentList.loadMoreComplete();
    }



}

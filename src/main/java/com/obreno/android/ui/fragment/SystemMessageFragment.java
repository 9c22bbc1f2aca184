/*
 * Shows system messages in a list that can be pulled to refresh but does not load more.
 * handlerLogic loads the messages once, and a pull calls the presenter again with true and turns
 * pull-to-refresh off while the request runs. configSystemMessage refills the list and showError
 * ends the spinner; both turn pull-to-refresh back on. Tapping a message opens the share detail
 * screen with that message's URL.
 */
package com.obreno.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.SystemMessageBean;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.presenter.SystemMessagePresenter;
import com.obreno.android.presenter.contract.SystemMessageContract;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.ui.adapter.SystemMessageAdapter;
import com.obreno.android.util.AppUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseMVPFragment<SystemMessagePresenter> implements SystemMessageContract.View {

    @BindView(R.id.rv_system_message_list)
    XRecyclerView rvSystemMessageList;

    /**
     * The adapter is built with this list, and configSystemMessage clears and refills it before
     * notifyDataSetChanged.
     */
    private List<SystemMessageBean> beanList;
    private SystemMessageAdapter adapter;

    public static SystemMessageFragment newInstance() {
        return newInstance(null);
    }

    public static SystemMessageFragment newInstance(Bundle bundle) {
        SystemMessageFragment fragment = new SystemMessageFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_system_message;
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
    protected void bindAction() {
        // SystemMessageAdapter has already dropped fast repeat taps before it calls this listener.
        adapter.setListener(bean -> {

            Intent intent = new Intent(activity, ShareDetailActivity.class);
            intent.putExtra("url", bean.getUrl());
            startActivity(intent);
        });
        rvSystemMessageList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                mPresent.getSystemMessage(true);
                // Turned back on only by configSystemMessage or showError, so a request that never
                // reports back leaves pull-to-refresh off.
                rvSystemMessageList.setPullRefreshEnabled(false); //请求过程中，禁用下拉刷新
            }

            // Nothing to do here, since initDatas turns loading more off.
            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        // The first load passes false, while a pull refresh passes true.
        mPresent.getSystemMessage(false);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        beanList = new ArrayList<>();
        rvSystemMessageList.setPullRefreshEnabled(true);
        rvSystemMessageList.setLoadingMoreEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtil.getAppContext());
        rvSystemMessageList.setLayoutManager(linearLayoutManager);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(AppUtil.getAppContext(), LinearLayoutManager.VERTICAL);
        // No divider is drawn under the last message.
        customItemDecoration.setDrawLast(false);
        customItemDecoration.setDrawable(AppUtil.getResources().getDrawable(R.drawable.item_divider_d1));
        rvSystemMessageList.addItemDecoration(customItemDecoration);
        adapter = new SystemMessageAdapter(AppUtil.getAppContext(), beanList, R.layout.empty_layout, R.layout.fragment_system_message_item);
        rvSystemMessageList.setAdapter(adapter);
    }

    @Override
    protected SystemMessagePresenter bindPresent() {
        return new SystemMessagePresenter();
    }

    @Override
    public void configSystemMessage(List<SystemMessageBean> list) {
        // Each result replaces the whole list, so the list holds only the messages from the latest
        // response.
        beanList.clear();
        beanList.addAll(list);
        adapter.notifyDataSetChanged();
        rvSystemMessageList.setPullRefreshEnabled(true);
        rvSystemMessageList.refreshComplete();
    }

    @Override
    public void showError() {
        // Errors re-enable pull-to-refresh and stop the spinner, so the user can try again.
        rvSystemMessageList.setPullRefreshEnabled(true);
        rvSystemMessageList.refreshComplete();
    }
}

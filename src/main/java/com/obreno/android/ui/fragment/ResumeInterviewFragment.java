/*
 * Shows a paged list of interview invitations in an XRecyclerView with pull-to-refresh and
 * load-more, and opens a detail activity when an item is tapped. Requests go through the presenter
 * with a page number and a page size of 10, and only when a saved login is found in shared
 * preferences. The presenter answers through configInterviewMessage for a full list, loadMore for
 * a further page and showError for a failure, and each of these ends the list's refresh or
 * load-more indicator. The page field is shared by the refresh and load-more handlers.
 */
package com.obreno.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.InterviewMessageDetail;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.presenter.ResumeInterviewPresenter;
import com.obreno.android.presenter.contract.ResumeInterviewContract;
import com.obreno.android.ui.activity.InterviewMessageDetailActivity;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.adapter.InterviewAdapter;
import com.obreno.android.ui.dialog.RoundDialog;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.SharePreferenceUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ResumeInterviewFragment extends BaseMVPFragment<ResumeInterviewPresenter> implements ResumeInterviewContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rv_interview_list)
    XRecyclerView rvInterviewList;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private InterviewAdapter interviewAdapter;
    /**
     * Current page number, counted from 1; a refresh resets it to 1 and each load-more request
     * raises it by one.
     */
    private int page = 1;
    /**
     * Created empty in initDatas and handed to the adapter as its starting list.
     */
    private List<InterviewMessageDetail> messageDetails;

    @Override
    protected ResumeInterviewPresenter bindPresent() {
        return new ResumeInterviewPresenter();
    }

    @Override
    public void showProgressDialog() {
        activity.showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        activity.hidleDialog();
    }

    /**
     * Uses interviewAdapter and rvInterviewList, so initDatas must have created the adapter first.
     */
    @Override
    protected void bindAction() {
        interviewAdapter.setItemClickListener(new InterviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(InterviewMessageDetail detail) {
                //进入邀约详细页面
                Intent intent = new Intent(activity, InterviewMessageDetailActivity.class);
                // Only the item's tid goes to the detail screen, under the key "invitationId".
                intent.putExtra("invitationId", detail.getTid());
                startActivity(intent);
            }
        });
        rvInterviewList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 1, whatever page load-more had reached.
                page = 1;
                // The login is read again on each refresh, so a login made later is picked up
                // without rebuilding the fragment.
                LoginInfo loginInfo = (LoginInfo) SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
                if (loginInfo != null) {
                    // Load-more is switched back on here because onLoadMore may have left it off
                    // after an empty page or an error.
                    rvInterviewList.setLoadingMoreEnabled(true);
                    // The boolean pair tells the presenter which call this is: refresh sends
                    // true,false, load-more sends false,true and the first load sends false,false.
                    mPresent.getInvitationList(String.valueOf(page), "10", true, false);
                } else {
                    new RoundDialog(getContext())
                            .setTitle("\u6e29\u99a8\u63d0\u793a")
                            .setContent("\t\t\u9762\u8bd5\u9080\u7ea6\u4fe1\u606f\u9700\u8981\u60a8\u767b\u5f55\u540e\u624d\u53ef\u4ee5\u4f7f\u7528\uff0c\u8bf7\u60a8\u5148\u767b\u5f55\uff01")
                            .setSureClickListener(() -> {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                startActivity(intent);
                            })
                            .show();
                    // No request is sent when logged out, so the refresh indicator has to be ended
                    // here; nothing else would end it.
                    rvInterviewList.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request and is not lowered on failure; for example,
                // after page 2 fails the counter stays 2 until the next refresh sets it to 1.
                page++;
                mPresent.getInvitationList(String.valueOf(page), "10", false, true);
                // Load-more stays off until loadMore() receives a non-empty page or a refresh is
                // sent. That prevents overlapping requests, and paging stops once an empty page comes back.
                rvInterviewList.setLoadingMoreEnabled(false);
            }
        });
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        // The first load happens only with a saved login; without one the list stays empty until a
        // refresh finds a login.
        LoginInfo loginInfo = (LoginInfo) SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        if (loginInfo != null) {
            // Page "1" matches the starting value of page, so the next load-more asks for page 2.
            mPresent.getInvitationList("1", "10", false, false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_interview_list;
    }

    @Override
    public void initDatas(Bundle bundle) {
        messageDetails = new ArrayList<>();
        Bundle argument = getArguments();
        if (argument != null) {
            // Callers can pass hideTitle in the arguments to hide the header row.
            if (argument.getBoolean("hideTitle")) {
                rl_header.setVisibility(View.GONE);
            }
        }
        tvTitle.setText("\u9762\u8bd5\u9080\u7ea6");
        tvSave.setVisibility(View.GONE);
        rvInterviewList.setLoadingMoreEnabled(true);
        rvInterviewList.setPullRefreshEnabled(true);
        rvInterviewList.setRefreshProgressStyle(7);
        rvInterviewList.setLoadingMoreProgressStyle(22);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppUtil.getAppContext());
        rvInterviewList.setLayoutManager(layoutManager);
        CustomItemDecoration decoration = new CustomItemDecoration(AppUtil.getAppContext(), 1);
        decoration.setDrawLast(false);
        decoration.setDrawable(AppUtil.getResources().getDrawable(R.drawable.item_divider_d16));
        rvInterviewList.addItemDecoration(decoration);
        // The adapter gets the empty layout as well as the item layout.
        interviewAdapter = new InterviewAdapter(AppUtil.getAppContext(), messageDetails, R.layout.empty_layout, R.layout.fragment_interview_item);
        rvInterviewList.setAdapter(interviewAdapter);
    }

    public static ResumeInterviewFragment newInstance(Bundle bundle) {
        ResumeInterviewFragment fragment = new ResumeInterviewFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    public static ResumeInterviewFragment newInstance() {
        return newInstance(null);
    }

    @OnClick(R.id.iv_back)
    public void backToLast() {
        activity.onBackPressed();
    }

    @Override
    public void configInterviewMessage(List<InterviewMessageDetail> detailList) {
        // Clearing first makes this replace the list instead of appending to it, which is what a
        // first load or a refresh needs.
        interviewAdapter.clear();
        interviewAdapter.addAll(detailList);
        rvInterviewList.refreshComplete();
    }

    @Override
    public void loadMore(List<InterviewMessageDetail> moreList) {
        // A null or empty page adds nothing and leaves load-more off, which stops paging at the
        // end of the data.
        if (moreList != null && !moreList.isEmpty()) {
            interviewAdapter.addAll(moreList);
            rvInterviewList.setLoadingMoreEnabled(true);
        }
        // Called for every result so the footer spinner stops even when no rows were added.
        rvInterviewList.loadMoreComplete();
    }

    @Override
    public void showError() {
        // Both indicators are ended because the failed request may have come from either a refresh
        // or a load-more.
        rvInterviewList.refreshComplete();
        rvInterviewList.loadMoreComplete();
    }
}

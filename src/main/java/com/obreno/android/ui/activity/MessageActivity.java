/*
 * Message screen with two swipeable pages, system messages and interview invitations, under a
 * title indicator. initDatas builds the indicator titles and the fragment list in the same order,
 * wraps the list in a FragmentPagerAdapter and attaches the indicator and adapter to the
 * ViewPager. The header's save button is hidden and the back arrow closes the screen.
 */
package com.obreno.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.presenter.MessagePresenter;
import com.obreno.android.presenter.contract.MessageContract;
import com.obreno.android.ui.fragment.ResumeInterviewFragment;
import com.obreno.android.ui.fragment.SystemMessageFragment;
import com.obreno.android.util.AppUtil;
import com.obreno.android.widget.IndicatorBean;
import com.obreno.android.widget.LineIndicator;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseMVPActivity<MessageContract.Presenter> implements MessageContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.li_title_list)
    LineIndicator liTitleList;

    private List<IndicatorBean> indicatorBeans;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected MessageContract.Presenter bindPresent() {
        return new MessagePresenter();
    }

    @Override
    protected void bindAction() {

    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Reuses the shared header layout: sets its title and hides the save action, which this
        // screen does not use.
        tvHeaderCenter.setText("消息");
        tvSave.setVisibility(View.GONE);
        indicatorBeans = new ArrayList<>();
        // Indicator entries must stay in the same order as mFragments; index 0 is system messages
        // and index 1 is interview invitations.
        indicatorBeans.add(new IndicatorBean("系统消息",0));
        indicatorBeans.add(new IndicatorBean("面试邀约",0));

        mFragments = new ArrayList<>();
        mFragments.add(SystemMessageFragment.newInstance());
        Bundle bundle = new Bundle();
        // The flag is passed to ResumeInterviewFragment so it can leave out its own title, since
        // this screen already shows one.
        bundle.putBoolean("hideTitle", true);
        mFragments.add(ResumeInterviewFragment.newInstance(bundle));

        // getItem returns the instances made above, so each page stays the same fragment object;
        // getCount follows the list size, which is 2 here.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };

        liTitleList.setIndicatorBeans(indicatorBeans);
        // The indicator starts on page 0, which matches setCurrentItem(0) below.
        liTitleList.setViewPager(vpContent, 0 );
        vpContent.setAdapter(pagerAdapter);
        vpContent.setCurrentItem(0);
        // With two pages and a limit of 2, the page not on screen is kept as well, so swiping back
        // does not rebuild it.
        vpContent.setOffscreenPageLimit(2);
    }

    @Override
    protected int getLayoutId() {
        // Sets statusBarColor as a side effect when the layout id is requested.
        statusBarColor = AppUtil.getColor(R.color.header_title_color);
        return R.layout.activity_message_layout;
    }

    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        hidleDialog();
    }

    @OnClick(R.id.iv_back)
    public void back(){
        // Closes only this screen and returns to the one that opened it.
        finish();
    }
}

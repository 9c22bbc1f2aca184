/*
 * Shows news categories as tabs over a ViewPager, with one SubInformationFragment page per
 * category. handlerLogic() asks the presenter for categories. updateViews() then either shows the
 * error area or copies them into dicts, builds the pages and tabs, and only afterwards registers
 * on the default EventBus. Two sticky subscribers use dicts to move the pager to a category chosen
 * elsewhere, and each page change posts a MessageEvent with code 1028 and the new position.
 * Tapping the error area retries the category request.
 */
package com.obreno.android.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.IndexSubBean;
import com.obreno.android.bean.NewsCategoryDict;
import com.obreno.android.bean.event.JumpPageEvent;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.bean.event.ToInformationEvent;
import com.obreno.android.presenter.InformationFragmentPresenter;
import com.obreno.android.presenter.contract.InformationFragmentContract;
import com.obreno.android.ui.adapter.InformationViewPagerAdapter;
import com.obreno.android.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationFragment extends BaseMVPFragment<InformationFragmentPresenter> implements InformationFragmentContract.View {

    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_sub_content)
    ViewPager vpSubContent;
    @BindView(R.id.clt_information)
    ConstraintLayout cltInformation;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.pb_reload)
    ProgressBar pbReload;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.clt_error_layout)
    ConstraintLayout cltErrorLayout;

    /**
     * Pages are kept in the same order as dicts, so tab index, page index and category index are
     * the same number.
     */
    private List<SubInformationFragment> fragments;
    private List<NewsCategoryDict> dicts;
    private InformationViewPagerAdapter viewPagerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_information_layout;
    }

    @Override
    protected InformationFragmentPresenter bindPresent() {
        return new InformationFragmentPresenter();
    }

    @Override
    protected void bindAction() {
        // With a null presenter the tap does nothing. Otherwise it shows the progress bar with a
        // loading message and requests the categories again.
        cltErrorLayout.setOnClickListener(view -> {
            if(mPresent != null){
                showView(pbReload);
                tvErrorTip.setText("数据加载中...");
                mPresent.getNewsCategory();
            }
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        dicts = new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void toTagetIndex(ToInformationEvent event){
        // Only events with code 1029 and a sub bean act. The category is matched by code and the
        // first match wins; with no match the page stays where it is.
        if(event.getCode() == 1029 && event.getSubBean() != null){
            IndexSubBean subBean = event.getSubBean();
            for (int i = 0; i < dicts.size(); i++) {
                if(subBean.getCode().equals(dicts.get(i).getCode())){
                    LogUtils.d("beanCode: " +subBean.getCode() + " dictsCode: "+dicts.get(i).getCode());
                    vpSubContent.setCurrentItem(i);
                    break;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void jumpToTarget(JumpPageEvent event){
        // Acts only for code 65537 aimed at main position 1, and matches the message against
        // category names rather than codes.
        if(event.getCode() == 65537 && event.getMainPosition() == 1){
            for (int i = 0; i < dicts.size(); i++) {
                if(event.getMsg().equals(dicts.get(i).getName())){
                    LogUtils.d("beanCode: " +event.getMsg() + " dictsName: "+dicts.get(i).getName());
                    int position = i;
                    // The page switch runs one second later, posted on the pager. It uses the copy
                    // position because a lambda needs an effectively final variable.
                    vpSubContent.postDelayed(()->{
                        vpSubContent.setCurrentItem(position);
                    },1000);
                    break;
                }
            }
        }
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        mPresent.getNewsCategory();
    }

    private void updatePage() {
        // Each page's bundle holds the whole category list plus its own entry. The list is cast to
        // Serializable, so dicts must stay a serializable List such as the ArrayList made in
        // initDatas().
        for (int i = 0; i < dicts.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dicts", (Serializable) dicts);
            bundle.putSerializable("dict",dicts.get(i));
            SubInformationFragment fragment = SubInformationFragment.newInstance(bundle);
            fragments.add(fragment);

            TabLayout.Tab tab = tabTitle.newTab();
            tabTitle.addTab(tab);
        }
        tabTitle.setupWithViewPager(vpSubContent,false);

        viewPagerAdapter = new InformationViewPagerAdapter(getChildFragmentManager(),fragments);
        vpSubContent.setAdapter(viewPagerAdapter);

        // Tab titles come from the category names and are set after the adapter is attached.
        for(int i=0; i < dicts.size();i++) {
            TabLayout.Tab tabAt = tabTitle.getTabAt(i);
            if(tabAt != null){
                tabAt.setText(dicts.get(i).getName());
            }
        }

        vpSubContent.setCurrentItem(0);
        vpSubContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("onPageSelected: "+position );
                vpSubContent.setCurrentItem(position);
                // Each page change broadcasts code 1028 with the new index, which is also the
                // index into dicts.
                EventBus.getDefault().post(new MessageEvent(1028,position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void updateViews(List<NewsCategoryDict> categoryDicts) {
        // A null or empty list is handled the same way as a failed request.
        if(categoryDicts == null || categoryDicts.isEmpty()){
            showErrorView();
        }else{
            goneView(cltErrorLayout,pbReload);
            showView(vpSubContent,tabTitle);
            dicts.clear();
            dicts.addAll(categoryDicts);
            updatePage();
            // Registered once the pages exist: the sticky subscribers receive the last matching event now.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void showError() {
        showErrorView();
    }

    private void showErrorView() {
        // Hides the pager, tabs and progress bar and shows the retry message; a tap on the error
        // area then runs the retry set up in bindAction().
        goneView(vpSubContent,tabTitle,pbReload);
        tvErrorTip.setText("数据加载失败，请点击重试！");
        showView(cltErrorLayout);
    }

    @Override
    public void showProgressDialog() {
        activity.showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        activity.hidleDialog();
    }
}

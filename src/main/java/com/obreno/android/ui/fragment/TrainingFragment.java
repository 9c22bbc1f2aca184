/*
 * Hosts a tab strip over a pager of two SubTrainingFragment pages and switches pages in answer to
 * sticky EventBus events. initDatas registers for events, builds the two pages, attaches the pager
 * adapter and labels the tabs. The three subscriber methods then map an index, a title or a code
 * onto a page. The titles array has five entries, but only entries 2 and 3 have pages, so title
 * index i maps to pager page i - 2.
 */
package com.obreno.android.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.IndexInfo;
import com.obreno.android.bean.IndexSubBean;
import com.obreno.android.bean.event.JumpPageEvent;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.bean.event.ToTrainingEevent;
import com.obreno.android.common.Constants;
import com.obreno.android.presenter.TrainingPresenter;
import com.obreno.android.presenter.contract.TrainingContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainingFragment extends BaseMVPFragment<TrainingPresenter> implements TrainingContract.View{

    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.vp_sub_content)
    ViewPager vpSubContent;

    private String[] titles = new String[]{"老师求职","机构招聘","机构黄页","课程推荐","名师推荐"};
    /**
     * FmPageAdapter reads pages and their count straight from this list, so the list must be
     * filled before the adapter is set on the pager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FmPageAdapter pageAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_training_layout;
    }

    @Override
    protected TrainingPresenter bindPresent() {
        return new TrainingPresenter();
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        EventBus.getDefault().register(TrainingFragment.this);
        Bundle bundle = new Bundle();
        // Page 0 takes TRAINING_TYPE[2] and page 1 takes TRAINING_TYPE[3], matching titles[2] and
        // titles[3], which are set on the tabs below.
        bundle.putString("type", Constants.TRAINING_TYPE[2]);
        fragments.add(SubTrainingFragment.newInstance(bundle));
        tabTitle.addTab(tabTitle.newTab());

        Bundle bundle1 = new Bundle();
        bundle1.putString("type", Constants.TRAINING_TYPE[3]);
        fragments.add(SubTrainingFragment.newInstance(bundle1));
        tabTitle.addTab(tabTitle.newTab());

        tabTitle.setupWithViewPager(vpSubContent,false);

        pageAdapter = new FmPageAdapter(getChildFragmentManager());
        vpSubContent.setAdapter(pageAdapter);

        // Tab texts are set only after the adapter is attached, because FmPageAdapter supplies no
        // page titles.
        tabTitle.getTabAt(0).setText(titles[2]);
        tabTitle.getTabAt(1).setText(titles[3]);
    }

    @Override
    protected void bindAction() {

    }


    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    /**
     * ViewPager 的页面适配器
     */
    private class FmPageAdapter extends FragmentPagerAdapter {

        public FmPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void selectPage(MessageEvent messageEvent) {
        // Example: an event with code 1029 and index 3 matches i = 3 and selects page 1. Indexes
        // 0, 1 and 4 select nothing, because they fail the range checks.
        if (messageEvent.getCode() == 1029){
            IndexInfo info = (IndexInfo) messageEvent.getObj();
            for (int i = 0; i < titles.length; i++) {
                if (Integer.valueOf(info.getIndex()) == i && i >= 2 && i - 2 < fragments.size()){
                    vpSubContent.setCurrentItem(i - 2);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void scrollToTarget(JumpPageEvent jumpPageEvent){
         // Acts only for code 65537 with main position 2. The message must be non-null and is
         // compared with each title, so 机构黄页 leads to page 0. The switch runs one second later
         // through the pager's own message queue.
         if (jumpPageEvent.getCode() == 65537){
            if (jumpPageEvent.getMainPosition() == 2){
                for (int i = 0; i < titles.length; i++) {
                    if (jumpPageEvent.getMsg().equals(titles[i])){
                        int finalI = i - 2;
                        vpSubContent.postDelayed(()->{
                            vpSubContent.setCurrentItem(finalI);
                        },1000);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void selectPage(ToTrainingEevent toTrainingEevent) {
        if (toTrainingEevent.getCode() == 1029 && toTrainingEevent.getSubBean() != null){
            IndexSubBean subBean = toTrainingEevent.getSubBean();
            for (int i = 0; i < titles.length; i++) {
                // Code i selects the page of titles[i], and the loop stops at the first match.
                if (Integer.valueOf(subBean.getCode()) == i){
                    vpSubContent.setCurrentItem(i - 2);
                    return;
                }
            }
        }
    }
}

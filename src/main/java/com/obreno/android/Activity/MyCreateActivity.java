/*
 * Shows two swipeable pages with a tab strip above them. The pages come from
 * MyActivityViewPagerAdapter and setupWithViewPager creates the tabs, so tab titles can only be
 * set after that call.
 */
package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obreno.android.Adapter.MyActivityViewPagerAdapter;
import com.obreno.android.R;

/**
 * 我的活动: 我参加的 / 我创建的 两页
 */
public class MyCreateActivity extends ReturnBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreate_activity_layout);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.mycreate_tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.mycreate_viewPager);
        viewPager.setAdapter(new MyActivityViewPagerAdapter(getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt relies on the adapter providing at least two pages; with fewer pages it returns
        // null here.
        tabLayout.getTabAt(0).setText("我参加的");
        tabLayout.getTabAt(1).setText("我创建的");
        setReturnButton("我的活动");
    }
}

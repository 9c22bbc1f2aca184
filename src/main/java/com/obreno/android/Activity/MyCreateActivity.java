package com.obreno.android.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obreno.android.Adapter.MyActivityViewPagerAdapter;
import com.obreno.android.R;

/**
 * 我的活动: 我参加的 / 我创建的 两页
 */
public class MyCreateActivity extends ReturnBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 借用列表页的标题栏, 标签和页面在代码里生成
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.one_recyclerview_layout, null);
        root.removeView(root.findViewById(R.id.only_recyclerView));
        TabLayout tabLayout = new TabLayout(this);
        root.addView(tabLayout);
        ViewPager viewPager = new ViewPager(this);
        // FragmentPagerAdapter按容器id记录页面, 必须有id
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.setAdapter(new MyActivityViewPagerAdapter(getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("我参加的");
        tabLayout.getTabAt(1).setText("我创建的");
        setContentView(root);
        setReturnButton("我的活动");
    }
}

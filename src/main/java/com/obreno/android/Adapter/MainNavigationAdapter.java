/*
 * Maps each of the five bottom-tab positions to a new fragment instance. FragmentPagerAdapter
 * calls getItem only when the manager does not already hold that page's fragment, so each call
 * here builds the first instance for that position.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obreno.android.fragment.ActivityPageFragment;
import com.obreno.android.fragment.MainFirstPageFragment;
import com.obreno.android.fragment.MessageFragment;
import com.obreno.android.fragment.MyPageFragment;
import com.obreno.android.fragment.OrganizationPageFragment;

/**
 * 主页底部的五个标签页: 首页, 机构, 消息, 活动, 我的. 标签的文字和图标由MainActivity设置
 */
public class MainNavigationAdapter extends FragmentPagerAdapter {

    public MainNavigationAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MainFirstPageFragment();
            case 1:
                return new OrganizationPageFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new ActivityPageFragment();
            // Position 4 lands here; getCount keeps positions within 0 to 4.
            default:
                return new MyPageFragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}

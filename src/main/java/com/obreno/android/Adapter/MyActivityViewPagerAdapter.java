/*
 * Supplies a two-page pager: position 0 builds a MyJoinFragment and position 1 a
 * MyCreateActivityFragment, each created new when the pager asks for that page.
 */
package com.obreno.android.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obreno.android.fragment.MyCreateActivityFragment;
import com.obreno.android.fragment.MyJoinFragment;

public class MyActivityViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public MyActivityViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }



    @Override
    public Fragment getItem(int position) {

        // Because getCount reports 2, the pager only asks for positions 0 and 1, so the plain
        // Fragment at the end is reached only for positions outside that range.
        switch (position) {
            case 0:
                return new MyJoinFragment();

            case 1:
                return new MyCreateActivityFragment();

        }
        return new Fragment();

    }

    @Override
    public int getCount() {
        return 2;
    }
}

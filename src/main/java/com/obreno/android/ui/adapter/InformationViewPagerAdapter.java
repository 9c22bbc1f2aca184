/*
 * Pages a given list of SubInformationFragment instances through FragmentPagerAdapter, returning
 * the fragment at each index. It also keeps tag strings for the pages: one is added as each page
 * is instantiated and removed as the page is destroyed. Each tag is built from the container id
 * and the page's item id.
 */
package com.obreno.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obreno.android.ui.fragment.SubInformationFragment;

import java.util.ArrayList;
import java.util.List;

public class InformationViewPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    /**
     * Tags of the pages handled so far; they are built from the same inputs in both
     * instantiateItem and destroyItem, so the two match.
     */
    private List<String> tagList = new ArrayList<>();
    private List<SubInformationFragment> mFragments;

    public InformationViewPagerAdapter(FragmentManager fragmentManager, List<SubInformationFragment> mFragments) {
        super(fragmentManager);

        this.fragmentManager = fragmentManager;
        this.mFragments = mFragments;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The tag is recorded before the base class attaches or reuses the fragment.
        tagList.add(makeFragName(container.getId(), getItemId(position)));
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages rather than failing.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Removes the first string equal to the tag that was built when the page was instantiated.
        tagList.remove(makeFragName(container.getId(), getItemId(position)));
    }

    private String makeFragName(int containerId, long itemId) {
        // Example: container id 123 with item id 2, which by default is the position, gives
        // "information:switcher:123:2".
        return "information:switcher:" + containerId + ":" + itemId;
    }
}

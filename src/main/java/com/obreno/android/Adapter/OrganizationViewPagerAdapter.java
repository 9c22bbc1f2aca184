/*
 * Supplies a two-page pager for one organization, with page 0 showing its info and page 1 its
 * lessons. The Organization arrives through the constructor. The id for the lesson page is stored
 * separately by setId and read only when that page is built.
 */
package com.obreno.android.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obreno.android.fragment.organization.OrganizationInfoFragment;
import com.obreno.android.fragment.organization.OrganizationLessionFragment;
import com.obreno.android.gson.Organization;

public class OrganizationViewPagerAdapter extends FragmentPagerAdapter {


    private String id;
    private Organization organization;
    public OrganizationViewPagerAdapter(FragmentManager fm,Organization organization) {
        super(fm);
        this.organization = organization;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                OrganizationInfoFragment organizationInfoFragment = new OrganizationInfoFragment();
                organizationInfoFragment.setOrganization(organization);
                return organizationInfoFragment;
            case 1:
                OrganizationLessionFragment organizationLessionFragment = new OrganizationLessionFragment();
                // id is whatever setId last stored, or null if it was never called.
                // FragmentPagerAdapter calls getItem only while no fragment exists yet for a
                // position, so a later setId does not reach a lesson page that is already built.
                organizationLessionFragment.setId(id);
                return organizationLessionFragment;
        }
        return new Fragment();
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

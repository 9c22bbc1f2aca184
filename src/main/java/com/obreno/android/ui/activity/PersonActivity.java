/*
 * Person screen that hosts PersonCenterFragment in its lt_person_content container and lets inner
 * pages stack on the fragment back stack. initDatas adds the first fragment only on a fresh start,
 * and back presses pop that stack before the screen itself closes. The FragmentManager is kept in
 * a public field for use by other classes.
 */
package com.obreno.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPActivity;
import com.obreno.android.presenter.PersonPresenter;
import com.obreno.android.presenter.contract.PersonContract;
import com.obreno.android.ui.fragment.PersonCenterFragment;

public class PersonActivity extends BaseMVPActivity<PersonContract.Presenter> implements PersonContract.View {

    /**
     * Public and set in initDatas, so it is null until initDatas has run.
     */
    public FragmentManager fm;

    @Override
    protected PersonContract.Presenter bindPresent() {
        return new PersonPresenter();
    }

    @Override
    protected void bindAction() {
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        fm = getSupportFragmentManager();
        // On re-creation the FragmentManager restores the fragments already added, so adding one
        // again would put a second PersonCenterFragment in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(getFragmentContentId(), PersonCenterFragment.newInstance());
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        // Sets statusBarColor as a side effect when the layout id is requested.
        statusBarColor = ContextCompat.getColor(this, R.color.header_title_color);
        return R.layout.activity_person;
    }

    @Override
    public void showProgressDialog() {
        showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        hidleDialog();
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.lt_person_content;
    }

    @Override
    public void onBackPressed() {
        // While any fragment is on the back stack, back removes the top one at once; at depth 0
        // the activity handles back itself and closes.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a static layout with a back button, an image and three text views, all bound by
 * ButterKnife through AboutMeFragment_ViewBinding. It gives BaseMVPFragment its layout id and a
 * new AboutMePresenter. Its other hooks, including the progress dialog ones, do nothing, so the
 * screen shows only what the layout defines.
 */
package com.obreno.android.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.presenter.AboutMePresenter;
import com.obreno.android.presenter.contract.AboutMeContract;

public class AboutMeFragment extends BaseMVPFragment<AboutMePresenter> implements AboutMeContract.View {

    public static final String TAG = "AboutMeFragment";
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;

    @BindView(R.id.tv_about_me_content)
    TextView tvAboutMeContent;
    @BindView(R.id.tv_web_address)
    TextView tvWebAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_scan)
    ImageView ivScan;

    /**
     * The binding class's click listener calls this, and it hands the press to the host activity's
     * back handling.
     */
    @OnClick(R.id.iv_detail_back)
    public void back(){
        activity.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_about_me_layout;
    }

    @Override
    protected AboutMePresenter bindPresent() {
        return new AboutMePresenter();
    }

    @Override
    protected void bindAction() {

    }

    @Override
    public void initDatas(Bundle savedInstanceState) {

    }

    public static AboutMeFragment newInstance(Bundle args) {
        AboutMeFragment fragment = new AboutMeFragment();
        // When args is null no arguments bundle is set, so the no-argument factory leaves
        // getArguments() returning null.
        if(args != null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static AboutMeFragment newInstance(){
        return newInstance(null);
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }
}

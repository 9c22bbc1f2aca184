/*
 * Shows the user's education entries in a list and opens the edit screen, either empty for a new
 * entry or carrying the tapped entry. initDatas builds the adapter and a reusable Bundle, and
 * bindAction hooks item taps onto them. The list is fetched from the presenter when logic starts
 * and again each time the fragment becomes visible. The presenter returns the data through
 * refreshEducationList, which hands it to the adapter.
 */
package com.obreno.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.EducationInfo;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.presenter.ResumeEducationExperiencePresenter;
import com.obreno.android.presenter.contract.ResumeEducationExperienceContract;
import com.obreno.android.ui.adapter.ResumeEducationAdapter;
import com.obreno.android.util.AppUtil;

import java.util.List;

public class ResumeEducationExperienceFragment extends BaseMVPFragment<ResumeEducationExperiencePresenter> implements ResumeEducationExperienceContract.View {
    public static final String TAG = "ResumeEducationExperienceFragment";
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_resume_education_experience_save)
    TextView tvResumeEducationExperienceSave;
    @BindView(R.id.rv_resume_education_experience_list)
    RecyclerView rvResumeEducationExperienceList;
    @BindView(R.id.lt_resume_education_experience)
    LinearLayout ltResumeEducationExperience;
    @BindView(R.id.lt_resume_education_experience_add)
    LinearLayout ltResumeEducationExperienceAdd;

    /**
     * adapter and bundle are created in initDatas, so both stay null until that runs.
     */
    private ResumeEducationAdapter adapter;
    private Bundle bundle;

    @Override
    protected ResumeEducationExperiencePresenter bindPresent() {
        return new ResumeEducationExperiencePresenter();
    }

    /**
     * Uses adapter and bundle, so initDatas has to have run before this.
     */
    @Override
    protected void bindAction() {
        adapter.setOnItemClickListener(new ResumeEducationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EducationInfo info) {
                // The same Bundle is reused for every tap; clearing it first leaves only the
                // tapped entry under the key "education".
                bundle.clear();
                bundle.putSerializable("education", info);
                ResumeEducationExperienceEditFragment fragment = ResumeEducationExperienceEditFragment.newInstance(bundle);
                activity.jump(fragment, ResumeEducationExperienceFragment.this);
            }
        });
    }

    @Override
    public void initDatas(Bundle bundle) {
        // The incoming bundle parameter is not read here; a fresh Bundle is made for passing
        // entries to the edit fragment.
        this.bundle = new Bundle();
        // The header's save text is hidden because this screen only lists entries.
        tvResumeEducationExperienceSave.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvResumeEducationExperienceList.setLayoutManager(layoutManager);
        CustomItemDecoration decoration = new CustomItemDecoration(AppUtil.getAppContext(), 1);
        decoration.setDrawLast(false);
        rvResumeEducationExperienceList.addItemDecoration(decoration);
        adapter = new ResumeEducationAdapter(getContext());
        rvResumeEducationExperienceList.setAdapter(adapter);
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        mPresent.getEducationList();
    }

    /**
     * Reloads whenever the fragment is shown again, such as after coming back from the edit
     * screen, so added, changed or deleted entries appear without recreating the fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresent.getEducationList();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_resume_education_experience_layout;
    }

    /**
     * Creates the fragment with no arguments.
     */
    public static ResumeEducationExperienceFragment newInstance() {
        return newInstance(null);
    }

    public static ResumeEducationExperienceFragment newInstance(Bundle bundle) {
        ResumeEducationExperienceFragment fragment = new ResumeEducationExperienceFragment();
        // Arguments are attached only for a non-null bundle, so getArguments stays null otherwise.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast() {
        activity.onBackPressed();
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @OnClick(R.id.lt_resume_education_experience_add)
    public void addEducationExperience() {
        // A new entry opens the edit fragment with no bundle, unlike an item tap, which passes the
        // entry.
        ResumeEducationExperienceEditFragment fragment = ResumeEducationExperienceEditFragment.newInstance();
        activity.jump(fragment, this);
    }

    @Override
    public void refreshEducationList(List<EducationInfo> infos) {
        // Called back by the presenter with the fetched list, which goes whole to the adapter's
        // setter.
        adapter.setEducations(infos);
    }
}

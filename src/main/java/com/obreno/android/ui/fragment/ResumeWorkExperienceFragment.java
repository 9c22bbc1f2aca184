/*
 * Shows the resume's work experience entries in a list and opens an edit screen to add or change
 * one. initDatas sets the header texts, hides the save action and builds the RecyclerView with its
 * adapter. handlerLogic then asks the presenter for the list, and the presenter answers through
 * refreshView, which hands the data to the adapter. bindAction needs adapter to exist, so
 * initDatas must already have run. The add row and an item tap both go through editEducation, and
 * the list is fetched again each time the fragment is shown after being hidden.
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
import com.obreno.android.bean.ExperienceInfo;
import com.obreno.android.common.recycleview.CustomItemDecoration;
import com.obreno.android.presenter.ResumeWorkExperiencePresenter;
import com.obreno.android.presenter.contract.ResumeWorkExperienceContract;
import com.obreno.android.ui.adapter.ResumeExperienceAdapter;
import com.obreno.android.util.AppUtil;

import java.util.List;

/**
 * 工作经历
 */
public class ResumeWorkExperienceFragment extends BaseMVPFragment<ResumeWorkExperiencePresenter> implements ResumeWorkExperienceContract.View {
    public static final String TAG = "ResumeWorkExperienceFragment";
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rv_resume_work_experience_list)
    RecyclerView rvResumeWorkExperienceList;
    @BindView(R.id.lt_resume_work_experience)
    LinearLayout ltResumeWorkExperience;
    @BindView(R.id.lt_resume_work_experience_add)
    LinearLayout ltResumeWorkExperienceAdd;
    @BindView(R.id.tv_resume_title)
    TextView tvResumeTitle;
    @BindView(R.id.tv_resume_type)
    TextView tvResumeType;

    private ResumeExperienceAdapter adapter;

    /**
     * Values stored under the "type" key by editEducation. ADD_WORK_EXPERIENCE is paired with a
     * null entry, and MODIFY_WORK_EXPERIENCE is paired with the tapped item.
     */
    public static final int ADD_WORK_EXPERIENCE = 0;
    public static final int MODIFY_WORK_EXPERIENCE = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_resume_work_experience_layout;
    }

    @Override
    protected ResumeWorkExperiencePresenter bindPresent() {
        return new ResumeWorkExperiencePresenter();
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        mPresent.getTeacherExperienceList();
    }

    @Override
    protected void bindAction() {
        adapter.setOnItemClickListener(new ResumeExperienceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExperienceInfo experienceinfo) {
                editEducation(MODIFY_WORK_EXPERIENCE, experienceinfo);
            }
        });
    }

    @Override
    public void initDatas(Bundle argument) {
        tvHeaderCenter.setText("工作经历");
        tvResumeType.setText("添加工作经历");
        tvResumeTitle.setText("工作经历");
        // This screen only lists entries. Its binding attaches no click handler to tvSave, so the
        // view is hidden rather than left as a dead button.
        tvSave.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvResumeWorkExperienceList.setLayoutManager(linearLayoutManager);
        CustomItemDecoration customItemDecoration = new CustomItemDecoration(AppUtil.getAppContext(), LinearLayoutManager.VERTICAL);
        customItemDecoration.setDrawLast(false);
        rvResumeWorkExperienceList.addItemDecoration(customItemDecoration);
        // The adapter and item decoration receive the application context, not the fragment's
        // context that the layout manager uses.
        adapter = new ResumeExperienceAdapter(AppUtil.getAppContext());
        rvResumeWorkExperienceList.setAdapter(adapter);
    }

    public static ResumeWorkExperienceFragment newInstance(){
        return newInstance(null);
    }

    /**
     * A null args leaves the fragment's arguments unset instead of storing an empty Bundle.
     */
    public static ResumeWorkExperienceFragment newInstance(Bundle args){
        ResumeWorkExperienceFragment fragment = new ResumeWorkExperienceFragment();
        if(args != null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast(){
        activity.onBackPressed();
    }

    @OnClick(R.id.lt_resume_work_experience_add)
    public void addEducationExperience() {
        editEducation(ADD_WORK_EXPERIENCE, null);
    }

    /**
     * Builds the argument Bundle for the edit screen. In the add case experienceInfo is null, and
     * putSerializable then stores null under "experience". The edit fragment is shown through the
     * hosting activity's jump, with this fragment passed along.
     */
    public void editEducation(int type, ExperienceInfo experienceInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("experience", experienceInfo);
        ResumeWorkExperienceEditFragment editFragment = ResumeWorkExperienceEditFragment.newInstance(bundle);
        activity.jump(editFragment, this);
    }

    @Override
    public void refreshView(List<ExperienceInfo> data) {
        adapter.setExperiences(data);
    }

    /**
     * The progress hooks from the view contract do nothing here, so loading shows no indicator.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    /**
     * With hide/show fragment transactions, this fires with hidden false when the fragment becomes
     * visible again. The list is refetched then, so an entry added or changed while it was hidden
     * appears without recreating the fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresent.getTeacherExperienceList();
        }
    }
}

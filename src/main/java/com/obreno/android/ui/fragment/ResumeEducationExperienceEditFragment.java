/*
 * Edits one education entry of a resume: it creates a new entry, or changes or deletes an existing
 * one passed in under the "education" argument. initDatas picks the mode and fills the views. The
 * school, specialty and award rows open a ResumeModifyFragment with a request code, and
 * modifyEducation receives the typed text back as a MessageEvent carrying that same code. The
 * degree row asks the presenter for dictionary entries, which arrive through showEducation, and
 * the date rows use an inline DatePicker dialog. Each value is written into the shared
 * educationInfo object, which save or delete hands to the presenter, and complete() then leaves
 * the screen.
 */
package com.obreno.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.EducationInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.presenter.ResumeEducationExperienceEditPresenter;
import com.obreno.android.presenter.contract.ResumeEducationExperienceEditContract;
import com.obreno.android.ui.views.SelectorPopWindow;
import com.obreno.android.util.SystemUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResumeEducationExperienceEditFragment extends BaseMVPFragment<ResumeEducationExperienceEditPresenter> implements ResumeEducationExperienceEditContract.View {
    public static final String TAG = "ResumeEducationExperienceEditFragment";
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_resume_education_experience_save)
    TextView tvResumeEducationExperienceSave;

    @BindView(R.id.tv_resume_education_experience_school)
    TextView tvResumeEducationExperienceSchool;
    @BindView(R.id.tv_resume_education_experience_record)
    TextView tvResumeEducationExperienceRecord;
    @BindView(R.id.tv_resume_education_experience_professional)
    TextView tvResumeEducationExperienceProfessional;
    @BindView(R.id.tv_resume_education_experience_begin)
    TextView tvResumeEducationExperienceBegin;
    @BindView(R.id.tv_resume_education_experience_end)
    TextView tvResumeEducationExperienceEnd;
    @BindView(R.id.tv_resume_education_experience_award)
    TextView tvResumeEducationExperienceAward;

    @BindView(R.id.lt_resume_education_experience_end)
    LinearLayout ltResumeEducationExperienceEnd;
    @BindView(R.id.lt_resume_education_experience_begin)
    LinearLayout ltResumeEducationExperienceBegin;
    @BindView(R.id.lt_resume_education_experience_record)
    LinearLayout ltResumeEducationExperienceRecord;
    @BindView(R.id.lt_resume_education_experience_school)
    LinearLayout ltResumeEducationExperienceSchool;
    @BindView(R.id.lt_resume_education_experience_professional)
    LinearLayout ltResumeEducationExperienceProfessional;
    @BindView(R.id.lt_resume_education_experience_award)
    LinearLayout ltResumeEducationExperienceAward;

    @BindView(R.id.btn_education_delete)
    Button btnEducationDelete;

    /**
     * Root edit container; the shown code uses it only as the anchor view for the degree selector
     * popup.
     */
    @BindView(R.id.lt_resume_education_edit)
    LinearLayout lt_resume_education_edit;


    /**
     * One Bundle is reused for every text-entry request. It is cleared before each use so that
     * keys from the previous request, such as the award hint, do not carry into the next.
     */
    private Bundle bundleData;

    /**
     * The record being edited; every picker, popup and event handler writes into it. It is null
     * only when edit-mode arguments held no "education" entry, and in that case save and delete
     * return early.
     */
    private EducationInfo educationInfo;

    private List<String> strings;

    /**
     * 0 means a new entry (no arguments) and 1 means editing an existing one; saveEducation uses
     * it to choose between add and update.
     */
    private int type = 0;

    /**
     * Kept across calls so that showEducation can tell whether a selector is already open.
     */
    private SelectorPopWindow popWindow = null;

    @Override
    protected ResumeEducationExperienceEditPresenter bindPresent() {
        return new ResumeEducationExperienceEditPresenter();
    }

    /**
     * Presenter callback that pops this screen, the same way the back arrow does.
     */
    @Override
    public void complete() {
        activity.onBackPressed();
    }

    /**
     * Acts as a toggle. If the selector from a previous call is still showing, this call only
     * closes it and discards the fresh dicts. Otherwise it builds a new popup. Picking an entry
     * shows its name but stores its code in educationInfo, and the pick is ignored when
     * educationInfo is null.
     */
    @Override
    public void showEducation(List<BaseDict> dicts) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        popWindow = new SelectorPopWindow(getContext())
                .setStrings(dicts)
                .setTitle("请选择")
                .setListener(dict -> {
                    if (educationInfo != null) {
                        tvResumeEducationExperienceRecord.setText(dict.getName());
                        educationInfo.setEducation(dict.getCode());
                    }
                });
        popWindow.showAtLocation(lt_resume_education_edit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void bindAction() {

    }

    @Override
    public void showProgressDialog() {
        activity.showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        activity.hidleDialog();
    }

    @Override
    public void showError() {

    }

    /**
     * Registers for MessageEvents first, so that replies to the text-entry requests reach
     * modifyEducation. With no arguments the screen is in add mode, with an empty EducationInfo
     * and no delete button. With arguments it is in edit mode: it shows delete and hides save, and
     * the row handlers and delete each pass the save button to showView.
     */
    @Override
    public void initDatas(Bundle arg0) {
        EventBus.getDefault().register(this);
        strings = new ArrayList<>();

        bundleData = new Bundle();

        Bundle bundle = getArguments();

        if (bundle == null) {
            type = 0;
            btnEducationDelete.setVisibility(View.GONE);
            educationInfo = new EducationInfo();
        } else {
            type = 1;
            educationInfo = (EducationInfo) bundle.getSerializable("education");
            if (educationInfo != null)
                configView(educationInfo);
            btnEducationDelete.setVisibility(View.VISIBLE);
            tvResumeEducationExperienceSave.setVisibility(View.GONE);
        }


    }

    /**
     * The degree is stored as a code, so its text comes from a dictionary lookup under
     * "education_type_key". The other fields are shown exactly as stored.
     */
    private void configView(EducationInfo educationInfo) {
        tvResumeEducationExperienceSchool.setText(educationInfo.getSchool());
        tvResumeEducationExperienceAward.setText(educationInfo.getContent());
        tvResumeEducationExperienceBegin.setText(educationInfo.getEntryTime());
        tvResumeEducationExperienceEnd.setText(educationInfo.getLeaveTime());
        tvResumeEducationExperienceProfessional.setText(educationInfo.getSpecialty());
        tvResumeEducationExperienceRecord.setText(ResumeBasicInfoFragment.dictName("education_type_key", educationInfo.getEducation()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_resume_education_experience_edit;
    }

    /**
     * Add-mode factory. No arguments are set, so initDatas sees a null bundle and sets type 0.
     */
    public static ResumeEducationExperienceEditFragment newInstance() {
        return newInstance(null);
    }

    /**
     * Pass a bundle holding an EducationInfo under "education" to open in edit mode. Any non-null
     * bundle, even one without that key, switches the screen to type 1.
     */
    public static ResumeEducationExperienceEditFragment newInstance(Bundle bundle) {
        ResumeEducationExperienceEditFragment fragment = new ResumeEducationExperienceEditFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast() {
        activity.onBackPressed();
    }

    /**
     * The delete button is visible only in edit mode, so the record here is the one read from the
     * arguments; the method returns quietly if that read yielded null.
     */
    @OnClick(R.id.btn_education_delete)
    public void deleteEducation() {

        if (educationInfo == null) return;

        showView(tvResumeEducationExperienceSave);
        mPresent.deleteTeacherEducation(educationInfo);
    }


    @OnClick(R.id.tv_resume_education_experience_save)
    public void saveEducation() {

        // The fast-click guard comes first, so a double tap cannot reach the presenter twice.
        if (SystemUtil.isFastClick()) return;

        if (educationInfo == null) return;

        // At most one branch runs, because type is only ever set to 0 or 1.
        if (type == 0)
            mPresent.addTeacherEducation(educationInfo);
        if (type == 1)
            mPresent.updateTeacherEducation(educationInfo);

    }

    @OnClick(R.id.lt_resume_education_experience_school)
    public void inputSchool() {

        showView(tvResumeEducationExperienceSave);

        bundleData.clear();

        // Request code 1022 identifies the school field. modifyEducation matches the returning
        // MessageEvent on this code, so the two values must stay in step.
        bundleData.putInt("code", 1022);
        bundleData.putString("hint", "请输入学校");
        bundleData.putString("title", "学校");

        ResumeModifyFragment.newInstance();
        activity.jump(ResumeModifyFragment.newInstance(bundleData), this);

    }

    @OnClick(R.id.lt_resume_education_experience_professional)
    public void inputProfessional() {

        showView(tvResumeEducationExperienceSave);

        bundleData.clear();
        // 1023 pairs with the specialty case in modifyEducation.
        bundleData.putInt("code", 1023);
        bundleData.putString("hint", "请输入专业");
        bundleData.putString("title", "专业");

        ResumeModifyFragment.newInstance();
        activity.jump(ResumeModifyFragment.newInstance(bundleData), this);
    }

    @OnClick(R.id.lt_resume_education_experience_award)
    public void inputAward() {

        showView(tvResumeEducationExperienceSave);
        bundleData.clear();
        // 1024 pairs with the award case in modifyEducation.
        bundleData.putInt("code", 1024);
        bundleData.putString("hint", "请填写奖项内容(300字内)");
        bundleData.putString("title", "获得奖项");
        ResumeModifyFragment.newInstance();
        activity.jump(ResumeModifyFragment.newInstance(bundleData), this);
    }

    @OnClick(R.id.lt_resume_education_experience_record)
    public void selectEducation() {
        showView(tvResumeEducationExperienceSave);
        // The presenter answers through showEducation, which either opens the selector or closes
        // one that is already showing.
        mPresent.getEducation();
    }

    @OnClick(R.id.lt_resume_education_experience_begin)
    public void selectEntryTime() {

        showView(tvResumeEducationExperienceSave);

        View mView = getLayoutInflater().inflate(R.layout.date_layout, null);

        final DatePicker picker = (DatePicker) mView.findViewById(R.id.date_picker);

        //隐藏日历
        picker.setCalendarViewShown(false);

        // Starts the picker at today's date. The confirm handler reads the picker's current
        // values, not these initial ones.
        picker.init(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                null);

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setView(mView)
                .setTitle("请选择入学时间")
                .setPositiveButton("确定", (di, i) -> {
                    // DatePicker months are zero-based, hence the +1, so January (index 0) is
                    // written as 1. Values are not zero-padded, so a single-digit month or day
                    // appears as one digit. The same string goes to both the label and the
                    // record's entry time.
                    tvResumeEducationExperienceBegin.setText(
                            String.format("%1$s-%2$s-%3$s",
                                    picker.getYear(),
                                    picker.getMonth() + 1,
                                    picker.getDayOfMonth()));
                    educationInfo.setEntryTime(
                            String.format("%1$s-%2$s-%3$s",
                                    picker.getYear(),
                                    picker.getMonth() + 1,
                                    picker.getDayOfMonth()));
                    di.dismiss();
                })
                .setNegativeButton("取消", (di, i) -> {
                    di.dismiss();
                })
                .create();

        alertDialog.show();

    }

    @OnClick(R.id.lt_resume_education_experience_end)
    public void selectLeaveTime() {

        showView(tvResumeEducationExperienceSave);

        View mView = getLayoutInflater().inflate(R.layout.date_layout, null);

        final DatePicker picker = (DatePicker) mView.findViewById(R.id.date_picker);

        //隐藏日历
        picker.setCalendarViewShown(false);

        // Same setup as the entry-date dialog. Confirming writes the formatted date to the end
        // label and to educationInfo's leave time.
        picker.init(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                null);

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setView(mView)
                .setTitle("请选毕业时间")
                .setPositiveButton("确定", (di, i) -> {
                    tvResumeEducationExperienceEnd.setText(
                            String.format("%1$s-%2$s-%3$s",
                                    picker.getYear(),
                                    picker.getMonth() + 1,
                                    picker.getDayOfMonth()));
                    educationInfo.setLeaveTime(
                            String.format("%1$s-%2$s-%3$s",
                                    picker.getYear(),
                                    picker.getMonth() + 1,
                                    picker.getDayOfMonth()));
                    di.dismiss();
                })
                .setNegativeButton("取消", (di, i) -> {
                    di.dismiss();
                })
                .create();

        alertDialog.show();

    }

    /**
     * Runs on the main thread because it updates TextViews, and codes other than 1022, 1023 and
     * 1024 are ignored. The label is updated even when educationInfo is null; only the write to
     * the record is guarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyEducation(MessageEvent messageEvent) {

        switch (messageEvent.getCode()) {

            case 1022:
                tvResumeEducationExperienceSchool.setText(messageEvent.getMsg());
                if (educationInfo != null)
                    educationInfo.setSchool(messageEvent.getMsg());
                break;
            case 1023:
                tvResumeEducationExperienceProfessional.setText(messageEvent.getMsg());
                if (educationInfo != null)
                    educationInfo.setSpecialty(messageEvent.getMsg());
                break;
            case 1024:
                tvResumeEducationExperienceAward.setText(messageEvent.getMsg());
                if (educationInfo != null)
                    educationInfo.setContent(messageEvent.getMsg());
                break;

        }

    }


}

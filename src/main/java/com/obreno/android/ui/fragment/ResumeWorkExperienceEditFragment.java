/*
 * Adds a new work-experience entry or edits an existing one, all held in experienceInfo. Dates are
 * picked in a dialog and written straight into the entry. Company, position and content open
 * ResumeModifyFragment with a code. The typed text comes back as a MessageEvent that
 * modifyExperience matches by that code. Save hands the entry to the presenter's add or update
 * call, and complete, from the view contract, goes back.
 */
package com.obreno.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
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
import com.obreno.android.bean.ExperienceInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.presenter.ResumeWorkExperienceEditPresenter;
import com.obreno.android.presenter.contract.ResumeWorkExperienceEditContract;
import com.obreno.android.util.SystemUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResumeWorkExperienceEditFragment extends BaseMVPFragment<ResumeWorkExperienceEditPresenter> implements ResumeWorkExperienceEditContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.lt_resume_work_experience_begin)
    LinearLayout ltResumeWorkExperienceBegin;
    @BindView(R.id.tv_resume_work_experience_begin)
    TextView tvResumeWorkExperienceBegin;
    @BindView(R.id.lt_resume_work_experience_end)
    LinearLayout ltResumeWorkExperienceEnd;
    @BindView(R.id.tv_resume_work_experience_end)
    TextView tvResumeWorkExperienceEnd;
    @BindView(R.id.lt_resume_work_experience_company_name)
    LinearLayout ltResumeWorkExperienceCompanyName;
    @BindView(R.id.tv_resume_work_experience_company_name)
    TextView tvResumeWorkExperienceCompanyName;
    @BindView(R.id.lt_resume_work_experience_jobs)
    LinearLayout ltResumeWorkExperienceJobs;
    @BindView(R.id.tv_resume_work_experience_jobs)
    TextView tvResumeWorkExperienceJobs;
    @BindView(R.id.lt_resume_work_experience_content)
    LinearLayout ltResumeWorkExperienceContent;
    @BindView(R.id.tv_resume_work_experience_content)
    TextView tvResumeWorkExperienceContent;
    @BindView(R.id.tv_header_center)
    TextView tvHeaderCenter;

    public static final String TAG = "ResumeWorkExperienceEditFragment";
    /**
     * The entry that the date dialogs, the event handler and save all change and send; only
     * initDatas assigns it.
     */
    private ExperienceInfo experienceInfo;

    /**
     * From the "type" argument: 0 creates a new entry, 1 edits a passed one; other values leave
     * experienceInfo unassigned.
     */
    private int type;

    @Override
    protected ResumeWorkExperienceEditPresenter bindPresent() {
        return new ResumeWorkExperienceEditPresenter();
    }

    @Override
    public void bindAction() {

    }

    @Override
    public void complete() {
        activity.onBackPressed();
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
    protected int getLayoutResId() {
        return R.layout.fragment_resume_work_experience_edit;

    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Registering here lets modifyExperience receive the replies posted by
        // ResumeModifyFragment.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            switch (type) {
                case 0:
                    experienceInfo = new ExperienceInfo();
                    btnDelete.setVisibility(View.GONE);
                    tvHeaderCenter.setText("添加工作经历");
                    break;
                case 1:
                    // If "experience" is absent the labels stay blank, but the delete and edit
                    // layout still applies.
                    experienceInfo = (ExperienceInfo) bundle.getSerializable("experience");
                    if (experienceInfo != null) {
                        configView(experienceInfo);
                    }
                    btnDelete.setVisibility(View.VISIBLE);
                    // In edit mode the save label starts hidden; each field handler calls
                    // showView(tvSave) before editing.
                    tvSave.setVisibility(View.GONE);
                    tvHeaderCenter.setText("编辑工作经历");
                    break;
                default:
                    break;
            }
        } else {
            // Without arguments, type stays 0, so a later save would take the add path.
            btnDelete.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stored values into the labels once, so the screen opens showing the entry being
     * edited.
     */
    private void configView(ExperienceInfo experienceInfo) {
        tvResumeWorkExperienceBegin.setText(experienceInfo.getEntryTime());
        tvResumeWorkExperienceEnd.setText(experienceInfo.getLeaveTime());
        tvResumeWorkExperienceCompanyName.setText(experienceInfo.getCompanyName());
        tvResumeWorkExperienceJobs.setText(experienceInfo.getPosition());
        tvResumeWorkExperienceContent.setText(experienceInfo.getContent());
    }

    public static ResumeWorkExperienceEditFragment newInstance() {

        return newInstance(null);
    }

    public static ResumeWorkExperienceEditFragment newInstance(Bundle args) {
        ResumeWorkExperienceEditFragment fragment = new ResumeWorkExperienceEditFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast() {
        activity.onBackPressed();
    }

    @OnClick(R.id.btn_delete)
    public void delete() {
        // Sends the current entry to the presenter as it stands.
        mPresent.deleteTeacherExperience(experienceInfo);
    }

    @OnClick(R.id.tv_save)
    public void save() {
        // Ignores a tap that isFastClick reports as too quick after the previous one, so the
        // presenter is not called twice.
        if (SystemUtil.isFastClick()) return;

        // Any type other than 0 is sent as an update.
        if (type == 0) {
            mPresent.addTeacherExperience(experienceInfo);
        } else {
            mPresent.updateTeacherExperience(experienceInfo);
        }
    }

    @OnClick(R.id.lt_resume_work_experience_begin)
    public void modifyInductionDate() {

        showView(tvSave);
        View view = getLayoutInflater().inflate(R.layout.date_layout, null);

        DatePicker datePicker = view.findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);
        // The picker opens on today's date; Calendar.MONTH is zero-based, which matches what
        // DatePicker.init expects.
        datePicker.init(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                null);

        new AlertDialog.Builder(activity).setView(view).setTitle("请选择入职时间").setPositiveButton("确定", (dialog, which) -> {
            // getMonth is zero-based, hence the +1. Month index 2 with day 5 formats as year-3-5,
            // with no zero padding.
            tvResumeWorkExperienceBegin.setText(String.format("%1$s-%2$s-%3$s", datePicker.getYear(), datePicker.getMonth() + 1
                    , datePicker.getDayOfMonth()));
            // The same string goes into the entry so the label and the saved value agree.
            experienceInfo.setEntryTime(String.format("%1$s-%2$s-%3$s", datePicker.getYear(), datePicker.getMonth() + 1
                    , datePicker.getDayOfMonth()));
            // Cancel leaves both the label and the entry unchanged.
            dialog.dismiss();
        }).setNegativeButton("取消", (dialog, _i) -> dialog.dismiss()).create().show();
    }

    @OnClick(R.id.lt_resume_work_experience_end)
    public void modifyDepartureDate() {
        showView(tvSave);

        View view = getLayoutInflater().inflate(R.layout.date_layout, null);

        DatePicker datePicker = view.findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);
        datePicker.init(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                null);

        // Same dialog as the start date, but it writes the leave time.
        new AlertDialog.Builder(activity).setView(view).setTitle("请选择离职时间").setPositiveButton("确定", (dialog, which) -> {
            tvResumeWorkExperienceEnd.setText(String.format("%1$s-%2$s-%3$s", datePicker.getYear(), datePicker.getMonth() + 1
                    , datePicker.getDayOfMonth()));
            experienceInfo.setLeaveTime((String.format("%1$s-%2$s-%3$s", datePicker.getYear(), datePicker.getMonth() + 1
                    , datePicker.getDayOfMonth())));
            dialog.dismiss();
        }).setNegativeButton("取消", (dialog, _i) -> dialog.dismiss()).create().show();

    }

    @OnClick(R.id.lt_resume_work_experience_company_name)
    public void modifyCompanyName() {
        showView(tvSave);

        Bundle bundle = new Bundle();
        bundle.putString("title", "公司");
        bundle.putString("hint", "请输入公司名称");
        // This code must match the 1020 case in modifyExperience; ResumeModifyFragment echoes it
        // back unchanged.
        bundle.putInt("code", 1020);
        activity.jump(ResumeModifyFragment.newInstance(bundle), this);
    }

    @OnClick(R.id.lt_resume_work_experience_jobs)
    public void modifyJobPosition() {
        showView(tvSave);

        Bundle bundle = new Bundle();
        bundle.putString("title", "职位名称");
        bundle.putString("hint", "请输入职位名称");
        // 1018 is not among ResumeModifyFragment's multi-line codes, so it opens the single-line
        // editor.
        bundle.putInt("code", 1018);
        activity.jump(ResumeModifyFragment.newInstance(bundle), this);
    }

    @OnClick(R.id.lt_resume_work_experience_content)
    public void modifyWorkContent() {
        showView(tvSave);

        Bundle bundle = new Bundle();
        bundle.putString("title", "工作内容");
        bundle.putString("hint", "请填写工作内容(300字内)");
        // 1021 is one of ResumeModifyFragment's multi-line codes, so the content gets the editor
        // capped at 300 characters, as the hint says.
        bundle.putInt("code", 1021);
        activity.jump(ResumeModifyFragment.newInstance(bundle), this);
    }

    /**
     * MAIN delivery lets this handler set view text directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyExperience(MessageEvent messageEvent) {
        // Codes other than these three are ignored, so events meant for other screens leave this
        // entry alone.
        switch (messageEvent.getCode()) {
            case 1020:
                tvResumeWorkExperienceCompanyName.setText(messageEvent.getMsg());
                experienceInfo.setCompanyName(messageEvent.getMsg());
                break;
            case 1018:
                tvResumeWorkExperienceJobs.setText(messageEvent.getMsg());
                experienceInfo.setPosition(messageEvent.getMsg());
                break;
            case 1021:
                tvResumeWorkExperienceContent.setText(messageEvent.getMsg());
                experienceInfo.setContent(messageEvent.getMsg());
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a summary of the user's resume and acts as the entry point to its editing screens. The
 * presenter loads the resume when the fragment reaches handlerLogic, and again whenever any
 * MessageEvent arrives on the event bus. It returns the data through configView, which caches the
 * ResumeInfo and fills in the login, modify and view-count text. Taps open the basic info,
 * education, work and interview screens through the host activity. Only the basic info screen
 * receives the cached resume, so it stays blocked until a load has succeeded.
 */
package com.obreno.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.bean.ResumeInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.presenter.ResumeCenterPresenter;
import com.obreno.android.presenter.contract.ResumeCenterContract;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResumeCenterFragment extends BaseMVPFragment<ResumeCenterPresenter> implements ResumeCenterContract.View {
    public static final String TAG = "ResumeCenterFragment";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_resume_last_login_time)
    TextView tvResumeLastLoginTime;
    @BindView(R.id.lt_header_img)
    LinearLayout ltHeaderImg;
    @BindView(R.id.tv_resume_browse_times)
    TextView tvResumeBrowseTimes;
    @BindView(R.id.tv_resume_refresh)
    TextView tvResumeRefresh;
    @BindView(R.id.tv_resume_preview)
    TextView tvResumePreview;
    @BindView(R.id.tv_resume_basic_info)
    TextView tvResumeBasicInfo;
    @BindView(R.id.tv_resume_modify_time)
    TextView tvResumeModifyTime;
    @BindView(R.id.tv_resume_work_experience)
    TextView tvResumeWorkExperience;
    @BindView(R.id.tv_resume_education_experience)
    TextView tvResumeEducationExperience;
    @BindView(R.id.tv_resume_interview_invitation)
    TextView tvResumeInterviewInvitation;
    /**
     * Null until configView has run once. toBasicInfoFragment refuses to navigate while it is
     * still null.
     */
    private ResumeInfo resumeInfo;

    @Override
    protected ResumeCenterPresenter bindPresent() {
        return new ResumeCenterPresenter();
    }

    /**
     * The event's contents are ignored: any MessageEvent triggers a full reload. MAIN delivery
     * keeps the presenter call, and the view updates it leads to, on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        mPresent.getResumeInfo();
    }

    @Override
    public void initDatas(Bundle cache) {
        // Registration happens here, so events posted before initDatas runs are never delivered to
        // this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindAction() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_resume_center_layout;
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        // The base class logic runs first, then the initial load, whose result arrives through
        // configView.
        mPresent.getResumeInfo();
    }

    public static ResumeCenterFragment newInstance() {
        return newInstance(null);
    }

    /**
     * With a null bundle no arguments are set at all, rather than an empty Bundle being attached.
     */
    public static ResumeCenterFragment newInstance(Bundle bundle) {
        ResumeCenterFragment resumeCenterFragment = new ResumeCenterFragment();
        if (bundle != null) {
            resumeCenterFragment.setArguments(bundle);
        }
        return resumeCenterFragment;
    }


    @Override
    public void showProgressDialog() {
        activity.showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        activity.hidleDialog();
    }

    /**
     * 跳转到基本信息。
     */
    @OnClick(R.id.tv_resume_basic_info)
    public void toBasicInfoFragment() {
        // Covers a load that has not yet succeeded, for example a failed request. It shows a
        // failure toast and stays on this screen.
        if (resumeInfo == null) {
            ToastUtil.showSingleToast("网络请求失败");
            return;
        }
        Bundle bundle = new Bundle();
        // The resume travels under the key "resume", which the basic info fragment has to read
        // back with the same key.
        bundle.putSerializable("resume", resumeInfo);
        ResumeBasicInfoFragment resumeBasicInfoFragment = ResumeBasicInfoFragment.newInstance(bundle);
        activity.jump(resumeBasicInfoFragment, this);
    }

    @OnClick(R.id.tv_resume_education_experience)
    public void toEducationExperienceFragment() {
        ResumeEducationExperienceFragment resumeEducationExperienceFragment = ResumeEducationExperienceFragment.newInstance();
        activity.jump(resumeEducationExperienceFragment, this);
    }

    @OnClick(R.id.tv_resume_work_experience)
    public void toWorkExperienceFragment() {
        ResumeWorkExperienceFragment workExperienceFragment = ResumeWorkExperienceFragment.newInstance();
        activity.jump(workExperienceFragment, this);
    }

    @OnClick(R.id.tv_resume_interview_invitation)
    public void toInterviewMessage() {
        ResumeInterviewFragment resumeInterviewFragment = ResumeInterviewFragment.newInstance();
        activity.jump(resumeInterviewFragment, this);
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast() {
        activity.onBackPressed();
    }

    @OnClick(R.id.tv_resume_refresh)
    public void refreshResume() {
        // The refresh goes entirely through the presenter. This fragment shows only what the
        // presenter later sends back through the contract methods.
        mPresent.refreshResume();
    }

    @OnClick(R.id.tv_resume_preview)
    public void previewResume() {
        // Reads the stored login under the key "userInfo". When nothing is stored, the tap does
        // nothing and gives no message.
        LoginInfo loginInfo = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        if (loginInfo != null) {
            Intent intent = new Intent(activity, ShareDetailActivity.class);
            // The preview address is a fixed base plus a path whose query value is the user id.
            // For example, user id 42 gives a URL ending in keyValue=42, which ShareDetailActivity
            // receives under the extra "url".
            String url = "http://app.example/".concat("api/showteacher?keyValue=");
            url = url + loginInfo.getUserId();
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    /**
     * resume must not be null, because its getters are called right away. It is also cached so the
     * basic info screen can be opened with the latest data.
     */
    @Override
    public void configView(ResumeInfo resume) {
        resumeInfo = resume;
        tvResumeLastLoginTime.setText(String.format(AppUtil.getResources().getString(R.string.resume_last_login), resume.getLastAccessDate()));
        tvResumeModifyTime.setText(String.format(AppUtil.getResources().getString(R.string.resume_last_modify), resume.getLastModifyDate()));
        String resumePreviewString = AppUtil.getResources().getString(R.string.resume_preview_count);
        // The formatted view-count string is parsed as HTML, so any markup in the resource string
        // is shown as styling rather than as literal tags.
        tvResumeBrowseTimes.setText(Html.fromHtml(String.format(resumePreviewString, resume.getBrowseTimes())));
    }
}

/*
 * Shows and edits the basic section of a resume, which is held in one ResumeInfo object. That
 * object comes from the "resume" argument, or starts empty when there is none. Each row tap opens
 * a popup selector, a date dialog or a ResumeModifyFragment text page. Selectors and the date
 * dialog write straight into resumeInfo, while text pages report back through EventBus
 * MessageEvents handled in modifyResumeBasicInfo. The presenter supplies dictionary lists through
 * the show* callbacks and refreshView, and it receives resumeInfo through updateResume only after
 * checkResume passes.
 */
package com.obreno.android.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obreno.android.R;
import com.obreno.android.base.BaseMVPFragment;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.ResumeInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.common.Constants;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.presenter.ResumeBasicInfoPresenter;
import com.obreno.android.presenter.contract.ResumeBasicInfoContract;
import com.obreno.android.ui.views.CourseTypeSelectorPopWindow;
import com.obreno.android.ui.views.ResumeAreaSelectorPopWindow;
import com.obreno.android.ui.views.SelectorPopWindow;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.ToastUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of ResumeBasicInfoContract: the presenter made in bindPresent calls back into the
 * show*, refreshView, complete and progress-dialog methods here, and this class calls the
 * presenter from row clicks and save.
 */
public class ResumeBasicInfoFragment extends BaseMVPFragment<ResumeBasicInfoPresenter> implements ResumeBasicInfoContract.View {

    public static final String TAG = "ResumeBasicInfoFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_resume_basic_info_save)
    TextView tvResumeBasicInfoSave;
    @BindView(R.id.lt_resume_basic_info)
    LinearLayout ltResumeBasicInfo;
    @BindView(R.id.tv_resume_basic_name)
    TextView tvResumeBasicName;
    @BindView(R.id.tv_resume_basic_info_gender)
    TextView tvResumeBasicInfoGender;
    @BindView(R.id.tv_resume_basic_info_national)
    TextView tvResumeBasicInfoNational;
    @BindView(R.id.tv_resume_basic_record)
    TextView tvResumeBasicRecord;
    @BindView(R.id.tv_resume_basic_birthday)
    TextView tvResumeBasicBirthday;
    @BindView(R.id.tv_resume_basic_salary)
    TextView tvResumeBasicSalary;
    @BindView(R.id.tv_resume_basic_experience)
    TextView tvResumeBasicExperience;
    @BindView(R.id.tv_resume_basic_phone_num)
    TextView tvResumeBasicPhoneNum;
    @BindView(R.id.tv_resume_basic_assessment)
    TextView tvResumeBasicAssessment;
    @BindView(R.id.lt_resume_basic_info_phone_num)
    LinearLayout ltResumeBasicInfoPhoneNum;
    @BindView(R.id.lt_resume_basic_info_record)
    LinearLayout ltResumeBasicInfoRecord;
    @BindView(R.id.lt_resume_basic_info_birthday)
    LinearLayout ltResumeBasicInfoBirthday;
    @BindView(R.id.lt_resume_basic_info_experience)
    LinearLayout ltResumeBasicInfoExperience;
    @BindView(R.id.lt_resume_basic_info_salary)
    LinearLayout ltResumeBasicInfoSalary;
    @BindView(R.id.lt_resume_basic_info_area)
    LinearLayout ltResumeBasicInfoArea;
    @BindView(R.id.lt_resume_basic_info_assessment)
    LinearLayout ltResumeBasicInfoAssessment;
    @BindView(R.id.tv_resume_basic_area)
    TextView tvResumeBasicArea;
    @BindView(R.id.tv_resume_basic_position)
    TextView tvResumeBasicPosition;
    @BindView(R.id.lt_resume_basic_info_position)
    LinearLayout ltResumeBasicInfoPosition;
    @BindView(R.id.tv_resume_basic_jobType)
    TextView tvResumeBasicJobType;
    @BindView(R.id.lt_resume_basic_info_jobType)
    LinearLayout ltResumeBasicInfoJobType;
    @BindView(R.id.lt_resume_basic_info_name)
    LinearLayout ltResumeBasicInfoName;
    @BindView(R.id.lt_resume_basic_info_gender)
    LinearLayout ltResumeBasicInfoGender;
    @BindView(R.id.lt_resume_basic_info_national)
    LinearLayout ltResumeBasicInfoNational;
    @BindView(R.id.tv_resume_basic_courseType)
    TextView tvResumeBasicCourseType;
    @BindView(R.id.lt_resume_basic_info_courseType)
    LinearLayout ltResumeBasicInfoCourseType;

    /**
     * One popup shared by the salary, experience, education, gender and job-type selectors, so
     * tapping any of those rows while another of them is open only closes the open one and
     * returns; a second tap is needed to open the new list.
     */
    private SelectorPopWindow popWindow;
    /**
     * Set in initDatas and never null after it; every selector listener, event handler and
     * checkResume writes or reads this same instance, which is what updateResume finally receives.
     */
    private ResumeInfo resumeInfo;
    /**
     * Kept apart from popWindow, so the area and course-type popups toggle only themselves and can
     * be open alongside a generic selector.
     */
    private ResumeAreaSelectorPopWindow areaSelectorPopWindow;
    private CourseTypeSelectorPopWindow coursePopWindow;

    @Override
    protected ResumeBasicInfoPresenter bindPresent() {
        return new ResumeBasicInfoPresenter();
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Registration must come before any ResumeModifyFragment is opened, or the MessageEvent it
        // answers with would find no subscriber here.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            resumeInfo = (ResumeInfo) bundle.getSerializable("resume");
        }
        // Without a "resume" argument the page starts from an empty resume, which the selector
        // listeners and checkResume fill in.
        if (resumeInfo == null)
            resumeInfo = new ResumeInfo();
    }

    @Override
    protected void handlerLogic() {
        super.handlerLogic();
        //创建页面时就加载薪水范围
        mPresent.getSalaryLevel(false);
    }

    @Override
    protected void bindAction() {

    }

    public static ResumeBasicInfoFragment newInstance() {
        // Creates the fragment with no arguments, so it starts from an empty resume.
        return newInstance(null);
    }

    /**
     * A null bundle leaves the fragment without arguments, which initDatas treats the same as a
     * missing "resume" entry.
     */
    public static ResumeBasicInfoFragment newInstance(Bundle bundle) {
        ResumeBasicInfoFragment fragment = new ResumeBasicInfoFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public void complete() {
        // Called once the presenter has finished its work on the resume; leaving is done through
        // the host activity's back handling, just as the back arrow does.
        activity.onBackPressed();
    }


    @Override
    public void showArea(List<AreaEntity> list) {
        // A second tap on the area row while its popup is showing closes it instead of building a
        // fresh one from the new list.
        if (areaSelectorPopWindow != null && areaSelectorPopWindow.isShowing()) {
            areaSelectorPopWindow.dismiss();
            return;
        }
        areaSelectorPopWindow = new ResumeAreaSelectorPopWindow(getContext(), list);
        areaSelectorPopWindow.addListener(entity -> {
            // The address is the three names joined with no separator; when the third-level entity
            // has areaid -1 it adds nothing, e.g. first "A", second "B", picked entity with id -1
            // gives "AB".
            String area = String.format("%1$s%2$s%3$s",
                    areaSelectorPopWindow.getFirstArea().getName(),
                    areaSelectorPopWindow.getSecondArea().getName(),
                    entity.getAreaid() == -1 ? "" : entity.getName());
            resumeInfo.setAddress(area);
            tvResumeBasicArea.setText(area);
        });
        areaSelectorPopWindow.showAtLocation(ltResumeBasicInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showCourseType(List<CourseTypeEntity> list) {
        if (coursePopWindow != null && coursePopWindow.isShowing()) {
            coursePopWindow.dismiss();
            return;
        }
        coursePopWindow = new CourseTypeSelectorPopWindow(getContext(), list);
        coursePopWindow.addListener((entity, childEntity) -> {
            if ("-1".equals(childEntity.getCode())) {
                //二级分类编码为-1时只使用一级分类名称
                resumeInfo.setCourseType(entity.getName());
                tvResumeBasicCourseType.setText(entity.getName());
            } else {
                // Both levels are joined with a slash, e.g. parent "X" and child "Y" store and
                // show "X/Y".
                String courseType = String.format("%1$s/%2$s", entity.getName(), childEntity.getName());
                resumeInfo.setCourseType(courseType);
                tvResumeBasicCourseType.setText(courseType);
            }
        });
        coursePopWindow.showAtLocation(ltResumeBasicInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showSalaryLevel(List<BaseDict> list) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        // The extra entry with code "0, 0" is appended to the list the presenter passed in, before
        // the popup copies it; it is added to that same list object each time this method reaches
        // this line.
        list.add(new BaseDict("0, 0","面议"));
        popWindow = new SelectorPopWindow(getContext())
                .setStrings(list)
                .setTitle("请选择")
                .setListener(dict -> {
                    tvResumeBasicSalary.setText(dict.getName());
                    // The visible text is the dictionary name but the resume keeps its code, which
                    // is what refreshView later matches to recover the name.
                    resumeInfo.setSalary(dict.getCode());
                });
        popWindow.showAtLocation(ltResumeBasicInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void showExperience(List<BaseDict> list) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        popWindow = new SelectorPopWindow(getContext())
                .setStrings(list)
                .setTitle("请选择")
                .setListener(dict -> {
                    tvResumeBasicExperience.setText(dict.getName());
                    // As with salary, the code is stored and the name shown; refreshView maps the
                    // code back through dictName.
                    resumeInfo.setWorkExperience(dict.getCode());
                });
        popWindow.showAtLocation(ltResumeBasicInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showEducation(List<BaseDict> list) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        popWindow = new SelectorPopWindow(getContext())
                .setStrings(list)
                .setTitle("请选择")
                .setListener(dict -> {
                    tvResumeBasicRecord.setText(dict.getName());
                    // Stores the education code; checkResume only tests that some code is present,
                    // not which one.
                    resumeInfo.setEducation(dict.getCode());
                });
        popWindow.showAtLocation(ltResumeBasicInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void refreshView(List<BaseDict> list) {
        // Fills every row from resumeInfo; the list passed in is only used for the salary row and
        // must not be null, because it is iterated even when the resume has no salary.
        if (resumeInfo != null) {
            tvResumeBasicName.setText(resumeInfo.getName());
            // Sex is an int: 0 shows "女" and every other value, including an unset default, shows
            // "男".
            if (resumeInfo.getSex() == 0) {
                tvResumeBasicInfoGender.setText("女");
            } else {
                tvResumeBasicInfoGender.setText("男");
            }
            tvResumeBasicInfoNational.setText(resumeInfo.getNationality());
            // Education and experience store the code their selectors pick; like salary, the name
            // shown comes from the selectors' dictionaries (cached by the presenter).
            tvResumeBasicRecord.setText(dictName("education_type_key", resumeInfo.getEducation()));
            tvResumeBasicBirthday.setText(resumeInfo.getBirthday());
            tvResumeBasicExperience.setText(dictName("experience_type_key", resumeInfo.getWorkExperience()));
            tvResumeBasicPhoneNum.setText(resumeInfo.getPhone());
            tvResumeBasicPosition.setText(resumeInfo.getPosition());
            tvResumeBasicArea.setText(resumeInfo.getAddress());
            tvResumeBasicAssessment.setText(resumeInfo.getSummary());
            tvResumeBasicCourseType.setText(resumeInfo.getCourseType());
            tvResumeBasicJobType.setText(resumeInfo.getJobType());
            // When the salary is null or matches no code in the list, the salary row keeps
            // whatever text it already had.
            for (BaseDict dict : list) {
                if (resumeInfo.getSalary() != null && resumeInfo.getSalary().equals(dict.getCode())) {
                    tvResumeBasicSalary.setText(dict.getName());
                    break;
                }
            }

        }
    }

    /** The name that the dictionary cached under {@code key} gives {@code code}; the code itself if none does. */
    static String dictName(String key, String code) {
        List<BaseDict> dicts = SharePreferenceUtil.getInstance().getObjectList(key, BaseDict.class);
        // A missing cache is treated as an empty dictionary, so the lookup falls through to
        // returning the code.
        for (BaseDict dict : dicts == null ? Collections.<BaseDict>emptyList() : dicts) {
            // Matching is exact string equality; a null code never matches, so null comes back
            // unchanged and the row shows empty text.
            if (dict.getCode().equals(code)) {
                return dict.getName();
            }
        }
        // Falling back to the raw code keeps the row filled even when the cached dictionary lacks
        // that code.
        return code;
    }

    @Override
    public void showProgressDialog() {
        activity.showDialog();
    }

    @Override
    public void dismissProgressDialog() {
        activity.hidleDialog();
    }

    @OnClick(R.id.iv_detail_back)
    public void backToLast() {
        activity.onBackPressed();
    }

    @OnClick(R.id.tv_resume_basic_info_save)
    public void saveResume() {
        if (checkResume()) {
            // Only a resume whose required fields are all filled reaches the presenter; on success
            // the presenter ends the page through complete.
            mPresent.updateResume(resumeInfo);
        }
    }

    /**
     * Fields are checked in a fixed order and the first empty one shows its toast and stops, so
     * the user sees exactly one message per save attempt. Address is not checked, and sex cannot
     * be empty because it is an int.
     */
    private boolean checkResume() {
        if (TextUtils.isEmpty(resumeInfo.getName())) {
            ToastUtil.showSingleToast("请填写您的姓名");
            return false;
        }
        if (TextUtils.isEmpty(resumeInfo.getNationality())) {
            ToastUtil.showSingleToast("请填写民族");
            return false;
        }
        if (TextUtils.isEmpty(resumeInfo.getEducation())) {
            ToastUtil.showSingleToast("请选择您的学历");
            return false;
        }
        if (TextUtils.isEmpty(resumeInfo.getBirthday())) {
            ToastUtil.showSingleToast("生日不能为空");
            return false;
        }
        if (TextUtils.isEmpty(resumeInfo.getWorkExperience())) {
            ToastUtil.showSingleToast("请选择工作经历");
            return false;
        }
        if (TextUtils.isEmpty(resumeInfo.getPhone())) {
            ToastUtil.showSingleToast("请填写您的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(resumeInfo.getSalary())) {
            ToastUtil.showSingleToast("请选择您的期望薪资");
            return false;
        }

        if (TextUtils.isEmpty(resumeInfo.getCourseType())) {
            ToastUtil.showSingleToast("请选择授课类型");
            return false;
        }
        if (TextUtils.isEmpty(resumeInfo.getJobType())) {
            ToastUtil.showSingleToast("请选择工作类型");
            return false;
        }

        if (TextUtils.isEmpty(resumeInfo.getPosition())) {
            ToastUtil.showSingleToast("请填写您期望的职位");
            return false;
        }
        if (TextUtils.isEmpty(resumeInfo.getSummary())) {
            ToastUtil.showSingleToast("请填写您的自我评价");
            return false;
        }

        return true;

    }

    /**
     * 获取修改后的内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyResumeBasicInfo(MessageEvent event) {
        // Each case matches the "code" one of the modify methods puts into the bundle for
        // ResumeModifyFragment; both the row text and resumeInfo are updated so that a later save
        // sends the edited value. Codes not listed are ignored.
        switch (event.getCode()) {
            case 1010:
                tvResumeBasicPhoneNum.setText(event.getMsg());
                resumeInfo.setPhone(event.getMsg());
                break;
            case 1014:
                tvResumeBasicName.setText(event.getMsg());
                resumeInfo.setName(event.getMsg());
                break;
            case 1017:
                tvResumeBasicInfoNational.setText(event.getMsg());
                resumeInfo.setNationality(event.getMsg());
                break;
            case 1018:
                tvResumeBasicPosition.setText(event.getMsg());
                resumeInfo.setPosition(event.getMsg());
                break;
            case 1019:
                tvResumeBasicAssessment.setText(event.getMsg());
                resumeInfo.setSummary(event.getMsg());
                break;
        }
    }

    /**
     * 修改姓名
     */
    @OnClick(R.id.lt_resume_basic_info_name)
    public void modifyName() {
        // Every edit handler calls showSaveBtn first, so the save button appears as soon as a row
        // is tapped, even if the user then cancels.
        showSaveBtn();
        Bundle bundle = new Bundle();
        bundle.putString("title", "姓名");
        bundle.putString("hint", "请填写您的姓名");
        // This code is what comes back in the MessageEvent, where case 1014 routes the entered
        // text to the name field.
        bundle.putInt("code", 1014);

        ResumeModifyFragment nextFragment = ResumeModifyFragment.newInstance(bundle);
        activity.jump(nextFragment, this);
    }

    /**
     * 修改性别
     */
    @OnClick(R.id.lt_resume_basic_info_gender)
    public void modifyGender() {
        showSaveBtn();
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        popWindow = new SelectorPopWindow(getContext())
                .setStrings(Arrays.asList(Constants.GENDER_DICT))
                .setTitle("请选择")
                .setListener(dict -> {
                    tvResumeBasicInfoGender.setText(dict.getName());
                    // The int is derived from the chosen name: "女" gives 0 and any other entry
                    // gives 1, which is the reverse of the mapping refreshView uses for display.
                    resumeInfo.setSex("女".equals(dict.getName()) ? 0 : 1);

                });
        popWindow.showAtLocation(ltResumeBasicInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 修改授课类型
     */
    @OnClick(R.id.lt_resume_basic_info_courseType)
    public void modifyCourseType() {
        showSaveBtn();
        // The presenter answers through showCourseType, which opens the two-level course-type
        // popup.
        mPresent.getCourseType();
    }

    /**
     * 修改工作类型
     */
    @OnClick(R.id.lt_resume_basic_info_jobType)
    public void modifyJobType() {
        showSaveBtn();
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        }
        popWindow = new SelectorPopWindow(getContext())
                .setStrings(Arrays.asList(Constants.MODIFY_JOB_TYPE))
                .setTitle("请选择")
                .setListener(dict -> {
                    tvResumeBasicJobType.setText(dict.getName());
                    // Unlike salary, education and experience, the job type stores the display
                    // name itself rather than a code, so refreshView can show it directly.
                    resumeInfo.setJobType(dict.getName());
                });
        popWindow.showAtLocation(ltResumeBasicInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 修改民族
     */
    @OnClick(R.id.lt_resume_basic_info_national)
    public void modifyNational() {
        showSaveBtn();
        Bundle bundle = new Bundle();
        bundle.putString("title", "民族");
        bundle.putString("hint", "请输入民族");
        bundle.putInt("code", 1017);
        ResumeModifyFragment nextFragment = ResumeModifyFragment.newInstance(bundle);
        activity.jump(nextFragment, this);
    }

    /**
     * 修改学历
     */
    @OnClick(R.id.lt_resume_basic_info_record)
    public void modifyRecord() {
        showSaveBtn();
        // The presenter answers through showEducation; the same call path applies to experience
        // and salary below.
        mPresent.getEducation();
    }

    /**
     * 修改生日
     */
    @OnClick(R.id.lt_resume_basic_info_birthday)
    public void modifyBirthday() {
        showSaveBtn();
        View view = getLayoutInflater().inflate(R.layout.date_layout, null);
        final DatePicker picker = (DatePicker) view.findViewById(R.id.date_picker);
        picker.setCalendarViewShown(false);
        // The picker always starts at today's date, not at any birthday already stored.
        picker.init(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH), null);
        DialogInterface.OnClickListener listener = (di, i) -> {
            // DatePicker months are zero-based, hence the +1; no zero padding is applied, e.g.
            // year 1990, month index 2, day 5 gives "1990-3-5" for both the row and the resume.
            tvResumeBasicBirthday.setText(String.format("%1$s-%2$s-%3$s", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            resumeInfo.setBirthday(String.format("%1$s-%2$s-%3$s", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            di.dismiss();
        };
        new AlertDialog.Builder(activity)
                .setView(view)
                .setTitle("请选择出生年份")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", (dialog, i) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * 修改工作经验
     */
    @OnClick(R.id.lt_resume_basic_info_experience)
    public void modifyExperience() {
        showSaveBtn();
        mPresent.getExperience();
    }

    /**
     * 修改手机
     */
    @OnClick(R.id.lt_resume_basic_info_phone_num)
    public void modifyPhoneNum() {
        showSaveBtn();
        Bundle bundle = new Bundle();
        bundle.putString("title", "手机号码");
        bundle.putString("hint", "请输入手机号码");
        bundle.putInt("code", 1010);
        ResumeModifyFragment nextFragment = ResumeModifyFragment.newInstance(bundle);
        activity.jump(nextFragment, this);
    }

    /**
     * 修改期望薪资
     */
    @OnClick(R.id.lt_resume_basic_info_salary)
    public void modifySalary() {
        showSaveBtn();
        // Passes true, unlike the load in handlerLogic, so that the salary list is fetched again
        // when the user taps this row.
        mPresent.getSalaryLevel(true);
    }

    /**
     * 修改期望职位
     */
    @OnClick(R.id.lt_resume_basic_info_position)
    public void modifyPosition(){
        showSaveBtn();
        Bundle bundle = new Bundle();
        bundle.putString("title", "期望职位");
        bundle.putString("hint", "请输入你的期望职位");
        bundle.putInt("code", 1018);
        ResumeModifyFragment fragment = ResumeModifyFragment.newInstance(bundle);
        activity.jump(fragment, this);
    }

    /**
     * 修改自我评价
     */
    @OnClick(R.id.lt_resume_basic_info_assessment)
    public void modifyAssessment(){
        showSaveBtn();
        Bundle bundle = new Bundle();
        bundle.putString("title", "自我评价");
        bundle.putString("hint", "请填写你的自我评价内容(300字以内)");
        bundle.putInt("code", 1019);
        ResumeModifyFragment fragment = ResumeModifyFragment.newInstance(bundle);
        activity.jump(fragment, this);
    }

    /**
     * 设置所在地区
     */
    @OnClick(R.id.lt_resume_basic_info_area)
    public void modifyArea() {
        showSaveBtn();
        // The presenter answers through showArea, which builds the three-level area popup.
        mPresent.getArea();
    }

    private void showSaveBtn() {
        // Only turns the button on; nothing here hides it again, so once shown it stays visible
        // for the life of the view.
        if (!tvResumeBasicInfoSave.isShown()) {
            tvResumeBasicInfoSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_resume_basic_info_layout;
    }
}

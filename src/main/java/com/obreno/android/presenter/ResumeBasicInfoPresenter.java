/*
 * Supplies the resume basic-info screen with its option lists and saves the edited resume.
 * updateResume sends the resume behind a connectivity check and a progress dialog, and posts a
 * code 1025 event on success. The area and course-type lists come from LitePal tables, each filled
 * from another source when its top-level rows are missing. The salary, experience and education
 * lists are read from shared preferences, fetched from the server only when that cache is empty,
 * and then written back under the same key. Each result reaches the view only when mView is not
 * null.
 */
package com.obreno.android.presenter;

import android.content.Intent;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.bean.ResumeInfo;
import com.obreno.android.bean.event.MessageEvent;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.ResumeBasicInfoContract;
import com.obreno.android.service.CourseTypeService;
import com.obreno.android.service.DownloadService;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class ResumeBasicInfoPresenter extends BasePresent<ResumeBasicInfoContract.View> implements ResumeBasicInfoContract.Presenter {
    @Override
    public void updateResume(ResumeInfo resumeInfo) {
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常，请检查网络设置!");
            return;
        }
        showProgressDialog();
        HttpRequestModel.updateResumeInfo(resumeInfo, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    ToastUtil.showSingleToast(result.getInfo());
                    // Subscribers are told through code 1025 before the view's complete callback
                    // runs.
                    EventBus.getDefault().post(new MessageEvent(1025,"刷新简历"));
                    if (mView != null){
                        mView.complete();
                    }
                }else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissProgressDialog();
                ToastUtil.showSingleToast("服务异常，请稍后在试!");
            }
        });
    }

    @Override
    public void getArea() {
        // Top-level areas are the rows with parentid "0". This lookup runs synchronously on the
        // calling thread.
        List<AreaEntity> areaEntities = LitePal.where("parentid = ?", "0").find(AreaEntity.class);
        if (null == areaEntities || areaEntities.isEmpty()){
            // Import the bundled area data, then query the top-level areas again
            SystemUtil.readAreaFromLocal(success -> {
                // The view receives whatever this second query returns, which can still be an
                // empty list.
                List<AreaEntity> areaList = LitePal.where("parentid = ?", "0").find(AreaEntity.class);
                if (mView != null){
                    mView.showArea(areaList);
                }
            });
        }else {
            if (mView != null){
                mView.showArea(areaEntities);
            }
            LogUtils.d("SubTrain: " + areaEntities);
        }
    }

    @Override
    public void getCourseType() {
        LitePal.where("parentcode = ?", "0").findAsync(CourseTypeEntity.class).listen(typeEntity -> {
            // When no top-level course types exist, the view is not called. Instead,
            // DownloadService is started with a CourseTypeService passed as an extra, and a later
            // call can show the types once that table has rows.
            if (null == typeEntity || typeEntity.isEmpty()){
                Intent intent = new Intent(AppUtil.getAppContext(), DownloadService.class);
                intent.putExtra("service", new CourseTypeService());
                AppUtil.getAppContext().startService(intent);
            }else if (mView != null){
                mView.showCourseType(typeEntity);
            }
        });
    }

    @Override
    public void getSalaryLevel(final boolean choose) {
        List<BaseDict> baseDicts = SharePreferenceUtil.getInstance().getObjectList("salary_key", BaseDict.class);
        if (null != baseDicts && !baseDicts.isEmpty()){
            if (mView != null){
                if (choose){
                    mView.showSalaryLevel(baseDicts);
                }else {
                    mView.refreshView(baseDicts);
                }
            }
            return;
        }
        if (!ConnectionManager.isNetWorkConnected()){
            ToastUtil.showSingleToast("网络连接异常，请检查网络连接！");
            return;
        }
        if (!choose) {
            showProgressDialog();
        }
        HttpRequestModel.getDictSalary(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    if (mView != null){
                        if (choose){
                            mView.showSalaryLevel((List<BaseDict>) result.getData());
                        }else {
                            mView.refreshView((List<BaseDict>) result.getData());
                        }
                        // The reply is cached only when the view is still attached, because the
                        // write sits inside the mView check. A reply that arrives after the view
                        // is gone leaves the cache empty, so the next call fetches again.
                        SharePreferenceUtil.getInstance().putObject("salary_key", result.getData());
                    }
                }else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissProgressDialog();
                ToastUtil.showSingleToast("服务异常，请稍后重试!");
            }
        });
    }

    @Override
    public void getExperience() {
        // Same cache-then-fetch pattern as the salary list, under "experience_type_key", but with
        // no connectivity check and no progress dialog.
        List<BaseDict> baseDicts = SharePreferenceUtil.getInstance().getObjectList("experience_type_key", BaseDict.class);
        if (null != baseDicts && !baseDicts.isEmpty()){
            if (mView != null){
                mView.showExperience(baseDicts);
            }
            return;
        }
        HttpRequestModel.getDictWorkExperience(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    if (mView != null){
                        mView.showExperience((List<BaseDict>) result.getData());
                        // As with salary, the cache write happens only inside the mView check.
                        SharePreferenceUtil.getInstance().putObject("experience_type_key",result.getData());
                    }
                }else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("服务异常，请稍后重试!");
            }
        });
    }

    @Override
    public void getEducation() {
        // Education follows the experience pattern under "education_type_key": cache first, then a
        // fetch with no dialog, cached only while the view is attached.
        List<BaseDict> baseDicts = SharePreferenceUtil.getInstance().getObjectList("education_type_key", BaseDict.class);
        if (null != baseDicts && !baseDicts.isEmpty()){
            if (mView != null){
                mView.showEducation(baseDicts);
            }
            return;
        }
        HttpRequestModel.getDictEducation(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    if (mView != null){
                        mView.showEducation((List<BaseDict>) result.getData());
                        SharePreferenceUtil.getInstance().putObject("education_type_key",result.getData());
                    }
                }else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("服务异常，请稍后重试!");
            }
        });
    }
}

/*
 * Drives the training list screen: it fetches filtered training pages from the server, loads
 * filter conditions with a preference-backed cache, and reads areas and course types from the
 * LitePal database. getTrainList chooses between appending and replacing by loadMore and shows a
 * progress dialog only on a plain first load. gtTrainFilter saves each successful reply under a
 * key built from the user type and sets the shared Constants.useFilterCache flag, after which
 * later calls try that key first. getArea and getCourseType fall back to filling the database when
 * it has no matching rows.
 */
package com.obreno.android.presenter;

import android.content.Context;
import android.content.Intent;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.Training;
import com.obreno.android.bean.TrainingConditionInfo;
import com.obreno.android.common.Constants;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.SubTrainingContract;
import com.obreno.android.service.CourseTypeService;
import com.obreno.android.service.DownloadService;
import com.obreno.android.util.AppUtil;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.android.util.ToastUtil;

import java.util.List;

import org.litepal.LitePal;

public class SubTrainingPresenter extends BasePresent<SubTrainingContract.View> implements SubTrainingContract.Presenter {

    @Override
    public void getTrainList(String areaId, String courseType, String orderType, String sortType, String age, String userType, boolean refresh, boolean loadMore) {
        // Offline, only a toast is shown; the view is not told, so no showError is called.
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络连接异常，请稍后在试!");
            return;
        }

        if (!refresh && !loadMore) {
            showProgressDialog();
        }
        HttpRequestModel.getTrainList(areaId, courseType, orderType, sortType, age, userType, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200) {
                    LogUtils.d("getTrainList: " + result.getData());
                    if (mView != null) {
                        // A refresh and a plain first load both go to refreshTraining; only
                        // loadMore appends through loadMoreData.
                        if (loadMore)
                            mView.loadMoreData((Training) result.getData());
                        else
                            mView.refreshTraining((Training) result.getData());
                    }
                } else {
                    ToastUtil.showSingleToast(result.getInfo());
                    if (mView != null) {
                        mView.showError();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络异常，请稍后在试！");
                if (mView != null) {
                    mView.showError();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void gtTrainFilter(String userType) {
        // The flag is global rather than per user type: once set by any type, a later call reads
        // the key for its own type, and a null list, meaning nothing was saved for that type,
        // falls through to the network.
        if (Constants.useFilterCache) {
            List<TrainingConditionInfo> infos = SharePreferenceUtil.getInstance().getObjectList("conditionInfo".concat(userType), TrainingConditionInfo.class);
            if (infos != null) {
                mView.refreshCondition(infos);
                return;
            }
        }
        HttpRequestModel.gtTrainFilter(userType, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200) {
                    if (mView != null) {
                        LogUtils.d("gtTrainFilter: " + result.getData());
                        mView.refreshCondition((List<TrainingConditionInfo>) result.getData());
                        // The key is the user type appended to the prefix, so userType "1" is
                        // stored under conditionInfo1; the reply is saved and the flag set only
                        // when a view was attached, since both sit inside the null check.
                        SharePreferenceUtil.getInstance().putObject("conditionInfo".concat(userType), result.getData());
                        Constants.useFilterCache = true;
                    }
                } else {
                    ToastUtil.showSingleToast(result.getInfo());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络异常，请稍后重试！");
            }
        });
    }

    @Override
    public void getArea(String pid) {
        // Areas are looked up by parent id, so pid selects one level of the hierarchy; a non-empty
        // result is served straight from the database.
        List<AreaEntity> entities = LitePal.where("parentid = ?", pid).find(AreaEntity.class);
        if (entities != null && !entities.isEmpty()) {
            if (mView != null)
                mView.refreshArea(entities);
            LogUtils.d("SubTrain: " + entities);
            return;
        }
        // With no rows, the local area data is read into the database and the same query runs
        // again in the callback; its result argument is not used, and the view can still receive
        // an empty list if pid has no children.
        SystemUtil.readAreaFromLocal(result -> {
            List<AreaEntity> areaList = LitePal.where("parentid = ?", pid).find(AreaEntity.class);
            if (mView != null)
                mView.refreshArea(areaList);
        });
    }

    @Override
    public void getCourseType() {
        // Top-level course types are those whose parentcode is "0"; the query runs asynchronously
        // and the listener receives the rows.
        LitePal.where("parentcode = ?", "0").findAsync(CourseTypeEntity.class).listen(entities -> {

            if (entities != null && !entities.isEmpty()){
                if (mView != null)
                    mView.showCourseType(entities);
            }else {
                //否则重新下载
                Context context = AppUtil.getAppContext();
                // The view is not updated on this path, so it gets course types only from a later
                // call that finds rows.
                Intent intent = new Intent(context, DownloadService.class);
                intent.putExtra("service", new CourseTypeService());
                AppUtil.getAppContext().startService(intent);
            }
         });
    }
}

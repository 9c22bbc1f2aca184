/*
 * Supplies the information screen with its top-level news categories, the ones whose parentCode is
 * "0". getNewsCategory first requires a network connection and then reads the categories stored
 * locally through LitePal. If any are stored, they are converted to NewsCategoryDict objects and
 * handed to the view. Otherwise they are fetched from the server, shown, and written back to the
 * database with parentCode "0", so the next call takes the local path. Each view call checks mView
 * for null first.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.NewsCategoryDict;
import com.obreno.android.common.db.NewsCategoryEntity;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.InformationFragmentContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class InformationFragmentPresenter extends BasePresent<InformationFragmentContract.View> implements InformationFragmentContract.Presenter {
    @Override
    public void getNewsCategory() {
        // The connectivity check comes before the local lookup, so with no network the method
        // shows a toast and returns even when categories are already stored.
        if (!(ConnectionManager.isNetWorkConnected())){
            ToastUtil.showSingleToast("网络未连接，请检查网络设置!");
            return;
        }
        // Only the code and name columns are loaded, which is all the conversion below reads. The
        // parentCode "0" filter matches the value the fetch path writes, so a successful fetch
        // fills this query on the next call.
        List<NewsCategoryEntity> categoryEntities = LitePal.select("code", "name").where("parentCode = ?", "0").find(NewsCategoryEntity.class);
        LogUtils.d("categoryEntities" + categoryEntities);
        if (null == categoryEntities || categoryEntities.isEmpty()){
            HttpRequestModel.getNewsCategory(new DisposeDataListener() {
                @Override
                public void onSuccess(BaseBean result) {
                    if (result.getCode() == 200){
                        // The unchecked cast relies on the request layer having parsed data into a
                        // list of NewsCategoryDict. A missing or empty list is treated as an error
                        // for the view.
                        List<NewsCategoryDict> categoryDicts = (List<NewsCategoryDict>) result.getData();
                        if (null == categoryDicts || categoryDicts.isEmpty()){
                            if (mView != null){
                                mView.showError();
                            }
                            return;
                        }
                        LogUtils.d(categoryDicts.toString());
                        // The view is updated before the rows are saved, and saveAsync writes each
                        // row in the background, so the list appears without waiting for the
                        // database.
                        if (mView != null){
                            mView.updateViews(categoryDicts);
                        }
                        for (NewsCategoryDict dict : categoryDicts) {
                            NewsCategoryEntity categoryEntity = new NewsCategoryEntity();
                            categoryEntity.setCode(dict.getCode());
                            categoryEntity.setName(dict.getName());
                            categoryEntity.setParentCode("0");
                            categoryEntity.saveAsync();
                        }
                    }else {
                        // A non-200 code shows the view's error state and toasts the server's info
                        // message.
                        if (mView != null){
                            mView.showError();
                        }
                        ToastUtil.showSingleToast(result.getInfo());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if (mView != null){
                        mView.showError();
                    }
                    ToastUtil.showSingleToast("获取资讯分类失败！");
                }
            });
        } else {
            // Stored entities are copied field by field into NewsCategoryDict objects, so the view
            // receives the same type on both paths.
            List<NewsCategoryDict> categoryDicts = new ArrayList<>();
            for (NewsCategoryEntity categoryEntity : categoryEntities) {
                NewsCategoryDict categoryDict = new NewsCategoryDict();
                categoryDict.setCode(categoryEntity.getCode());
                categoryDict.setName(categoryEntity.getName());
                categoryDicts.add(categoryDict);
            }
            if (mView != null){
                mView.updateViews(categoryDicts);
            }
        }
    }
}

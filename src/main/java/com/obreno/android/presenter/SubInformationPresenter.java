/*
 * Loads one page of articles of a given type for a list view and routes the reply by the refresh
 * and loadMore flags. A plain first load shows a progress dialog, while refresh and load-more rely
 * on the view's own indicators. Load-more results are passed to loadMoreComplete, while first load
 * and refresh hand the data to configView.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.Information;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.SubInformationContract;
import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.ToastUtil;

public class SubInformationPresenter extends BasePresent<SubInformationContract.View> implements SubInformationContract.Presenter {

    @Override
    public void getArticle(String type, int index, int page, boolean refresh, boolean loadMore) {
        LogUtils.d("page: " + index);
        // Offline, the view gets showError so its refresh or load-more indicator can stop, and no
        // request is made.
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("网络未连接，请检查网络设置!");
            if (mView != null)
                mView.showError();
            return;
        }

        if (!refresh && !loadMore) {
            showProgressDialog();
        }
        HttpRequestModel.getArticle(type, index, page, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200) {
                    if (mView != null) {
                        Information data = (Information) result.getData();
                        // The early return skips dismissProgressDialog; a load-more call never
                        // opened the dialog, because it is shown only when both flags are false.
                        if (loadMore){
                            mView.loadMoreComplete(data);
                            return;
                        }else {
                            // refreshComplete runs before configView, so the refresh indicator
                            // stops before the new data is set; type is passed back so the view
                            // knows which type the data is for.
                            if (refresh)
                                mView.refreshComplete();
                            mView.configView(data,type);
                        }
                    }
                } else {
                    ToastUtil.showSingleToast(result.getInfo());
                    if (mView != null)
                        mView.showError();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failure closes the dialog and stops the view's refresh or load-more.
                dismissProgressDialog();
                if (mView != null)
                    mView.showError();
            }
        });
    }
}

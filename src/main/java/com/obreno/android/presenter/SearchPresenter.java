/*
 * Runs paged keyword searches of two kinds, information and training, and delivers each page to
 * the view. Both methods send type, keyword and paging strings through HttpRequestModel. On code
 * 200 they either append the page when isLoadMore is true or replace the list. On any other code
 * or a transport failure they call showError(type) and toast a message. type is passed back to the
 * view on errors, and for training on results too, so the view can tell which search a callback
 * belongs to. No progress dialog is shown, and isRefresh is not read.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.SearchInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.SearchContract;
import com.obreno.android.util.ToastUtil;

public class SearchPresenter extends BasePresent<SearchContract.View> implements SearchContract.Presenter {

    @Override
    public void searchInformation(final String type, final String keyword, String pageIndex, String pageSize, final boolean isRefresh, final boolean isLoadMore) {
        HttpRequestModel.searchIformationList(type, keyword, pageIndex, pageSize, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {

                // The cast runs for every code, but searchInfo is dereferenced only in the 200
                // branch, which requires a non-null SearchInfo payload there.
                SearchInfo searchInfo = (SearchInfo) responseObj.getData();
                if (responseObj.getCode() == 200) {
                    if (mView != null) {
                        // Example: page 1 with isLoadMore=false replaces the list, and page 2 with
                        // isLoadMore=true appends; since isRefresh plays no part, a refresh must
                        // pass isLoadMore=false to replace.
                        if (isLoadMore) {
                            mView.loadMoreInformationView(searchInfo.getSearchList());
                        } else {
                            mView.configInformationView(searchInfo.getSearchList());
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.showError(type);
                    }
                    ToastUtil.showSingleToast(responseObj.getInfo());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null) {
                    mView.showError(type);
                }
                ToastUtil.showSingleToast("网络服务异常，请稍后重试");
            }
        });
    }

    @Override
    public void searchTraining(final String type, String keyword, String pageIndex, String pageSize, final boolean isRefresh, final boolean isLoadMore) {
        HttpRequestModel.searchTrainingList(type, keyword, pageIndex, pageSize, new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean responseObj) {
                // Same flow as searchInformation, except that the training view calls also receive
                // type; here the toast comes before showError, which does not change which view
                // calls are made.
                SearchInfo searchInfo = (SearchInfo) responseObj.getData();
                if (responseObj.getCode() == 200) {
                    if (mView != null) {
                        if (isLoadMore) {
                            mView.loadMoreTrainingView(searchInfo.getSearchList(), type);
                        } else {
                            mView.configTrainingView(searchInfo.getSearchList(), type);
                        }
                    }
                } else {
                    ToastUtil.showSingleToast(responseObj.getInfo());
                    if (mView != null) {
                        mView.showError(type);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null) {
                    mView.showError(type);
                }
                ToastUtil.showSingleToast("网络服务异常，请稍后重试");
            }
        });
    }
}

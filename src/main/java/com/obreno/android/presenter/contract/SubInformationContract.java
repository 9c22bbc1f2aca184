/*
 * Declares a presenter that loads one page of articles, and a View with separate callbacks for the
 * first page, the end of a refresh, more items and errors.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.Information;

public interface SubInformationContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * id is a string while levelId and pageNum are ints; isRefresh and isLoadMore are separate
         * flags that match refreshComplete and loadMoreComplete on the View.
         */
        void getArticle(String id, int levelId, int pageNum,boolean isRefresh,boolean isLoadMore);
    }

    interface View extends BaseContract.BaseView {

        void configView(Information information, String title);

        void refreshComplete();

        void loadMoreComplete(Information information);

        void showError();
    }
}

/*
 * Declares a search presenter over two kinds of results, training and information. Each has paging
 * flags, and the View has paired first-page and load-more callbacks for each kind plus a showError
 * that carries a message.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.InformationItem;
import com.obreno.android.bean.TrainingInfo;

import java.util.List;

public interface SearchContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Both searches share keywords, workAreaCode and salaryId, and differ only in the fourth
         * filter: courseType here, categoryId for information.
         */
        void searchTraining(String keywords, String workAreaCode, String salaryId, String courseType, boolean showLoading, boolean isLoadMore);

        void searchInformation(String keywords, String workAreaCode, String salaryId, String categoryId, boolean showLoading, boolean isLoadMore);
    }

    interface View extends BaseContract.BaseView {

        /**
         * The training callbacks carry a choiceTab string beside the list, while the information
         * callbacks take the list alone.
         */
        void configTrainingView(List<TrainingInfo> list,String choiceTab);

        void configInformationView(List<InformationItem> list);

        void loadMoreTrainingView(List<TrainingInfo> list,String choiceTab);

        void loadMoreInformationView(List<InformationItem> list);

        void showError(String msg);
    }
}

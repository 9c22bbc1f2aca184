/*
 * Declares the presenter and View for a filtered training list. The presenter loads filter
 * conditions, areas and course types, then fetches training by those filters with paging flags.
 * The View receives each option list, a first Training page or more data, and an error.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.Training;
import com.obreno.android.bean.TrainingConditionInfo;
import com.obreno.android.common.db.AreaEntity;
import com.obreno.android.common.db.CourseTypeEntity;

import java.util.List;

public interface SubTrainingContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * choiceTab here is the same string later passed to getTrainList.
         */
        void gtTrainFilter(String choiceTab);

        void getArea(String workAreaCode);

        void getCourseType();

        /**
         * This takes six string filters and two flags; showLoading and isLoadMore are independent
         * booleans.
         */
        void getTrainList(String workAreaCode, String courseType, String salaryId, String choiceTab,String sortType, String keywords, boolean showLoading, boolean isLoadMore);
    }

    interface View extends BaseContract.BaseView {

        void refreshCondition(List<TrainingConditionInfo> conditionList);

        void refreshArea(List<AreaEntity> areaList);

        void showCourseType(List<CourseTypeEntity> list);

        /**
         * Both the first page and further pages arrive as a whole Training object rather than a
         * list.
         */
        void refreshTraining(Training training);

        void loadMoreData(Training training);

        void showError();
    }
}

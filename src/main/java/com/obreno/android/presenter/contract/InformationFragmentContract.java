/*
 * Declares a presenter that loads news categories and a View that receives them as a
 * NewsCategoryDict list or is told of an error.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;
import com.obreno.android.bean.NewsCategoryDict;

import java.util.List;

public interface InformationFragmentContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getNewsCategory();
    }

    interface View extends BaseContract.BaseView {

        void updateViews(List<NewsCategoryDict> list);

        void showError();
    }
}

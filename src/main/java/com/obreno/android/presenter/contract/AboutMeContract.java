/*
 * Declares an empty presenter and view pair that adds nothing to the base contract types.
 */
package com.obreno.android.presenter.contract;

import com.obreno.android.base.BaseContract;

public interface AboutMeContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

    }

    interface View extends BaseContract.BaseView {

    }
}

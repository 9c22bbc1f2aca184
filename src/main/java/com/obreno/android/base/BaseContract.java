/*
 * Defines the MVP contract: views show and dismiss progress, and presenters attach to and detach
 * from a view of type T.
 */
package com.obreno.android.base;

/**
 * function：MVP抽象接口
 **/
public interface BaseContract {
    interface BaseView {
        void showProgressDialog();

        void dismissProgressDialog();
    }

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }
}

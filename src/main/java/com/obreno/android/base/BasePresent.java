/*
 * Keeps the current view for a presenter between attachView and detachView, and forwards
 * progress-dialog calls to it, doing nothing while no view is attached.
 */
package com.obreno.android.base;

/**
 * function：Presenter基类，持有View，并把加载框的显示/隐藏转给View
 **/
public abstract class BasePresent<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {
    /**
     * null once detachView has run; check before use in callbacks.
     */
    protected V mView;

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    protected void showProgressDialog() {
        // The null check lets calls made after detachView pass silently.
        if (mView != null) {
            mView.showProgressDialog();
        }
    }

    protected void dismissProgressDialog() {
        if (mView != null) {
            mView.dismissProgressDialog();
        }
    }
}

/*
 * Fragment base for MVP that gets its presenter in handlerLogic, attaches the fragment as its
 * view, and detaches it in onDestroyView.
 */
package com.obreno.android.base;

public abstract class BaseMVPFragment<T extends BaseContract.BasePresenter> extends BaseFragment implements BaseContract.BaseView {
    protected T mPresent;
    @Override
    protected void handlerLogic() {
        // bindPresent must return a non-null presenter, since attachView is called on it directly.
        mPresent = bindPresent();
        mPresent.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresent.detachView();

    }

    protected abstract T bindPresent();
}

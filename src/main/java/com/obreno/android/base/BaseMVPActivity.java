/*
 * Activity base for MVP that creates its presenter through bindPresent during handlerLogic,
 * attaches the activity as the view, and detaches the presenter in onDestroy.
 */
package com.obreno.android.base;

/**
 * function：MVPActivity基类
 **/
public abstract class BaseMVPActivity<T extends BaseContract.BasePresenter> extends BaseActivity implements BaseContract.BaseView {
    protected T mPresent;

    @Override
    protected void handlerLogic() {
        // handlerLogic is the last onCreate hook, so mPresent is still null during initDatas and
        // bindAction.
        bindViewAndPresent();
    }

    protected void bindViewAndPresent(){
        attachView(bindPresent());
    }

    protected abstract T bindPresent();

    private void attachView(T present){
        this.mPresent = present;
        // When bindPresent returns null, there is no attach and no detach.
        if(this.mPresent != null){
            this.mPresent.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresent != null) {
            mPresent.detachView();
        }
    }
}

/*
 * Fetches the current user's profile and passes it to the view's refreshView. On a 200 reply the
 * data is cast to UserInfo. A non-200 reply is dropped without any message, while a request
 * failure shows a toast. There is no connectivity check or progress dialog.
 */
package com.obreno.android.presenter;

import com.obreno.android.base.BasePresent;
import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.UserInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.presenter.contract.PersonCentralContract;
import com.obreno.android.util.ToastUtil;

public class PersonCenterPresenter extends BasePresent<PersonCentralContract.View> implements PersonCentralContract.Presenter {
    @Override
    public void getUserInfo() {
        HttpRequestModel.getUserInfo(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result.getCode() == 200){
                    UserInfo info = (UserInfo) result.getData();
                    if (mView != null){
                        mView.refreshView(info);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showSingleToast("网络服务异常，请稍后重试!");
            }
        });
    }
}

/*
 * Requests a token over HTTP and, on a 200 response, stores it under the "token" preference.
 * Failures are ignored, so the previously stored token stays in place.
 */
package com.obreno.android.service;

import com.obreno.android.bean.BaseBean;
import com.obreno.android.bean.TokenInfo;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;
import com.obreno.android.util.SharePreferenceUtil;

public class RefreshTokenService implements IService{

    @Override
    public void start() {
        HttpRequestModel.getToken(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if(baseBean.getCode() == 200){
                    TokenInfo tokenInfo = (TokenInfo) baseBean.getData();
                    SharePreferenceUtil.getInstance().putString("token", tokenInfo.getToken());
                    // The "normal" flag only moves from false to true: once a non-anonymous token
                    // sets it, later anonymous tokens cannot clear it.
                    if(!SharePreferenceUtil.getInstance().getBoolean("normal")){
                        SharePreferenceUtil.getInstance().putBoolean("normal", !tokenInfo.isAnonymous());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        });
    }
}

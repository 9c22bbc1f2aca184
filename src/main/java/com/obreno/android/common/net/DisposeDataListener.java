package com.obreno.android.common.net;

import com.obreno.android.bean.BaseBean;

/**
 * 文件描述：自定义json监听的接口
 */
public interface DisposeDataListener<T> {
    /**
     * 请求成功回调事件处理
     */
    void onSuccess(BaseBean<T> responseObj);

    /**
     * 请求失败回调事件处理
     */
    void onFailure(Object reasonObj);

}

/*
 * Carries a listener and the Gson target type from a request method to CommonJsonCallback.
 */
package com.obreno.android.common.net;

/**
 * 文件描述：转发即将回调的Json的监听
 */
public class DisposeDataHandle {
    public DisposeDataListener mListener;
    public Object mClass;

    public DisposeDataHandle(DisposeDataListener listener, Object clz) {
        this.mListener = listener;
        this.mClass = clz;
    }
}

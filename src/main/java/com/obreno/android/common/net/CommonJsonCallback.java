/*
 * Adapts OkHttp's background-thread callbacks to a DisposeDataListener. The body is read on the
 * OkHttp thread, then a Handler bound to the main looper parses it and calls the listener, so both
 * callbacks reach the listener on the UI thread. Gson parses into the type held by the
 * DisposeDataHandle, and failures become an OkHttpException tagged NETWORK_ERROR, JSON_ERROR or
 * OTHER_ERROR.
 */
package com.obreno.android.common.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obreno.android.bean.BaseBean;
import com.obreno.android.util.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 文件描述：网络请求 JSON回调类
 */
public class CommonJsonCallback implements Callback {
    private static final String TAG = CommonJsonCallback.class.getName();
    private final String EMPTY_MSG = "";

    /**
     * 自定义异常类型
     */

    private final int NETWORK_ERROR = -1; // the network relative error

    private final int JSON_ERROR = -2; // the JSON relative error

    private final int OTHER_ERROR = -3; // the unknow error

    /**
     * 将其它线程的数据转发到UI线程
     */
    private Handler mDeliveryHandler;
    private DisposeDataListener mListener;
    public Object mClass;

    public CommonJsonCallback(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        // The Handler is bound to the main looper rather than the current thread's, so this
        // callback can be built on any thread.
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "失败原因是:" + e.toString());
                mListener.onFailure(new OkHttpException(NETWORK_ERROR, e));
            }
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        final String result;
        try {
            // The body can be read only once and must be read here, on the OkHttp thread; the HTTP
            // status is not checked, so an error response's body also goes to handleResponse.
            result = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "网络请求成功返回json是:" + result);
                handleResponse(result, mClass);
            }
        });
    }

    public void handleResponse(Object responseObj, Object clazz) {
        if (responseObj == null || responseObj.toString().trim().equals(EMPTY_MSG)) {
            mListener.onFailure(new OkHttpException(NETWORK_ERROR, EMPTY_MSG));
            return;
        }
        try {
            /**
             * 要解析的json类
             */
            BaseBean beanr;
            Gson gson = new Gson();
            // clazz must be a java.lang.reflect.Type such as a Class or a Gson TypeToken type, or
            // the cast throws and is reported as OTHER_ERROR; a body of plain JSON null yields
            // null and becomes JSON_ERROR.
            beanr = gson.fromJson((String) responseObj, (Type) clazz);
            if (beanr != null) {
                mListener.onSuccess(beanr);
            } else {
                mListener.onFailure(new OkHttpException(JSON_ERROR, EMPTY_MSG));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "toJson异常是:" + e.toString());
            // This catch also covers exceptions thrown from the listener's onSuccess, which then
            // get a second callback through onFailure.
            mListener.onFailure(new OkHttpException(OTHER_ERROR, e.getMessage()));
        }

    }

}

/*
 * Static entry points the app calls to send HTTP requests. Each method first checks connectivity,
 * then passes the URL, the parameters and a DisposeDataHandle (listener plus target type) to
 * CommonOkHttpClient. The asynchronous methods deliver results to the listener through
 * CommonJsonCallback on the main thread, while requestGet returns the raw OkHttp Response.
 */
package com.obreno.android.common.net;

import com.obreno.android.util.ConnectionManager;
import com.obreno.android.util.ToastUtil;

import java.io.File;
import java.util.Map;

import okhttp3.Response;

/**
 * 文件描述：Http基类请求类，对外暴露发送数据接口
 */
public final class BaseRequest {

    //限制构造函数,规范写法
    private BaseRequest() {
    }


    /**
     * 发送的是post请求,返回类型为JSON格式
     *
     * @param url      请求连接
     * @param params   请求参数
     * @param listener 返回监听
     */
    public static void requestPost2(String url, Map<String, Object> params, DisposeDataListener listener
            , Object clz) {

        // When offline, only a toast is shown and the method returns, so the listener receives
        // neither onSuccess nor onFailure; callers waiting for a callback must not rely on one
        // arriving.
        if (!ConnectionManager.isNetWorkConnected()) {

            ToastUtil.showSingleToast("当前无网络, 请检查网络设置");
            return;
        }
        // doPost2 adds the userId, token, nonce, timespan and signature headers, which doPost
        // below does not.
        CommonOkHttpClient.doPost2(url, params, new DisposeDataHandle(listener, clz));
    }


    /**
     * 发送的是post请求,返回类型为JSON格式
     *
     * @param url      请求连接
     * @param params   请求参数
     * @param listener 返回监听
     */
    public static void requestPost(String url, Map<String, Object> params, DisposeDataListener listener
            , Object clz) {

        if (!ConnectionManager.isNetWorkConnected()) {

            ToastUtil.showSingleToast("当前无网络, 请检查网络设置");
            return;
        }
        // This path posts JSON with only a Content-Type header, so it suits endpoints that need no
        // login or signature.
        CommonOkHttpClient.doPost(url, params, new DisposeDataHandle(listener, clz));
    }

    /**
     * 用于文件上传的push请求
     *
     * @param url      请求连接
     * @param params   请求参数
     * @param listener 返回监听
     */
    public static void requestPostFile(String url, File file, Map<String, Object> params, DisposeDataListener listener
            , Object clz) {

        if (!ConnectionManager.isNetWorkConnected()) {

            ToastUtil.showSingleToast("当前无网络, 请检查网络设置");
            return;
        }
        CommonOkHttpClient.postFile(url, file, params, new DisposeDataHandle(listener, clz));
    }

    /**
     * 用于文件上传的push请求
     *
     * @param url      请求连接
     * @param listener 返回监听
     */
    public static void requestPostFile(String url, File file, DisposeDataListener listener
            , Object clz) {

        if (!ConnectionManager.isNetWorkConnected()) {

            ToastUtil.showSingleToast("当前无网络, 请检查网络设置");
            return;
        }
        // Passing null params means no userId form field is added; the connectivity check runs
        // again inside the delegate.
        requestPostFile(url, file, null, listener, clz);
    }

    /**
     * 发送的是get请求,返回类型为JSON格式
     *
     * @param url      请求连接
     * @param params   请求参数
     * @param listener 返回监听
     */
    public static void requestAsyncGet(String url, Map<String, Object> params, DisposeDataListener listener
            , Object clz) {

        if (!ConnectionManager.isNetWorkConnected()) {

            ToastUtil.showSingleToast("当前无网络, 请检查网络设置");
            return;
        }
        CommonOkHttpClient.doAsyncGet(url, params, new DisposeDataHandle(listener, clz));
    }

    /**
     * 同步的get请求
     *
     * @param url    请求url
     * @param params 请求参数
     * @return
     */
    public static Response requestGet(String url, Map<String, Object> params) {
        // A null return means either no network here or an IOException inside doGet, so callers
        // must null-check; since the call blocks, it has to run off the main thread.
        if (!ConnectionManager.isNetWorkConnected()) {
            ToastUtil.showSingleToast("当前无网络, 请检查网络设置");
            return null;
        }
        return CommonOkHttpClient.doGet(url, params);

    }
}

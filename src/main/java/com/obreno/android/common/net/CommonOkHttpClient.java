/*
 * Builds and sends the app's OkHttp requests through one lazily created shared OkHttpClient,
 * prefixing paths with the host from checkHost. The GET methods and doPost2 attach login and
 * signing headers read from SharePreferenceUtil and Constants. The listener-based async methods
 * enqueue a CommonJsonCallback so listeners hear back on the main thread, and doGet blocks and
 * returns the raw Response. The download helpers and doPostMember take a raw OkHttp Callback
 * instead, so their results arrive on OkHttp's worker threads.
 */
package com.obreno.android.common.net;

import android.text.TextUtils;
import android.util.Log;

import com.obreno.android.bean.LoginInfo;
import com.obreno.android.common.Constants;
import com.obreno.android.util.LogUtils;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件描述：实际发送网络请求的class，okHttpUtils的支持类
 */
public class CommonOkHttpClient {
    private static final String TAG = CommonOkHttpClient.class.getName();

    /***
     * 连接超时
     */
    private static final long CONNECT_TIMEOUT = 10;
    /***
     * 读取超时
     */
    private static final long READ_TIMEOUT = 0;
    /**
     * 写入超时
     */
    private static final long WRITE_TIMEOUT = 0;
    /**
     * Shared by all requests so connections and threads are pooled; created once by getInstance.
     */
    private static OkHttpClient client;

    private CommonOkHttpClient() {
    }

    /**
     * 创建okHttpClient对象，通过设计值为设计模式
     *
     * @return 返回 okHttpClient
     */
    public static OkHttpClient getInstance() {

        // Double-checked locking: the outer test skips the lock once the client exists, and the
        // inner test stops two threads that both saw null from building two clients.
        if (client == null) {
            synchronized (CommonOkHttpClient.class) {
                if (client == null) {
                    CommonOkHttpClient okHttpClientUtil = new CommonOkHttpClient();
                    client = okHttpClientUtil.getUnsafeOkHttpClient();
                }
            }
        }

        return client;
    }

    /**
     * 配置Client的超时时间和https证书校验
     *
     * @return
     */
    private static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Use the platform's default trust store to validate certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CAs, so
            // certificate chains are checked as usual.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // The connect timeout is 10 seconds, while read and write timeouts of 0 mean no
            // timeout in OkHttp, so a stalled read or upload waits indefinitely.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);//设置连接超时时间
            // OkHttp needs the trust manager alongside the socket factory; the first entry is
            // assumed to be an X509TrustManager, and a ClassCastException there ends in the
            // RuntimeException below.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            // Wrapping in RuntimeException means a TLS setup failure surfaces from getInstance and
            // from every request method that calls it.
            throw new RuntimeException(e);
        }
    }

    /**
     * 检查host
     *
     * @return
     */
    public static String checkHost() {
        String apiHost = "";
        // Only the first entry of CURRENT_HOST is used, with the built-in host as fallback when it
        // is null or empty; paths are concatenated as they are, so a host ending in '/' expects
        // paths without a leading '/'.
        if (!TextUtils.isEmpty(Constants.CURRENT_HOST[0])) {
            apiHost = Constants.CURRENT_HOST[0];
        } else {
            apiHost = "http://api.host.example/";
        }
        return apiHost;
    }

    /***
     * ok异步get请求
     *
     * @param Url
     * @param params
     * @param disposeDataHandle
     * @return
     */
    public static Call doAsyncGet(String Url, Map<String, Object> params, DisposeDataHandle disposeDataHandle) {
        // The query string from requestGetBySyn starts with '?' (just '?' for empty params) and is
        // built again for the URL below.
        Log.i("getAsync请求参数是：", checkHost().concat(Url) + CommonRequest.requestGetBySyn(params));
        String body = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        // With no stored login, the userId header is sent empty, while the token header takes
        // whatever the preferences return for the token key.
        LoginInfo loginInfo = SharePreferenceUtil.getInstance()
                .getObject("userInfo", LoginInfo.class);
        String userId = "";
        if (loginInfo != null) {
            userId = loginInfo.getUserId();
        }
        // timespan is the current time in milliseconds and signature is computed from params, so
        // both change per call; nonce is the first SIGN_KEY entry.
        Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                .addHeader("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addHeader("token", SharePreferenceUtil.getInstance().getString("token"))
                .addHeader("nonce", Constants.SIGN_KEY[0])
                .addHeader("timespan", String.valueOf(System.currentTimeMillis()))
                .addHeader("signature", SystemUtil.generateMd5Singure(params))
                .url(checkHost().concat(Url) + CommonRequest.requestGetBySyn(params)).build();
        Call call = getInstance().newCall(request);
        // enqueue returns at once; the returned Call lets the caller cancel the request.
        call.enqueue(new CommonJsonCallback(disposeDataHandle));
        return call;
    }

    /***
     * ok同步的get请求
     *
     * @param url
     * @param params
     * @return
     */
    public static Response doGet(String url, Map<String, Object> params) {
        Log.i("get请求参数是：", checkHost().concat(url) + CommonRequest.requestGetBySyn(params));
        // params must be non-null here, since toString is called on it directly.
        Log.i("参数是:", params.toString());
        String body = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        LoginInfo loginInfo = SharePreferenceUtil.getInstance()
                .getObject("userInfo", LoginInfo.class);
        String userId = "";
        if (loginInfo != null) {
            userId = loginInfo.getUserId();
        }
        Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                .addHeader("userId", TextUtils.isEmpty(userId) ? "" : userId)
                .addHeader("token", SharePreferenceUtil.getInstance().getString("token"))
                .addHeader("nonce", Constants.SIGN_KEY[0])
                .addHeader("timespan", String.valueOf(System.currentTimeMillis()))
                .addHeader("signature", SystemUtil.generateMd5Singure(params))
                .url(checkHost().concat(url) + CommonRequest.requestGetBySyn(params)).build();
        Call call = getInstance().newCall(request);
        Response response = null;
        try {
            // execute blocks the calling thread, so this must not run on Android's main thread; an
            // IOException is swallowed and null is returned, and a returned Response should be
            // closed by the caller.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * ok异步的post请求
     *
     * @param Url               请求连接
     * @param params            请求的参数
     * @param disposeDataHandle 请求返回后，转发的handel
     * @return 是否连接成功
     */
    public static boolean doPost2(String Url, Map<String, Object> params, DisposeDataHandle disposeDataHandle) {

        try {
            String body = new Gson().toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            LoginInfo loginInfo = SharePreferenceUtil.getInstance()
                    .getObject("userInfo", LoginInfo.class);
            String userId = "";
            if (loginInfo != null) {
                userId = loginInfo.getUserId();
            }
            Request request = new Request.Builder().url(checkHost().concat(Url))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("userId", TextUtils.isEmpty(userId) ? "" : userId)
                    .addHeader("token", SharePreferenceUtil.getInstance().getString("token"))
                    .addHeader("nonce", Constants.SIGN_KEY[0])
                    .addHeader("timespan", String.valueOf(System.currentTimeMillis()))
                    .addHeader("signature", SystemUtil.generateMd5Singure(params))
                    .post(requestBody).build();
            Call call = getInstance().newCall(request);
            // Headers are immutable, so the header log below masks the token on a copy made by
            // newBuilder().set, while the sent request keeps the real token.
            call.enqueue(new CommonJsonCallback(disposeDataHandle));
            //打印request的相相关参数信息，包括body体的信息，token不打印
            LogUtils.d("RequestHeader:" + request.headers().newBuilder().set("token", "***").build().toString());
            LogUtils.d("RequestUrl:" + request.url());
            LogUtils.d("RequestBody:" + body);
            // true means only that the call was queued; the HTTP outcome reaches the listener
            // later, and false means building the request threw, for example on a malformed URL.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ok异步的post请求
     *
     * @param Url               请求连接
     * @param params            请求的参数
     * @param disposeDataHandle 请求返回后，转发的handel
     * @return 是否连接成功
     */
    public static boolean doPost(String Url, Map<String, Object> params, DisposeDataHandle disposeDataHandle) {
        try {
            String body = new Gson().toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            // Unlike doPost2, this request carries no userId, token, nonce, timespan or signature
            // headers.
            Request request = new Request.Builder().url(checkHost().concat(Url))
                    .addHeader("Content-Type", "application/json")
                    .post(requestBody).build();
            Call call = getInstance().newCall(request);
            call.enqueue(new CommonJsonCallback(disposeDataHandle));
            //打印request的相相关参数信息，包括body体的信息
            LogUtils.d("RequestHeader:" + request.headers().toString());
            LogUtils.d("RequestUrl:" + request.url());
            LogUtils.d("RequestBody:" + body);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ok异步的post请求
     *
     * @param Url      请求连接
     * @param params   请求的参数
     * @param callback
     * @return 是否连接成功
     */
    public static boolean doPostMember(String Url, Map<String, Object> params, Callback callback) {
        try {
            String body = new Gson().toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            // Url is used as a complete address without checkHost, and the raw Callback runs on an
            // OkHttp worker thread, not the main thread.
            Request request = new Request.Builder().url(Url)
                    .addHeader("Content-Type", "application/json")
                    .post(requestBody).build();
            Call call = getInstance().newCall(request);
            call.enqueue(callback);
            //打印request的相相关参数信息，包括body体的信息
            LogUtils.d("RequestHeader:" + request.headers().toString());
            LogUtils.d("RequestUrl:" + request.url());
            LogUtils.d("RequestBody:" + body);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ok异步的post文件请求，固定了请求的文件名字
     *
     * @param Url               请求连接
     * @param file              文件
     * @param disposeDataHandle 请求返回后，转发的handel
     */
    public static void postFile(String Url, File file, Map<String, Object> params
            , final DisposeDataHandle disposeDataHandle) {
        OkHttpClient mOkHttpClient = new OkHttpClient();

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With a null file no part is added, and OkHttp's MultipartBody.Builder.build throws
        // IllegalStateException when a body has no parts.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            multipartBodyBuilder.addFormDataPart("headImage", file.getName(), body);
            // params 请求参数
            if (params != null && params.get("userId") != null) {
                // userId is sent only together with a file and must be a String, or the cast
                // throws ClassCastException out of this method.
                multipartBodyBuilder.addFormDataPart("userId", (String) params.get("userId"));
            }
        }

        Request request = new Request.Builder().url(checkHost().concat(Url))
                .addHeader("Content-Type", "multipart/form-data")
                .post(multipartBodyBuilder.build())
                .build();
        // 打印request的相相关参数信息，包括body体的信息
        LogUtils.d("RequestHeader:" + request.headers().toString());
        LogUtils.d("RequestUrl:" + request.url());
        LogUtils.d("RequestBody:" + params);

        OkHttpClient mClient = mOkHttpClient.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();

        Call call = getInstance().newCall(request);
        call.enqueue(new CommonJsonCallback(disposeDataHandle));
    }


    /**
     * 分段下载文件
     *
     * @param url
     * @param start
     * @param end
     * @param callback
     * @throws IOException
     */

    public static void downloadFileByRange(String url, long start, long end, Callback callback) throws IOException {
        // HTTP byte ranges are inclusive at both ends, so start 0 and end 1023 request the first
        // 1024 bytes; a server that ignores Range answers 200 with the whole file instead of 206.
        Request request = new Request.Builder().header("RANGE", "bytes=" + start + "-" + end).url(url).build();
        downloadFile(request, callback);

    }

    /**
     * 获取下载的内容长度
     *
     * @param url
     * @param callback
     */
    public static void getContentLength(String url, Callback callback) throws IOException {

        LogUtils.e(url);
        // A plain GET with no extra headers, sent asynchronously; this method reads nothing from
        // the response itself and leaves that to callback.
        Request request = new Request.Builder().url(url).build();
        downloadFile(request, callback);
    }


    /**
     * 分段下载
     *
     * @param request
     * @param callback
     * @throws IOException
     */
    private static void downloadFile(Request request, Callback callback) throws IOException {

        // Both download helpers share this path, so downloads use the shared client with no read
        // timeout, and the callback runs on an OkHttp worker thread.
        Call call = getInstance().newCall(request);
        call.enqueue(callback);

    }
}

/*
 * Process-wide HTTP helper built around one OkHttpClient and reached through get(). Every call
 * blocks until the response arrives and returns the body as text, so callers must run it off the
 * UI thread. Network errors turn into an empty string, and a 401 reply also posts MissLoginEvent.
 * Cookies from responses are kept in memory per host and sent back on later requests, which keeps
 * the server session alive across calls. On top of the raw GET, POST, PUT and DELETE helpers sit
 * login, multipart uploads, avatar download, info lookup and the refresh that rewrites the local
 * MyUser and its bought classes.
 */
package com.obreno.android.Until;

import android.content.Context;

import com.obreno.android.Events.MissLoginEvent;
import com.obreno.android.Events.UpdateUserEvent;
import com.obreno.android.ObrenoApp;
import com.obreno.android.R;
import com.obreno.android.gson.AllTypeInfo;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BoughtClassesDB;
import com.obreno.android.userdb.MyUser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具: 所有请求都是同步的, 返回响应体字符串, 需在子线程调用.
 * 服务器的登录状态保存在 session cookie 中, 由同一个 OkHttpClient 的 CookieJar 在内存里保持.
 */
public class MyUntil {
    /**
     * JSON bodies are sent with this media type; files use the generic binary type below.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    /**
     * Lazily created single instance; only get() assigns it.
     */
    private static MyUntil myUntil;
    /**
     * Every request uses this client, so the cookie jar, and with it the login session, is shared
     * by all calls.
     */
    private final OkHttpClient client;

    private MyUntil() {
        client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            // Maps each host name to the cookies received from it. It exists only in memory, so a
            // process restart loses the session.
            private final Map<String, List<Cookie>> store = new HashMap<>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Both jar methods are synchronized because OkHttp may call the jar from several
                // request threads at once.
                List<Cookie> list = store.get(url.host());
                if (list == null) {
                    list = new ArrayList<>();
                    store.put(url.host(), list);
                }
                for (Cookie cookie : cookies) {
                    // 同名cookie以新的为准
                    for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                        // An older cookie with the same name is dropped before the new one is
                        // added, so each host keeps one value per name; a fresh session cookie
                        // replaces the previous one.
                        if (it.next().name().equals(cookie.name())) it.remove();
                    }
                    list.add(cookie);
                }
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> result = new ArrayList<>();
                List<Cookie> list = store.get(url.host());
                if (list != null) {
                    for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                        Cookie cookie = it.next();
                        // Expired cookies are removed while reading, so stale entries are never
                        // sent. The remaining cookies are sent only when OkHttp's domain, path and
                        // secure check matches this URL.
                        if (cookie.expiresAt() < System.currentTimeMillis()) {
                            it.remove();
                        } else if (cookie.matches(url)) {
                            result.add(cookie);
                        }
                    }
                }
                return result;
            }
        }).build();
    }

    public static synchronized MyUntil get() {
        // get() is synchronized so that two threads calling it first at the same moment cannot
        // build two clients with separate cookie stores.
        if (myUntil == null) {
            myUntil = new MyUntil();
        }
        return myUntil;
    }

    private static String apeUrl(Context context) {
        // Falls back to the application instance when no context is given, so background callers
        // can pass null.
        return (context != null ? context : ObrenoApp.getInstance()).getResources().getString(R.string.apeUrl);
    }

    /**
     * 执行请求, 返回响应体; 网络失败(包括在主线程调用)时返回空字符串. 服务器回答401(登录失效)时发送MissLoginEvent.
     */
    private String execute(Request request) {
        String body;
        int code;
        // try-with-resources closes the response even when reading the body throws.
        try (Response response = client.newCall(request).execute()) {
            code = response.code();
            body = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The event is posted after the response is closed, and the body is still returned, so the
        // caller also gets the server's 401 text.
        if (code == 401) {
            EventBus.getDefault().post(new MissLoginEvent());
        }
        return body;
    }

    public String GetMessage(String url) {
        return execute(new Request.Builder().url(url).get().build());
    }

    public String PostMessage(String url, String body) {
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build());
    }

    public String PostMessage(String url, String body, Context context) {
        return PostMessage(url, body);
    }

    public String PutMessage(String url, String body) {
        return execute(new Request.Builder().url(url).put(RequestBody.create(JSON, body)).build());
    }

    public String DeleteMessage(String url) {
        return execute(new Request.Builder().url(url).delete().build());
    }

    /**
     * 登录: basic(账号密码) 或 phone(手机验证码). 成功后把登录方式和账号密码存入MyUser, 供下次自动登录.
     */
    public String PostUserMessage(String url, String accountName, String password, String verifyCode, String phone, String loginType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accountName", accountName);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("verifyCode", verifyCode);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("loginType", loginType);
        String result = PostMessage(url, jsonObject.toString());
        try {
            // An empty or non-JSON reply throws here and is caught, so nothing is saved and the
            // raw reply is still returned. The credentials are stored only when the reply's
            // "result" reads "true".
            if (new JSONObject(result).getString("result").equals("true")) {
                // Reuses the first stored user row and creates one only when the table is empty.
                MyUser myUser = DataSupport.findFirst(MyUser.class);
                if (myUser == null) myUser = new MyUser();
                myUser.setLoginType(loginType);
                myUser.setAccountName(accountName);
                myUser.setPassWord(password);
                myUser.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 上传单个文件(表单字段 file)
     */
    public String PostFile(String url, File file) {
        // Multipart form with one part named file, carrying the raw bytes under the file's own
        // name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(FILE, file))
                .build();
        return execute(new Request.Builder().url(url).post(body).build());
    }

    /**
     * 上传聊天媒体文件, type 为 image / audio
     */
    public String PostFile(String url, File file, String type) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), RequestBody.create(FILE, file))
                .build();
        return execute(new Request.Builder().url(url).post(body).build());
    }

    /**
     * 提交作业: 答案文字 answer, 每个文件一个 file 字段, 按同样顺序每个文件一个 type 字段(image / video)
     */
    public String PostWork(String url, String text, File[] files, List<String> types) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("answer", text);
        // types is matched to files by index and must hold at least files.length entries. For
        // example, two files with types [image, video] produce the parts file, type, file, type in
        // that order.
        for (int i = 0; i < files.length; i++) {
            builder.addFormDataPart("file", files[i].getName(), RequestBody.create(FILE, files[i]));
            builder.addFormDataPart("type", types.get(i));
        }
        return execute(new Request.Builder().url(url).post(builder.build()).build());
    }

    /**
     * 下载头像, 失败时返回null
     */
    public byte[] GetUserAvator(String path) {
        try (Response response = client.newCall(new Request.Builder().url(path).build()).execute()) {
            // A non-2xx status or a missing body gives null rather than partial bytes.
            return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按id查询机构/教师/用户/群组等的显示信息, 找不到时返回null
     */
    public AllTypeInfo getInfoById(String id, Context context) {
        // When the network fails, the empty reply makes Gson return null; a non-JSON body throws
        // JsonSyntaxException to the caller.
        return new Gson().fromJson(GetMessage(apeUrl(context) + "/api/info/" + id), AllTypeInfo.class);
    }

    /**
     * 获取当前用户信息和已购课程并存入数据库
     */
    public void saveUserInfoWhenLogin(Context context) {
        try {
            // Blocks on the network. An empty or invalid reply throws here, so nothing below runs,
            // the stored user stays unchanged and no UpdateUserEvent is sent.
            JSONObject info = new JSONObject(GetMessage(apeUrl(context) + "/api/userinfo"));
            MyUser myUser = DataSupport.findFirst(MyUser.class);
            if (myUser == null) myUser = new MyUser();
            // id and accountName are required, and if either is missing the whole update is
            // aborted. The optional fields below fall back to empty, zero or false.
            myUser.setUserId(info.getString("id"));
            myUser.setAccountName(info.getString("accountName"));
            myUser.setNickName(info.optString("nickName"));
            myUser.setWhatsup(info.optString("whatsup"));
            myUser.setAvatorPath(info.optString("avatorPath"));
            myUser.setPhoneNum(info.optString("phone"));
            myUser.setPoint(info.optInt("point"));
            myUser.setCoin(info.optInt("coin"));
            // A missing balance is stored as the string "0".
            myUser.setBalance(info.optString("balance", "0"));
            // 未绑定微信时昵称存null, 账户设置页据此显示"未绑定"
            String wechatNickName = info.optString("wechatNickName");
            myUser.setWechatNickName(wechatNickName.isEmpty() ? null : wechatNickName);
            myUser.setRealName(info.optString("realName"));
            myUser.setAddress(info.optString("address"));
            myUser.setMale(info.optBoolean("male"));
            myUser.setAge(Tools.YMDToDate(info.optString("age")));
            myUser.save();

            // Bought classes are replaced only when the array is present. A reply without it
            // leaves the old rows untouched, while an empty array clears them.
            JSONArray bought = info.optJSONArray("boughtClasses");
            if (bought != null) {
                // The delete is limited to this user's id, so rows belonging to other users stay.
                DataSupport.deleteAll(BoughtClassesDB.class, "UserId = ?", myUser.getUserId());
                for (int i = 0; i < bought.length(); i++) {
                    JSONObject item = bought.getJSONObject(i);
                    BoughtClassesDB boughtClassesDB = new BoughtClassesDB();
                    boughtClassesDB.setUserId(myUser.getUserId());
                    // studentId and classId are required. A bad entry throws and stops the loop
                    // after the earlier entries have already been saved, and the event below is
                    // not posted.
                    boughtClassesDB.setStudentId(item.getString("studentId"));
                    boughtClassesDB.setParentsId(item.optString("parentsId"));
                    boughtClassesDB.setOrgId(item.optString("orgId"));
                    boughtClassesDB.setClassId(item.getString("classId"));
                    boughtClassesDB.setPrice(item.optString("price"));
                    boughtClassesDB.setCreateDate(Tools.InstantStringToDate(item.optString("createDate")));
                    boughtClassesDB.save();
                }
            }
            // Posted only when every step above has succeeded, so listeners can redraw the user
            // data.
            EventBus.getDefault().post(new UpdateUserEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

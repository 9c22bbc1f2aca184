/*
 * A collection of static helpers: request signing and nonce generation, app and device version
 * info, a global double-click guard, soft keyboard control, APK install, and a one-time import of
 * bundled area data into the LitePal AreaEntity table. Most of them reach the system through
 * AppUtil's application context. lastClickTime is the only mutable state, and every caller of
 * isFastClick shares it.
 */
package com.obreno.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obreno.android.common.Constants;
import com.obreno.android.common.db.AreaEntity;

import org.litepal.LitePal;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 系统相关工具：版本、签名、键盘、安装、本地地区数据
 */
public class SystemUtil {
    /**
     * 两次点击的最小间隔
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts one interval in the past, so the first click is never taken as a fast one.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    private SystemUtil() {
    }

    /**
     * 每次启动生成的随机key（请求头 nonce）
     */
    public static String generateRandomKey() {
        // Removing the dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 请求签名：参数按key排序拼成 k=v&k=v，末尾加 nonce=随机key，取MD5（32位小写）。
     * Null values are left out, as Gson leaves them out of the request body.
     */
    public static String generateMd5Singure(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            // Copying into a TreeMap sorts the keys in natural order: {b=2, a=1, c=null} gives
            // "a=1&b=2&nonce=" followed by Constants.SIGN_KEY[0].
            for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
                if (entry.getValue() != null) {
                    builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
            }
        }
        builder.append("nonce=").append(Constants.SIGN_KEY[0]);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte 0..255, so %02x yields two lowercase hex
                // digits; the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // The checked exception from getInstance becomes unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context context = AppUtil.getAppContext();
            // Looks up the app's own package; NameNotFoundException is wrapped as unchecked rather
            // than passed back to callers.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersion() {
        return getPackageInfo().versionCode;
    }

    public static String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 防止重复点击：距上次有效点击不足500ms时返回true
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Clicks at 1000, 1300 and 1600 ms return false, true and false. The rejected click at
        // 1300 does not move lastClickTime, so 1600 is measured from 1000. elapsedRealtime keeps
        // counting regardless of wall-clock changes.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void hinKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        // 容器控件（如CustomSearchView）把焦点交给了内部的输入框
        View focused = view.findFocus() != null ? view.findFocus() : view;
        InputMethodManager imm = (InputMethodManager) AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 调起系统安装界面；文件经 FileProvider（authority "aipeiyi"）共享
     */
    public static void installApk(File apkFile) {
        Context context = AppUtil.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "aipeiyi", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 读取 assets/area.json（[{areaid, parentid, name}]）存入 AreaEntity 表。
     * Runs on the calling thread; the rows are written only while the table is empty, so repeated
     * calls add no duplicates. The callback, when given, gets whether the table now holds the data.
     */
    public static void readAreaFromLocal(OnReadAreaListener listener) {
        boolean success = true;
        // An already filled table skips the import and still reports success. success turns false
        // only when something in the read, parse or save loop throws.
        if (LitePal.count(AreaEntity.class) == 0) {
            try (Reader reader = new InputStreamReader(AppUtil.getAppContext().getAssets().open("area.json"), StandardCharsets.UTF_8)) {
                JsonArray array = new JsonParser().parse(reader).getAsJsonArray();
                for (JsonElement element : array) {
                    JsonObject area = element.getAsJsonObject();
                    // Each element needs areaid and parentid as numbers and name as a string; a
                    // missing or mistyped field throws into the catch below.
                    new AreaEntity(area.get("areaid").getAsInt(), area.get("parentid").getAsInt(),
                            area.get("name").getAsString()).save();
                }
            } catch (Exception e) {
                LogUtils.e("readAreaFromLocal: " + e);
                success = false;
            }
        }
        if (listener != null) {
            listener.onResult(success);
        }
    }

    public interface OnReadAreaListener {
        void onResult(boolean success);
    }
}

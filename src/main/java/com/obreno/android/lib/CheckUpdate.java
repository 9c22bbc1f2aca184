/*
 * Checks for a newer app version. check fetches versionName and url on a new thread, compares
 * versionName with the installed version through isNewer, and posts the result back to the UI
 * thread unless the activity is finishing. The three public entry points share check and differ
 * only in how they show the result: a dialog only, a dialog or a toast, or text in a TextView.
 */
package com.obreno.android.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;

import org.json.JSONObject;

import es.dmoral.toasty.Toasty;

/**
 * 检查更新: 请求 /api/version ({"versionName","url"}), 与本机版本号比较
 */
public class CheckUpdate {
    private interface OnChecked {
        /**
         * versionName为null表示检查失败
         */
        void onChecked(String versionName, String url, boolean hasNew);
    }

    /**
     * Returns at once, and the callback runs later on the UI thread.
     */
    private static void check(final Activity activity, final OnChecked onChecked) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionName = null;
                String url = null;
                try {
                    // Any exception from the request or from parsing is caught and printed.
                    // Whichever of versionName and url had not yet been read stay null.
                    JSONObject jsonObject = new JSONObject(MyUntil.get().GetMessage(activity.getResources().getString(R.string.apeUrl) + "/api/version"));
                    versionName = jsonObject.getString("versionName");
                    url = jsonObject.getString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Final copies are needed because versionName and url are reassigned, and the
                // anonymous Runnable can only capture effectively final locals.
                final String finalVersionName = versionName;
                final String finalUrl = url;
                // The version comparison runs on the background thread, and a null versionName
                // gives hasNew false.
                final boolean hasNew = versionName != null && isNewer(versionName, Tools.getVersionName(activity));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the callback when the activity is closing, so no dialog or toast
                        // is shown on a window that is going away.
                        if (!activity.isFinishing()) {
                            onChecked.onChecked(finalVersionName, finalUrl, hasNew);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 按点分隔的数字逐段比较, 如 1.0.10 比 1.0.9 新
     */
    private static boolean isNewer(String server, String local) {
        // The dot is escaped because split takes a regular expression, and a bare dot would match
        // every character.
        String[] s = server.split("\\.");
        String[] l = local.split("\\.");
        // A missing segment counts as 0. For example, 1.0.10 against 1.0.9 gives 10 > 9, so true;
        // 1.2 against 1.2.0 matches in every segment, so false.
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? number(s[i]) : 0;
            int b = i < l.length ? number(l[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private static int number(String part) {
        // Strips every non-digit, so "3-beta" counts as 3 and a segment with no digits counts as
        // 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static void showUpdateDialog(final Activity activity, String versionName, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("最新版本 " + versionName + ", 当前版本 " + Tools.getVersionName(activity) + ", 是否下载更新?")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the url with ACTION_VIEW, which hands it to whatever app handles
                        // that link.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 有新版本时弹窗提示
     */
    public static void checkUpdate(final Activity activity) {
        check(activity, new OnChecked() {
            @Override
            public void onChecked(String versionName, String url, boolean hasNew) {
                // Does nothing when there is no update or the check failed.
                if (hasNew) showUpdateDialog(activity, versionName, url);
            }
        });
    }

    /**
     * 手动检查: 有新版本弹窗, 否则提示已是最新版本
     */
    public static void checkUpdateNeedShow(final Activity activity) {
        check(activity, new OnChecked() {
            @Override
            public void onChecked(String versionName, String url, boolean hasNew) {
                // hasNew is tested first, and it is always false when versionName is null, so the
                // failure branch is reached only after a failed check.
                if (hasNew) {
                    showUpdateDialog(activity, versionName, url);
                } else if (versionName == null) {
                    Toasty.error(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toasty.success(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 把检查结果写到textView
     */
    public static void checkUpdateWithTextView(Activity activity, final TextView textView) {
        check(activity, new OnChecked() {
            @Override
            public void onChecked(String versionName, String url, boolean hasNew) {
                // Shows one of three results: a failed check, a newer version with its name, or
                // already up to date.
                textView.setText(versionName == null ? "检查更新失败" : hasNew ? "发现新版本 " + versionName : "已是最新版本");
            }
        });
    }
}

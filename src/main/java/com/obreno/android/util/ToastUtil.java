/*
 * Shows messages through one lazily created Toast built with the application context. Later calls
 * only swap its text and show it again, so messages replace each other instead of queueing.
 */
package com.obreno.android.util;

import android.widget.Toast;

/**
 * Toast工具：始终复用同一个Toast，新消息替换旧消息
 */
public class ToastUtil {
    private static Toast toast;

    private ToastUtil() {
    }

    public static void showSingleToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(AppUtil.getAppContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}

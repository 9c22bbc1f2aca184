/*
 * A lazily created, process-wide singleton that remembers the current chat input box through a
 * weak reference, so holding it does not keep the EditText alive. getInstance ignores its context
 * argument.
 */
package com.obreno.android.chat.util;

import android.content.Context;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * 记住当前聊天页的输入框(表情面板往里插入表情用; 本应用的面板只有功能页, 没有表情页)
 */
public class GlobalOnItemClickManagerUtils {
    private static GlobalOnItemClickManagerUtils instance;
    private WeakReference<EditText> editTextRef;

    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        this.editTextRef = new WeakReference<>(editText);
    }
}

/*
 * A themed dialog whose only content is an indeterminate spinner, set up when it is constructed.
 */
package com.obreno.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框：只有一个转圈的 ProgressBar，点外部不消失
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The ProgressBar is built from the dialog's own context, so it picks up the given theme.
        setContentView(new ProgressBar(getContext()));
        setCanceledOnTouchOutside(false);
    }
}

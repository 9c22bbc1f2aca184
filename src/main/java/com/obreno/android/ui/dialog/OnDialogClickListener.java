/*
 * Callback interfaces for the sure and cancel buttons of the dialogs in this package.
 */
package com.obreno.android.ui.dialog;

/**
 * 弹窗中按钮点击监听
 */
public interface OnDialogClickListener {

    /**
     * 取消按钮监听
     */
    interface OnCancelClickListener {
        void onCancel();
    }

    /**
     * 确定按钮监听
     */
    interface OnSureClickListener {
        void onSure();
    }

}

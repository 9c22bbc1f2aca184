/* Stand-in for fingerth SYSDiaLogUtils (com.fingerth.supdialogutils, not served by any registry):
 * progress, success/error and confirm dialogs over android.app.ProgressDialog and AlertDialog.
 * One dialog is on screen at a time: showing another replaces it, and dismissProgress() closes
 * whichever is showing (callers close confirm dialogs and swap progress for error dialogs that way). */
package com.fingerth.supdialogutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class SYSDiaLogUtils {

    public enum SYSDiaLogType {
        DefaultTpye
    }

    /**
     * The callers take the second flag as the go-ahead: the button showing the first button text
     * ("确认", "已完成") gives (false, true), the button showing the second text ("取消", "未完成")
     * gives (true, false).
     */
    public interface ConfirmDialogListener {
        void onClickButton(boolean clickSecondButton, boolean clickFirstButton);
    }

    private static Dialog dialog;

    public static void showProgressDialog(Activity act, SYSDiaLogType type) {
        showProgressDialog(act, type, "加载中...");
    }

    public static void showProgressDialog(Activity act, SYSDiaLogType type, String msg) {
        ProgressDialog progress = new ProgressDialog(act);
        progress.setMessage(msg);
        progress.setCanceledOnTouchOutside(false);
        show(progress);
    }

    public static void dismissProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showSuccessDialog(Activity act, String title, boolean cancelable) {
        showSuccessDialog(act, title, null, cancelable);
    }

    public static void showSuccessDialog(Activity act, String title, String msg, boolean cancelable) {
        showSuccessDialog(act, title, msg, "确定", cancelable);
    }

    public static void showSuccessDialog(Activity act, String title, String msg, String btnText, boolean cancelable) {
        show(messageDialog(act, android.R.drawable.ic_dialog_info, title, msg, btnText, cancelable));
    }

    public static void showErrorDialog(Activity act, String title, String msg, boolean cancelable) {
        showErrorDialog(act, title, msg, "确定", cancelable);
    }

    public static void showErrorDialog(Activity act, String title, String msg, String btnText, boolean cancelable) {
        show(messageDialog(act, android.R.drawable.ic_dialog_alert, title, msg, btnText, cancelable));
    }

    public static void showConfirmDialog(Activity act, String title, String msg, String firstBtn, String secondBtn,
                                         ConfirmDialogListener listener) {
        showConfirmDialog(act, title, msg, firstBtn, secondBtn, true, true, listener);
    }

    /** canceledOnTouchOutside: a tap outside closes it; cancelable: the back key closes it. */
    public static void showConfirmDialog(Activity act, String title, String msg, String firstBtn, String secondBtn,
                                         boolean canceledOnTouchOutside, boolean cancelable,
                                         final ConfirmDialogListener listener) {
        AlertDialog confirm = new AlertDialog.Builder(act)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(firstBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClickButton(false, true);
                    }
                })
                .setNegativeButton(secondBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClickButton(true, false);
                    }
                })
                .create();
        confirm.setCancelable(cancelable);
        confirm.setCanceledOnTouchOutside(canceledOnTouchOutside);
        show(confirm);
    }

    private static AlertDialog messageDialog(Activity act, int icon, String title, String msg, String btnText, boolean cancelable) {
        AlertDialog d = new AlertDialog.Builder(act)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnText, null)
                .create();
        d.setCancelable(cancelable);
        return d;
    }

    private static void show(Dialog d) {
        dismissProgress();
        dialog = d;
        d.show();
    }
}

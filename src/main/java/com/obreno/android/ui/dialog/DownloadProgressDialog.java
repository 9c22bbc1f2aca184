/*
 * Download progress dialog with an optional title and content, a progress bar, and two buttons
 * whose text and color can be configured. The builder-style setters only store values. onCreate,
 * which Android runs on the first show, inflates the layout and copies those values into the
 * views, so text and color changes must come before show. The sure button only notifies its
 * listener and leaves the dialog open, while cancel notifies and then dismisses. setProgress
 * writes directly to the bar that onCreate finds.
 */
package com.obreno.android.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obreno.android.R;

/**
 * 下载进度弹窗
 * 确定按钮 取消按钮 可以更改 1.文字 2.颜色
 */
public class DownloadProgressDialog extends AlertDialog {

    private static final int DEFAULT_COLOR = Color.parseColor("#333333");
    private TextView tvTitle;
    private TextView tvContent;




    private Button btnCancel;
    private Button btnSure;

    private String title;
    private String content;
    private String sureText;
    private String cancelText;
    /**
     * 0 means not set, and initData then uses DEFAULT_COLOR, so a caller passing the int 0 also
     * gets DEFAULT_COLOR.
     */
    private int cancelTextColor = 0;
    private int sureTextColor = 0;

    private OnDialogClickListener.OnCancelClickListener cancelClickListener;
    private OnDialogClickListener.OnSureClickListener sureClickListener;

    private Context mContext;

    private ProgressBar progressBar;

    public DownloadProgressDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_progress);

        Window window = getWindow();
        if (window != null) {
            // With a transparent window background, only the inflated layout is drawn and the
            // default dialog frame is not.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            window.setAttributes(params);
        }
        /**
         * 设置点击外部不消失
         */
        setCanceledOnTouchOutside(false);
        // Order matters here, because initData and bindEvent both use the views that initView
        // looks up.
        initView();
        initData();
        bindEvent();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSure = (Button) findViewById(R.id.btn_sure);
        progressBar = (ProgressBar) findViewById(R.id.version_download_progressBar);
    }

    private void initData() {

        // A null or empty title sets the TextView to GONE, so it takes up no space; the content
        // field below works the same way.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);

            tvTitle.setText(title);

        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);

        }
        // The default labels 确定 and 取消 apply when no text was set for a button.
        if (TextUtils.isEmpty(sureText)) {
            btnSure.setText("确定");
        } else {
            btnSure.setText(sureText);
        }

        if (sureTextColor == 0) {
            btnSure.setTextColor(DEFAULT_COLOR);
        } else {
            btnSure.setTextColor(sureTextColor);
        }

        if (TextUtils.isEmpty(cancelText)) {
            btnCancel.setText("取消");
        } else {
            btnCancel.setText(cancelText);
        }

        if (cancelTextColor == 0) {
            btnCancel.setTextColor(DEFAULT_COLOR);
        } else {
            btnCancel.setTextColor(cancelTextColor);
        }

    }

    private void bindEvent() {
        // The dialog stays open after the sure callback; only the cancel button dismisses it.
        btnSure.setOnClickListener(view -> {
            if (sureClickListener != null) {
                sureClickListener.onSure();

            }
        });

        btnCancel.setOnClickListener(view -> {
            if (cancelClickListener != null) {
                cancelClickListener.onCancel();
            }
            // Dismiss runs after the listener call, and it runs even when no listener is set.
            dismiss();
        });
    }

    public DownloadProgressDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadProgressDialog setContent(String content) {
        this.content = content;
        return this;
    }



    public DownloadProgressDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public DownloadProgressDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DownloadProgressDialog setSureTextColor(int sureTextColor) {
        this.sureTextColor = sureTextColor;
        return this;
    }

    public DownloadProgressDialog setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }


    private int progress = 0;

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // progressBar is only assigned in onCreate, so the dialog must have been shown before this
        // is called; the value goes to ProgressBar unchanged.
        progressBar.setProgress(progress);


    }

    /**
     * 取消按钮监听
     *
     * @param cancelListener
     */
    public void setCancelClickListener(OnDialogClickListener.OnCancelClickListener cancelListener) {
        // The listener is read when the button is clicked, so it can be set either before or after
        // show.
        this.cancelClickListener = cancelListener;
    }

    /**
     * 确认按钮监听
     *
     * @param sureClickListener
     */
    public void setSureClickListener(OnDialogClickListener.OnSureClickListener sureClickListener) {
        // The listener is read when the button is clicked, so it can be set either before or after
        // show.
        this.sureClickListener = sureClickListener;
    }

}

/*
 * Confirm-style dialog whose title, content and two buttons are configured through chained setters
 * before show. The setters only store fields. onCreate inflates round_dialog, and initView copies
 * the stored values into the views, so changes made after the first show are not applied. The
 * single color field sets the content text color and is also the fallback for either button whose
 * own color is 0. Both buttons go through onClick, which calls the matching listener if one is set
 * and then dismisses.
 */
package com.obreno.android.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obreno.android.R;

/**
 * 自定义的alertDialog
 * 确定按钮 取消按钮 content都可以更改 1.文字 2.颜色 3.大小 4.对齐方式
 */
public class RoundDialog extends AlertDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnSure;

    private String title;
    private String content;
    private String sureText;
    private String cancelText;
    /**
     * 0 means not set; initView then uses the shared color field for this button instead.
     */
    private int cancelColor = 0;
    private int sureColor = 0;
    /**
     * Shared value: it is the content text color and also the default button text color, so
     * setContentColor also recolors any button that has no color of its own.
     */
    private int color = Color.parseColor("#333333");
    private int gravity = Gravity.START;
    /**
     * Passed to TextView.setTextSize(float), which reads the value as sp.
     */
    private float textSize = 12;

    private OnDialogClickListener.OnCancelClickListener cancelClickListener;
    private OnDialogClickListener.OnSureClickListener sureClickListener;

    public RoundDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A theme id of 0 lets AlertDialog choose its default dialog theme.
     */
    public RoundDialog(Context context) {
        this(context, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.round_dialog);

        Window window = getWindow();
        if (window != null) {
            // With a transparent window background, only the inflated layout is drawn and the
            // default dialog frame is not.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //背景是否可以点击
        setCanceledOnTouchOutside(false);
        // initView must run before initEvent, because initEvent registers listeners on the buttons
        // that initView finds.
        initView();
        initEvent();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
    }

    private void initEvent() {
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    private void initView() {

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnSure = (Button) findViewById(R.id.btn_sure);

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
        // Size, color and gravity are applied even when the content is empty and the view is
        // hidden.
        tvContent.setTextSize(textSize);
        tvContent.setTextColor(color);
        tvContent.setGravity(gravity);

        if (TextUtils.isEmpty(sureText)) {
            btnSure.setText("确定");
        } else {
            btnSure.setText(sureText);
        }

        // For example, with setContentColor(Color.RED) and no setSureTextColor call, the sure
        // label is also red.
        if (sureColor == 0) {
            btnSure.setTextColor(color);
        } else {
            btnSure.setTextColor(sureColor);
        }

        if (TextUtils.isEmpty(cancelText)) {
            btnCancel.setText("取消");
        } else {
            btnCancel.setText(cancelText);
        }

        if (cancelColor == 0) {
            btnCancel.setTextColor(color);
        } else {
            btnCancel.setTextColor(cancelColor);
        }

    }

    public RoundDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RoundDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public RoundDialog setContentColor(int color) {
        this.color = color;
        return this;
    }

    public RoundDialog setContentSize(float size) {
        this.textSize = size;
        return this;

    }

    public RoundDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public RoundDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public RoundDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public RoundDialog setSureTextColor(int sureColor) {
        this.sureColor = sureColor;
        return this;
    }

    public RoundDialog setCancelTextColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id match no case and are ignored.
        switch (view.getId()) {
            case R.id.btn_sure:
                if (sureClickListener != null) {
                    sureClickListener.onSure();
                }
                dismiss();
                break;
            case R.id.btn_cancel:

                if (cancelClickListener != null) {
                    cancelClickListener.onCancel();
                }
                dismiss();
                break;

        }
    }

    /**
     * 取消按钮监听
     *
     * @param cancelListener
     */
    public RoundDialog setCancelClickListener(OnDialogClickListener.OnCancelClickListener cancelListener) {
        // The listener is read at click time, so it can be set either before or after show.
        this.cancelClickListener = cancelListener;
        return this;
    }

    /**
     * 确认按钮监听
     *
     * @param sureClickListener
     */
    public RoundDialog setSureClickListener(OnDialogClickListener.OnSureClickListener sureClickListener) {
        // The listener is read at click time, so it can be set either before or after show.
        this.sureClickListener = sureClickListener;
        return this;
    }

}

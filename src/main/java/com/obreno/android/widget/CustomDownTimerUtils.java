/*
 * Drives a TextView from a CountDownTimer: on each tick it is disabled and shows a seconds label;
 * on finish it is relabelled and enabled.
 */
package com.obreno.android.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 验证码倒计时：计时期间按钮不可用并显示剩余秒数，结束后恢复
 */
public class CustomDownTimerUtils extends CountDownTimer {
    private final TextView textView;

    public CustomDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Adding 999 rounds up, so 59001 ms left shows 60 and 1 ms left still shows 1 rather than
        // 0.
        textView.setText(String.format(Locale.CHINA, "%d秒后重新获取", (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setEnabled(true);
    }
}

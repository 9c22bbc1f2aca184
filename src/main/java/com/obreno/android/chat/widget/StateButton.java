/*
 * An AppCompatButton with only the two standard constructors, adding no behaviour of its own.
 */
package com.obreno.android.chat.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 聊天输入栏的"发送"按钮。
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds no behaviour to AppCompatImageView; its three constructors only pass their arguments to the
 * superclass, so it inflates and draws like a plain image view.
 */
package com.obreno.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 首页消息入口图标
 */
public class NumberImageView extends AppCompatImageView {

    public NumberImageView(Context context) {
        super(context);
    }

    public NumberImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

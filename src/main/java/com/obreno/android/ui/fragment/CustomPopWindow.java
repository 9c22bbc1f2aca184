/*
 * A PopupWindow subclass whose shorter constructors chain down to the three-argument one, with a
 * null AttributeSet and a zero style attribute as defaults.
 */
package com.obreno.android.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public class CustomPopWindow extends PopupWindow {
    public CustomPopWindow(Context context){
        this(context,null);
    }

    public CustomPopWindow(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public CustomPopWindow(Context context, AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }
}

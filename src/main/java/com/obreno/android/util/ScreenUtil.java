/*
 * Converts dp to pixels with the display density.
 */
package com.obreno.android.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }
}

/* Stand-in for apkfuns LogUtils (com.apkfuns.logutils, not served by any registry): logs any object
 * to android.util.Log, tagged with the calling class; arrays are printed element by element. */
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

public class LogUtils {

    public static void d(Object msg) {
        Log.d(tag(), text(msg));
    }

    public static void w(Object msg) {
        Log.w(tag(), text(msg));
    }

    public static void e(Object msg) {
        Log.e(tag(), text(msg));
    }

    private static String text(Object msg) {
        return msg instanceof Object[] ? Arrays.deepToString((Object[]) msg) : String.valueOf(msg);
    }

    /** Simple name of the class that called d/w/e (two frames up from here). */
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 2 ? stack[2].getClassName() : "LogUtils";
        return name.substring(name.lastIndexOf('.') + 1);
    }
}

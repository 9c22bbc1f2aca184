/* Stand-in for the JPush SDK (not served by any registry): there is no push service here, so these calls do nothing.
   A push arrives as the broadcast that broadcast/MyReceiver handles. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}

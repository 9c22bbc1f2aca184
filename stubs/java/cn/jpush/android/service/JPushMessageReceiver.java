/* Stand-in for the JPush SDK (not served by any registry): the SDK's own receiver; pushes are handled by
   broadcast/MyReceiver, so this one does nothing. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

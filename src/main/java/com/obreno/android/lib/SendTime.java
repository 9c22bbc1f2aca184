/*
 * Runs one shared 60-second countdown on a Handler and posts a WaitTimeEvent each second;
 * CouldSend is true only while the count is zero.
 */
package com.obreno.android.lib;

import android.os.Handler;

import com.obreno.android.Events.WaitTimeEvent;

import org.greenrobot.eventbus.EventBus;

public class SendTime {
    private static SendTime sendTime;
    private final int WAIT_TIME = 60;
    private int nowWait = 0;

    public static SendTime get() {
        if (sendTime == null) {
            sendTime = new SendTime();
        }
        return sendTime;
    }

    public boolean CouldSend() {
        return nowWait == 0;
    }

    private void WaitTime() {
        if (nowWait > 0) {
            // The Handler binds to the calling thread's Looper, so StartWait needs a thread that
            // has one. Starting from 60, the events carry 59 down to 0 and then stop.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nowWait--;
                    EventBus.getDefault().post(new WaitTimeEvent(nowWait));
                    WaitTime();
                }
            }, 1000);
        }
    }

    public void StartWait() {
        nowWait = WAIT_TIME;
        WaitTime();
    }

}

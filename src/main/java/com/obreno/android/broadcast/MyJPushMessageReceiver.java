package com.obreno.android.broadcast;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 本广播接收器用于接收推送的消息
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
}

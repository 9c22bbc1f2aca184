/*
 * Receives push broadcasts and logs each one. For two actions it decodes the JSON extra into a
 * PushMessage with Gson and opens a screen: type 1 with a URL starts ShareDetailActivity, and type
 * 2 with a tid starts InterviewMessageDetailActivity. The same decoding and dispatch run when a
 * custom message arrives and when a notification is opened, so the two blocks must be kept alike.
 * Registration, notification arrival, rich-push callback and connection changes are only logged.
 */
package com.obreno.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obreno.android.bean.PushMessage;
import com.obreno.android.ui.activity.InterviewMessageDetailActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	public static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
        // Everything runs inside one try, so a malformed JSON extra or any other exception is
        // printed and swallowed, and onReceive returns normally.
        try {
            Bundle bundle = intent.getExtras();
            // With no extras there is nothing to read, so the broadcast is dropped without
            // logging.
            if (bundle == null){
                return;
            }
            LogUtils.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + intent.getStringExtra("extras"));
            // The literal is on the left of equals, so a null action matches no branch and reaches
            // the final else.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Gson returns null for a null or empty string, so a missing extra yields a null
                // pushMessage, which the check below skips.
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                //使用Gson解析自定义消息
                PushMessage pushMessage = new Gson().fromJson(extra, new TypeToken<PushMessage>() {
                }.getType());
                if (pushMessage != null) {
                    // Only types 1 and 2 act; any other type falls out of the switch and nothing
                    // is started.
                    switch (pushMessage.getType()) {
                        //公告
                        case 1:
                            if (!TextUtils.isEmpty(pushMessage.getUrl())) {
                                Intent intent1 = new Intent(context, ShareDetailActivity.class);
                                intent1.putExtra("url",pushMessage.getUrl());
                                // NEW_TASK is needed because the receiver's context is not an
                                // Activity, and starting an activity from it without this flag
                                // throws; CLEAR_TOP finishes any activities above an existing
                                // instance of the target in the task.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent1);
                            }
                            break;
                        //面试
                        case 2:
                            if (!TextUtils.isEmpty(pushMessage.getTid())) {
                                Intent intent1 = new Intent(context,InterviewMessageDetailActivity.class);
                                intent1.putExtra("invitationId",pushMessage.getTid());
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent1);
                            }
                            break;
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 if the id key is missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // This repeats the custom-message branch's decode and dispatch, now triggered by
                // the user opening the notification.
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                //使用Gson解析自定义消息
                PushMessage pushMessage = new Gson().fromJson(extra, new TypeToken<PushMessage>() {
                }.getType());
                if (pushMessage != null) {
                    switch (pushMessage.getType()) {
                        //公告
                        case 1:
                            if (!TextUtils.isEmpty(pushMessage.getUrl())) {
                                Intent intent1 = new Intent(context, ShareDetailActivity.class);
                                intent1.putExtra("url",pushMessage.getUrl());
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent1);
                            }
                            break;
                        //面试
                        case 2:
                            if (!TextUtils.isEmpty(pushMessage.getTid())) {
                                Intent intent1 = new Intent(context, InterviewMessageDetailActivity.class);
                                intent1.putExtra("invitationId",pushMessage.getTid());
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent1);
                            }
                            break;
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
	}
}

/*
 * Shows the current user's conversations from the local LitePal database in a swipeable list and
 * polls the server for new messages while the view exists. onCreateView registers with EventBus,
 * builds the adapter from BigMessage rows, and starts autoUpdate. Every waitTime milliseconds,
 * autoUpdate refreshes the adapter from the database and calls getAllMessage. getAllMessage
 * downloads messages newer than a cut-off on a worker thread, saves them, updates the list on the
 * UI thread, raises a notification per message and posts each message on EventBus. Opening a
 * conversation starts MainActivity with request code 3, and onActivityResult then marks it read;
 * onDestroyView unregisters and cancels pending polls.
 */
package com.obreno.android.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obreno.android.Adapter.Message_listitem_Adapter;
import com.obreno.android.Events.CreateNewMessage;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.chat.ui.activity.MainActivity;
import com.obreno.android.gson.Message;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.SwipeRecycleView;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BigMessage;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MessageFragment extends Fragment {
    private SwipeRecycleView recyclerView;
    private Message_listitem_Adapter adapter;
    /**
     * Polling delay in milliseconds read by autoUpdate each time it schedules. Being static,
     * setWaitTime and onActivityResult change it for every instance, and a new value applies only
     * from the next scheduling, not to a run already pending.
     */
    public static int waitTime = 6000;
    private List<BigMessage> bigMessageList;
    private NotificationManager notificationManager;
    /**
     * A single builder shared by all showNotification calls; each call overwrites title, text and
     * icons before building, so no per-message state survives between calls.
     */
    private NotificationCompat.Builder mBuilder;
    /**
     * Owns the pending poll runnable, which lets onDestroyView cancel the whole autoUpdate chain
     * with one call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_layout, null);
        recyclerView = (SwipeRecycleView) view.findViewById(R.id.message_layout_recyclerView);
        // EventBus throws if the same subscriber registers twice, so this relies on onDestroyView
        // unregistering before the view is created again.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with the current user's conversations ordered by lastMessage, newest
        // first, and later reloads itself through updateBigMessageWithDb.
        adapter = new Message_listitem_Adapter(
                DataSupport.where("UserId = ?", DBTools.getNowUser().getUserId())
                        .order("lastMessage desc")
                        .find(BigMessage.class),
                getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new Message_listitem_Adapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //点击了未读消息
                Intent it = new Intent(getActivity(), MainActivity.class);
                // Request code 3 routes the result to onActivityResult, which reads a
                // "BigMessageId" extra from the returned data.
                it.putExtra("BigMessageId", "" + adapter.checkItem(position));
                startActivityForResult(it, 3);
            }
        });
        // Both notificationManager and mBuilder must be set before autoUpdate, because any poll
        // may reach showNotification.
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(getActivity());
        // The first poll runs waitTime ms from now, not immediately.
        autoUpdate();//自动更新消息
        return view;
    }


    private void showNotification(String title, String Text, Bitmap bitmap) {
        mBuilder.setContentTitle(title)//设置通知栏标题
                .setContentText(Text)
                .setLargeIcon(bitmap)//设置通知栏显示的大图标
                .setSmallIcon(R.drawable.ape_icon)//  设置通知小ICON
                .setWhen(System.currentTimeMillis())
                .setTicker("有新消息!")
                .setDefaults(Notification.DEFAULT_SOUND);
        // The fixed id 10 makes each notification replace the previous one. With three messages in
        // a batch, only the one whose avatar finished loading last stays visible.
        notificationManager.notify(10, mBuilder.build());
    }


    /**
     * Reschedules itself after every run. The chain stops when getActivity() is null at
     * scheduling time or when onDestroyView removes the pending run.
     */
    private void autoUpdate() {
        if (this.getActivity() != null) {

            // The handler is bound to the main looper, so every run happens on the main thread.
            handler.postDelayed(new Runnable() {
                public void run() {
                    //execute the task
                    adapter.updateBigMessageWithDb();
                    getAllMessage();
                    autoUpdate();
                }
            }, waitTime);
        }
    }

    /**
     * Takes effect only when autoUpdate next schedules, since the pending run keeps the delay it
     * was posted with.
     */
    public static void setWaitTime(int waitTime) {
        MessageFragment.waitTime = waitTime;
    }

    /**
     * Fetches messages newer than a cut-off date. With no conversations, or no message not sent by
     * the user, the cut-off is three days ago. Otherwise it is the createTime of the newest message
     * not sent by the user (isMe = 0).
     */
    private void getAllMessage() {
        try {
            Date d = null;
            if (DataSupport.where("UserId = ?", DBTools.getNowUser().getUserId())
                    .find(BigMessage.class).size() == 0) {
                // 3 * 86400 * 1000 = 259,200,000 ms, which fits in an int, so the three-day offset
                // does not overflow before being subtracted.
                d = new Date(new Date().getTime() - 3 * 86400 * 1000);
            } else {
                System.out.println("DataSupport.findAll(com.obreno.android.userdb.Message.class).size() = "
                        + DataSupport.findAll(com.obreno.android.userdb.Message.class).size());
                // Only received messages (isMe = 0) move the cut-off, so messages the user sent
                // never hide incoming ones newer than the last received.
                com.obreno.android.userdb.Message mmm = DataSupport.where("Userid = ? and isMe = 0",
                        DBTools.getNowUser().getUserId())
                        .order("createTime desc")
                        .findFirst(com.obreno.android.userdb.Message.class);
                LogUtils.w(mmm);
                d = mmm != null ? mmm.getCreateTime()
                        : new Date(new Date().getTime() - 3 * 86400 * 1000);
            }
            // The anonymous Runnable can capture only effectively final locals, and d is assigned
            // in more than one branch, hence this copy.
            final Date finalDate = d;

            // The request runs on a new thread so the main thread is not blocked. Exceptions
            // inside it are caught by the inner try, not by the catches of this method.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MyUntil myUntil = MyUntil.get();
                        // The cut-off is sent as a path segment after conversion by
                        // Tools.DateToInstant.
                        String url = getResources().getString(R.string.apeUrl) + "/api/message/receive/"
                                + Tools.DateToInstant(finalDate);
                        String respose = myUntil.GetMessage(url);
                        // A body of exactly "[]" means nothing new and skips saving, UI updates
                        // and notifications. Any other body, such as a spaced empty array, is
                        // parsed and simply yields no iterations.
                        if (!respose.equals("[]")) {
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .create();

                            // This batch is kept in a local and then read inside the UI runnable
                            // below.
                            final List<Message> messageList = gson.fromJson(respose, new TypeToken<List<Message>>() {
                            }.getType());

                            // The batch is saved on the worker thread before the UI runnable is
                            // queued. If getActivity() is null here, the exception ends this run
                            // before anything reaches the UI.
                            DBTools.saveMessageToDB(messageList, getActivity());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Gson returns null for a body of "null", so later steps
                                        // guard against a null list. Any exception here jumps to
                                        // the outer catch and skips the notification and EventBus
                                        // steps.
                                        adapter.updateView(messageList);
                                        if (messageList != null) {
                                            System.out.println("com.obreno.android.Activity.MainActivity.viewPager.getCurrentItem() = "
                                                    + com.obreno.android.Activity.MainActivity.viewPager.getCurrentItem());
                                            for (Message message : messageList) {
                                                // One thread per message loads the avatar off the
                                                // main thread, then hands the bitmap back to the UI
                                                // thread, where showNotification touches the shared
                                                // builder.
                                                Thread a = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            final Bitmap bitmap;
                                                            // An empty avatar path falls back to the nologin
                                                            // drawable. A null path throws and is caught below,
                                                            // so only that message loses its notification.
                                                            if (message.getDisplayAvatorPath().equals("")) {
                                                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nologin, null);
                                                            } else {
                                                                MyUntil myUntil = MyUntil.get();
                                                                byte[] message_Avator = myUntil.GetUserAvator(message.getDisplayAvatorPath());
                                                                bitmap = Tools.byteToBitmap(message_Avator);
                                                            }
                                                            // If the fragment has been detached by the time the
                                                            // avatar loads, getActivity() returns null and the
                                                            // resulting exception is caught below.
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        showNotification(message.getDisplayName(), message.getText(), bitmap);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                a.start();

                                            }
                                        }
                                        // Posting starts right after the avatar threads are
                                        // started, without waiting for them to finish. A null list
                                        // makes the loop throw NullPointerException, which is
                                        // caught here.
                                        try {
                                            for (Message message : messageList) {
                                                EventBus.getDefault().post(message);
                                            }
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a notification with fixed title and text whose full-screen intent opens MainActivity
     * for the given conversation id. With request code 0 and FLAG_UPDATE_CURRENT, each call
     * replaces the extras of the same PendingIntent, and notify id 1 replaces the previous
     * notification.
     */
    private void notiftMessage(String id) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Creating a channel that already exists
            // just updates it, so repeating this on every call is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("channel_id_1",
                        "channel_name_1", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("BigMessageId", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pi = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(getActivity(), "default")
                    .setContentTitle("测试notification")//设置通知栏标题
                    .setContentText("This is content text") //消息内容
                    .setWhen(System.currentTimeMillis()) //发送时间
                    .setSmallIcon(R.mipmap.ic_launcher_round) //设置小图标
                    .setAutoCancel(false) //是否可以点击删除
                    .setFullScreenIntent(pi, true)
                    .build();
            mNotificationManager.notify(1, notification);//id（number）用来唯一识别这个通知，以便于你更新或者删除它。
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//解除EventBus绑定
        // Passing null removes every pending runnable on this handler, which ends the autoUpdate
        // chain. Worker threads already started by getAllMessage keep running and may still post
        // to the UI.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Reloads the list from the database, then rewrites the relative send time of each row that
     * currently has a bound view holder. Positions with no holder return null and are skipped.
     * Index i is read from adapter.bigMessageList, so positions must line up with that list.
     */
    private void updateTime() {
        try {
            adapter.updateBigMessageWithDb();
            for (int i = 0; i < adapter.getcount(); i++) {
                RecyclerView.ViewHolder recyclerView = this.recyclerView.findViewHolderForAdapterPosition(i);
                if (recyclerView != null && recyclerView instanceof Message_listitem_Adapter.ViewHolder) {
                    Message_listitem_Adapter.ViewHolder view = (Message_listitem_Adapter.ViewHolder) recyclerView;
                    view.sendTime.setText(Tools.DateWithNow(adapter.bigMessageList.get(i).getLastMessage()));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * MAIN delivery runs this on the main thread whatever thread posted the event, so starting an
     * activity here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startNewMessage(CreateNewMessage createNewMessage) {
        BigMessage bigMessage = createNewMessage.getBigMessage();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Uses the same extra key and request code as a row tap, so both paths end in the same
        // onActivityResult branch.
        intent.putExtra("BigMessageId", "" + bigMessage.getmyId());
        startActivityForResult(intent, 3);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so this branch runs for any result of request code 3.
        if (requestCode == 3) {
            adapter.updateBigMessageWithDb();
            adapter.BigMessageReaded(data.getStringExtra("BigMessageId"));
            // Restores the default 6000 ms delay for polls scheduled from now on.
            waitTime = 6000;
        }
    }
}

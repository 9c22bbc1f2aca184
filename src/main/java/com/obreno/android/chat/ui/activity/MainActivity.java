/*
 * Shows one chat conversation, chosen by the "BigMessageId" extra, and keeps it in step with live
 * traffic. Stored Message rows become MessageInfo items that are added to the static messageInfos
 * list and to chatAdapter in the same order, so adapter positions from click callbacks index
 * straight into messageInfos. Group history and incoming group messages are built on worker
 * threads and handed to the UI thread, while private history is built on the calling thread.
 * Outgoing messages arrive as MessageInfo events, are shown at once, then uploaded and posted on a
 * worker thread, and are saved locally only after the server answers with result true. Group
 * sender avatars and names are cached in userHashMap under the activity's own monitor.
 */
package com.obreno.android.chat.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obreno.android.Activity.ReturnBaseActivity;
import com.obreno.android.R;
import com.obreno.android.Until.MyUntil;
import com.obreno.android.chat.adapter.ChatAdapter;
import com.obreno.android.chat.adapter.CommonFragmentPagerAdapter;
import com.obreno.android.chat.enity.MessageInfo;
import com.obreno.android.chat.ui.ChatTime;
import com.obreno.android.chat.ui.fragment.ChatFunctionFragment;
import com.obreno.android.chat.util.GlobalOnItemClickManagerUtils;
import com.obreno.android.chat.util.MediaManager;
import com.obreno.android.chat.widget.EmotionInputDetector;
import com.obreno.android.chat.widget.NoScrollViewPager;
import com.obreno.android.chat.widget.StateButton;
import com.obreno.android.fragment.MessageFragment;
import com.obreno.android.gson.AllTypeInfo;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.KeyboardChangeListener;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BigMessage;
import com.obreno.android.userdb.Message;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MainActivity extends ReturnBaseActivity implements KeyboardChangeListener.KeyBoardListener {
    /**
     * Parallel to the adapter's items: every add to chatAdapter in this class is paired with an
     * add here, and changeTarget clears both together, so a position reported by the adapter is
     * also an index into this list.
     */
    private static List<MessageInfo> messageInfos;
    private static List<Message> messageList;
    //MediaPlayer
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Static, like chatList, chatAdapter and bigMessage, so the static changeTarget and LoadData
     * can reach them; they hold whatever the most recently created instance assigned.
     */
    private static AutofitTextView nameText;
    private int bottomStatusHeight = 0;
    private int listSlideHeight = 0;
    /**
     * Voice playback state kept between clicks: animationRes is the animated drawable for the
     * tapped item, res the still icon to restore, animView the view currently animating.
     */
    int animationRes = 0;
    int res = 0;
    AnimationDrawable animationDrawable = null;
    private ImageView animView;
    static Context context;
    private View rootView;
    private static EasyRecyclerView chatList;
    private ImageView emotionVoice;
    private EditText editText;
    private TextView voiceText;
    private ImageView emotionButton;
    private ImageView emotionAdd;
    private StateButton emotionSend;
    private NoScrollViewPager viewpager;
    private RelativeLayout emotionLayout;
    private ChatFunctionFragment chatFunctionFragment;

    private ArrayList<Fragment> fragments;
    private CommonFragmentPagerAdapter adapter;
    private EmotionInputDetector mDetector;
    private static ChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The conversation row being shown; nearly every load, send and receive path reads its id,
     * type, sender fields or avatar.
     */
    private static BigMessage bigMessage;
    /**
     * Sender id mapped to cached avatar and display name for group chats; it is read and written
     * only while holding this activity's monitor, since worker threads fill it.
     */
    private HashMap<String, User> userHashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.chat_activity_main);
            // Request code 1; recording permission is asked for up front, and the screen goes on
            // loading whether or not it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
            MessageFragment.setWaitTime(1000);
            userHashMap = new HashMap<>();
            messageInfos = new ArrayList<>();
            // Starts ChatTime from null before history loading hands it the times of labelled
            // messages.
            ChatTime.reCreate(null);
            context = this;
            nameText = (AutofitTextView) findViewById(R.id.title_name);
            Intent intent1 = getIntent();
            String bigMessageId = intent1.getStringExtra("BigMessageId");
            System.out.println(" bigMessageId = " + bigMessageId);
            // The conversation is looked up by the string extra; if no row matches, findFirst
            // yields null, the next call throws, and the catch below leaves the rest of setup
            // undone.
            bigMessage = DataSupport.where("Myid = ?", bigMessageId).findFirst(BigMessage.class);
            //未读信息全部变成已读
            bigMessage.NotReadToZero();
            // Saving right away persists the zeroed unread count before any messages are loaded.
            bigMessage.save();
            // The result is set this early so the caller receives this conversation's id even if
            // the activity ends without passing through onBackPressed, which sets the same result
            // again.
            Intent intent = new Intent();
            intent.putExtra("BigMessageId", "" + bigMessage.getmyId());
            setResult(RESULT_OK, intent);
            setReturnButton(bigMessage.getDisplayName());
            rootView = findViewById(R.id.chat_list_rootview);
            //主动下滑与软键盘适应
            getWindow().setSoftInputMode(32);
            chatList = (EasyRecyclerView) findViewById(R.id.chat_list);
            emotionVoice = (ImageView) findViewById(R.id.emotion_voice);
            editText = (EditText) findViewById(R.id.edit_text);
            voiceText = (TextView) findViewById(R.id.voice_text);
            emotionButton = (ImageView) findViewById(R.id.emotion_button);
            emotionAdd = (ImageView) findViewById(R.id.emotion_add);
            emotionSend = (StateButton) findViewById(R.id.emotion_send);
            viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
            emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);
            // Registered before initWidget, so the MessageInfo and gson Message subscribers below
            // are already active while history is still loading.
            EventBus.getDefault().register(this);

            initWidget();
            // This anonymous listener, not the activity's own onKeyboardChange, is the one
            // registered, so each keyboard show or hide scrolls to the newest item; with an empty
            // adapter the position passed is -1.
            KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
            keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
                @Override
                public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                    chatList.scrollToPosition(chatAdapter.getCount() - 1);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {

        Log.d("ChatActivity", "onKeyboardChange() called with: isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWidget() {
        try {
            // The pager holds a single page, the chat function fragment, so item 0 is the only
            // one.
            fragments = new ArrayList<>();
            chatFunctionFragment = new ChatFunctionFragment();
            fragments.add(chatFunctionFragment);

            adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(0);

            // The detector ties together the emotion panel, pager, list, edit text and the add,
            // send and voice controls; the scroll listener and onBackPressed call back into it.
            mDetector = EmotionInputDetector.with(this)
                    .setEmotionView(emotionLayout)
                    .setViewPager(viewpager)
                    .bindToContent(chatList)
                    .bindToEditText(editText)
                    .bindToEmotionButton(emotionButton)
                    .bindToAddButton(emotionAdd)
                    .bindToSendButton(emotionSend)
                    .bindToVoiceButton(emotionVoice)
                    .bindToVoiceText(voiceText)
                    .build();

            GlobalOnItemClickManagerUtils globalOnItemClickListener = GlobalOnItemClickManagerUtils.getInstance(MainActivity.this);
            globalOnItemClickListener.attachToEditText(editText);
            chatAdapter = new ChatAdapter(this);
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            chatList.setLayoutManager(layoutManager);
            chatList.setAdapter(chatAdapter);

            chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Reaching idle or starting a drag drops every pending callback and message on
                    // the adapter's handler.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            chatAdapter.handler.removeCallbacksAndMessages(null);
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            chatAdapter.handler.removeCallbacksAndMessages(null);
                            // A drag also closes the emotion panel and the soft keyboard.
                            mDetector.hideEmotionLayout(false);
                            mDetector.hideSoftInput();
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:

                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // Header, image and voice taps come back through itemClickListener with adapter
            // positions.
            chatAdapter.addItemClickListener(itemClickListener);
            // With no stored avatar, getAvator fetches the sender info first and loads messages
            // afterwards; otherwise loading starts at once.
            if (bigMessage.getAvatorPath() != null && !bigMessage.getAvatorPath().equals("")) {
                loadAllMessage();
            } else {
                getAvator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载所有信息
    private void loadAllMessage() {
        // Groups are told apart by comparing getType() with the group literal also checked in
        // getNewMessage. Group history arrives later from a worker thread, so for groups the
        // scroll below runs before any item exists and getGroupMessage scrolls again after each
        // one; private history is already in the adapter here.
        if (bigMessage.getType().equals("群聊")) {
            getGroupLoadMessage();
        } else {
            LoadData();
        }
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
    }

    //点击监听器
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onHeaderClick(View headerView, int position) {
            try {
                System.out.println("header click 0");
                // Opens the tapped item's header URL as a full-size image.
                Tools.showFullImage(headerView, MainActivity.this, messageInfos.get(position).getHeader());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onImageClick(View view, int position) {
            try {
                // Opens the tapped item's image URL, which is a local path for messages sent from
                // this screen and a server path otherwise.
                Tools.showFullImage(view, MainActivity.this, messageInfos.get(position).getImageUrl());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onVoiceClick(final ImageView imageView, final int position) {
            try {
                // Restores the previously animated view to its still icon using res from the last
                // click, which is why this runs before the switch overwrites res.
                if (animView != null) {
                    animView.setImageResource(res);
                    animView = null;
                }
                // 1: received message, 2: sent message
                switch (messageInfos.get(position).getType()) {
                    // For any type other than 1 or 2, animationRes and res keep their values from
                    // the previous click.
                    case 1:
                        animationRes = R.drawable.voice_left;
                        res = R.mipmap.icon_voice_left3;
                        break;
                    case 2:
                        animationRes = R.drawable.voice_right;
                        res = R.mipmap.icon_voice_right3;
                        break;
                }
                animView = imageView;
                animView.setImageResource(animationRes);
                // The drawable just set is cast to AnimationDrawable; if the cast fails, the catch
                // below stops playback from starting.
                animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();

                // When playback completes, the view held in animView returns to its still icon and
                // the played duration is written back into the item.
                MediaManager.playSound(messageInfos.get(position).getFilepath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        animView.setImageResource(res);
                        messageInfos.get(position).setVoiceTime(mediaPlayer.getDuration());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Avatar URL and display name of one group sender, stored in userHashMap under the sender id.
     */
    class User {
        private String avatorPath;
        private String disPlayName;

        public String getDisPlayName() {
            return disPlayName;
        }

        public void setDisPlayName(String disPlayName) {
            this.disPlayName = disPlayName;
        }

        public String getAvatorPath() {
            return avatorPath;
        }

        public void setAvatorPath(String avatorPath) {
            this.avatorPath = avatorPath;
        }
    }

    /**
     * Fetches the sender info off the UI thread and saves avatar and display name on bigMessage;
     * only then, on the UI thread, the title is reset and history loaded, so received private
     * items already get the fetched avatar as header.
     */
    private void getAvator() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                AllTypeInfo allTypeInfo = MyUntil.get().getInfoById(bigMessage.getSenderId(), MainActivity.this);
                bigMessage.setAvatorPath(allTypeInfo.getAvatorUrl());
                bigMessage.setDisplayName(allTypeInfo.getDisplayName());
                bigMessage.save();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.setReturnButton(bigMessage.getDisplayName());
                        loadAllMessage();
                    }
                });

            }
        }).start();
    }

    /**
     * Builds private history on the calling thread from all Message rows of this conversation,
     * oldest first by createTime.
     */
    private static void LoadData() {
        try {
            messageList = DataSupport.where("BigId = ?", "" + bigMessage.getmyId()).order("createTime asc").find(Message.class);
            for (int i = 0; i < messageList.size(); i++) {
                Message message = messageList.get(i);
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setDisplayName(message.getDisplayName());
                //处理信息时间
                if (i == 0) {
                    messageInfo.setTime(Tools.DateWithNow(message.getCreateTime()));
                    ChatTime.reCreate(message.getCreateTime());
                } else if (messageList.get(i).getCreateTime().getTime() - messageList.get(i - 1).getCreateTime().getTime() > 60000) {
                    messageInfo.setTime(Tools.DateWithNow(message.getCreateTime()));
                    ChatTime.reCreate(message.getCreateTime());
                } else {
                    System.out.println("Tools.DateToHourAndMin(date) = " + Tools.DateToHourAndMin(messageList.get(i).getCreateTime()));
                    System.out.println("Tools.DateToHourAndMin(date1) = " + Tools.DateToHourAndMin(messageList.get(i - 1).getCreateTime()));
                }
                getMessageToList(message, messageInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches this screen to another conversation from outside: both item lists are cleared, the
     * title replaced and history reloaded through LoadData, the private-history path, whatever the
     * new conversation's type. It needs an instance to have been created first, since it uses the
     * static fields set in onCreate and initWidget.
     */
    public static void changeTarget(BigMessage message) {
        chatAdapter.clear();
        messageInfos.clear();
        bigMessage = message;
        nameText.setText(message.getDisplayName());
        LoadData();
    }

    /**
     * Applies the same time-label rules as LoadData, but on a worker thread, because
     * getGroupMessage may call MyUntil.get().getInfoById for senders not yet cached, the same call
     * getAvator keeps off the UI thread.
     */
    private void getGroupLoadMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                messageList = DataSupport.where("BigId = ?", "" + bigMessage.getmyId()).order("createTime asc").find(Message.class);
                for (int i = 0; i < messageList.size(); i++) {
                    Message message = messageList.get(i);
                    MessageInfo messageInfo = new MessageInfo();
                    //处理信息时间
                    if (i == 0) {
                        messageInfo.setTime(Tools.DateWithNow(message.getCreateTime()));
                        ChatTime.reCreate(message.getCreateTime());
                    } else if (messageList.get(i).getCreateTime().getTime() - messageList.get(i - 1).getCreateTime().getTime() > 60000) {
                        messageInfo.setTime(Tools.DateWithNow(message.getCreateTime()));
                        ChatTime.reCreate(message.getCreateTime());
                    } else {
                        System.out.println("Tools.DateToHourAndMin(date) = " + Tools.DateToHourAndMin(messageList.get(i).getCreateTime()));
                        System.out.println("Tools.DateToHourAndMin(date1) = " + Tools.DateToHourAndMin(messageList.get(i - 1).getCreateTime()));
                    }
                    getGroupMessage(message, messageInfo);

                }
            }
        }).start();


    }

    /**
     * Fills one group item on a worker thread: own messages get the current user's avatar, others
     * get sender id and type and, for senders of the user type literal, the cached or freshly
     * fetched avatar and name. Only the final list and adapter updates go to the UI thread.
     */
    private void getGroupMessage(Message message, final MessageInfo messageInfo) {
        messageInfo.setGroup(true);
        if (message.getMe()) {
            messageInfo.setType(2);
            messageInfo.setSendState(5);
            messageInfo.setHeader(DBTools.getNowUser().getAvatorPath());
        } else {
            messageInfo.setType(1);
            messageInfo.setSenderId(message.getSenderId());
            messageInfo.setSenderType(message.getSenderType());
            messageInfo.setSendState(5);

            // Senders of any other type get no header or display name here.
            if (message.getSenderType().equals("用户")) {
                // Locks the activity, the same monitor the synchronized getUserAvator takes, so
                // each sender id is fetched at most once and the map is never written from two
                // threads at once.
                synchronized (this) {
                if (userHashMap.get(message.getSenderId()) != null) {
                    User user = userHashMap.get(message.getSenderId());
                    messageInfo.setHeader(user.getAvatorPath());
                    messageInfo.setDisplayName(user.getDisPlayName());
                } else {
                    AllTypeInfo allTypeInfo = MyUntil.get().getInfoById(message.getSenderId(), this);
                    messageInfo.setHeader(allTypeInfo.getAvatorUrl());
                    messageInfo.setDisplayName(allTypeInfo.getDisplayName());
                    User user = new User();
                    user.setAvatorPath(allTypeInfo.getAvatorUrl());
                    user.setDisPlayName(allTypeInfo.getDisplayName());
                    userHashMap.put(message.getSenderId(), user);
                }
                }
            }
        }
        resolveMessageMidea(message, messageInfo);
        // The posted runnables run in posting order, so messageInfos and the adapter grow in step
        // and in createTime order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAdapter.add(messageInfo);
                messageInfos.add(messageInfo);
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
            }
        });
    }

    /**
     * Private counterpart of getGroupMessage, run on the caller's thread: received items take the
     * conversation avatar from bigMessage, and the item is added and scrolled to immediately.
     */
    private static void getMessageToList(Message message, MessageInfo messageInfo) {
        if (message.getMe()) {
            messageInfo.setType(2);
            messageInfo.setSendState(5);
            messageInfo.setHeader(DBTools.getNowUser().getAvatorPath());
        } else {
            messageInfo.setType(1);
            messageInfo.setSenderId(message.getSenderId());
            messageInfo.setSenderType(message.getSenderType());
            messageInfo.setSendState(5);
            messageInfo.setHeader(bigMessage.getAvatorPath());

        }
        resolveMessageMidea(message, messageInfo);
        messageInfos.add(messageInfo);
        chatAdapter.add(messageInfo);
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
    }

    /**
     * A null media type means plain text; "image" stores the path as the image URL; every other
     * media type is treated as voice, with the stored path and audio time.
     */
    private static void resolveMessageMidea(Message message, MessageInfo messageInfo) {
        if (message.getMediaType() != null) {
            if (message.getMediaType().equals("image")) {
                messageInfo.setImageUrl(message.getMediapath());
            } else {
                messageInfo.setFilepath(message.getMediapath());
                messageInfo.setVoiceTime(message.getAudioTime());
            }
        } else {
            messageInfo.setContent(message.getText());
        }
    }

    /**
     * Handles an outgoing message on the main thread: the item is marked as the current user's
     * with send state 3 and shown at once, then a worker thread uploads any media, posts the
     * message and reports back on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(final MessageInfo messageInfo) {
        try {
            messageInfo.setHeader(DBTools.getNowUser().getAvatorPath());
            messageInfo.setType(2);
            messageInfo.setSendState(3);
            // An outgoing item gets a time label only when ChatTime.needShow accepts the current
            // time.
            if (ChatTime.needShow(new Date()))
                messageInfo.setTime(Tools.DateWithNow(new Date()));
            messageInfos.add(messageInfo);
            chatAdapter.add(messageInfo);
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String imgUrl = "";
                    String audioUrl = "";
                    // An image takes precedence: when both an image URL and a file path are set,
                    // only the image is uploaded and the message is posted as an image.
                    if (messageInfo.getImageUrl() != null) {
                        File downLoadFile = new File(messageInfo.getImageUrl());
                        System.out.println("file.exists() = " + downLoadFile.exists());
                        try {
                            // A failed or unparseable upload leaves imgUrl empty, and the message
                            // is then marked as failed without being posted.
                            JSONObject mediaResult = new JSONObject(MyUntil.get().PostFile(getResources().getString(R.string.apeUrl) + "/api/message/mediaFile", downLoadFile, "image"));
                            imgUrl = mediaResult.getString("path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (messageInfo.getFilepath() != null) {
                        File downLoadFile = new File(messageInfo.getFilepath());
                        System.out.println("file.exists() = " + downLoadFile.exists());
                        try {
                            JSONObject mediaResult = new JSONObject(MyUntil.get().PostFile(getResources().getString(R.string.apeUrl) + "/api/message/mediaFile", downLoadFile, "audio"));
                            audioUrl = mediaResult.getString("path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Stops when the chosen upload produced no path; text-only items skip this
                    // because both media fields are null.
                    if ((messageInfo.getImageUrl() != null && imgUrl.equals("")) || (messageInfo.getImageUrl() == null && messageInfo.getFilepath() != null && audioUrl.equals(""))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                messageInfo.setSendState(4);
                                chatAdapter.notifyDataSetChanged();
                            }
                        });
                        return;
                    }

                    // Request body: the text, or an empty string for media, the target id, target
                    // type and conversation type from bigMessage, plus the uploaded media URL and
                    // type, both empty strings for text.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("message", messageInfo.getContent() == null ? "" : messageInfo.getContent());
                    jsonObject.addProperty("targetId", bigMessage.getSenderId());
                    jsonObject.addProperty("targetType", bigMessage.getSenderType());
                    jsonObject.addProperty("type", bigMessage.getType());
                    if (messageInfo.getImageUrl() != null) {
                        jsonObject.addProperty("mediaFileUrl", imgUrl);
                        jsonObject.addProperty("mediaFileType", "image");
                    } else if (messageInfo.getFilepath() != null) {
                        jsonObject.addProperty("mediaFileUrl", audioUrl);
                        jsonObject.addProperty("mediaFileType", "audio");
                    } else {
                        jsonObject.addProperty("mediaFileUrl", "");
                        jsonObject.addProperty("mediaFileType", "");
                    }
                    // Taken before posting and reused as the saved row's createTime and the
                    // conversation's last-message time, so both agree.
                    final Date nowDate = new Date();
                    final String result = MyUntil.get().PostMessage(getResources().getString(R.string.apeUrl) + "/api/message", jsonObject.toString());
                    LogUtils.w(result);

                    final String finalImgUrl = imgUrl;
                    final String finalAudioUrl = audioUrl;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only a result field equal to "true" counts as success and any
                                // other value sets state 4; a reply that cannot be parsed is
                                // caught, which leaves the item at state 3 and the list
                                // unrefreshed.
                                JSONObject jsonObject1 = new JSONObject(result);
                                if (jsonObject1.getString("result").equals("true")) {
                                    messageInfo.setSendState(5);
                                    Message message1 = new Message();
                                    // The row stores the server media path, while the on-screen
                                    // item keeps its local path.
                                    message1.setBigId(bigMessage.getmyId());
                                    // Stored text is the content, or for media a placeholder
                                    // literal chosen by whether an image URL is set.
                                    message1.setText(messageInfo.getContent() == null ? (messageInfo.getImageUrl() == null ? "[语音]" : "[图片]") : messageInfo.getContent());
                                    message1.setCreateTime(nowDate);
                                    message1.setAudioTime((int) messageInfo.getVoiceTime());
                                    message1.setMe(true);
                                    // The last-message preview starts as nickname plus content and
                                    // is overwritten with an [image] or [audio] tag for media.
                                    bigMessage.setLastMessageText(DBTools.getNowUser().getNickName() + ": " + messageInfo.getContent());
                                    if (messageInfo.getImageUrl() != null) {
                                        message1.setMediaType("image");
                                        message1.setMediapath(finalImgUrl);
                                        bigMessage.setLastMessageText(DBTools.getNowUser().getNickName() + ": [image]");
                                    } else if (messageInfo.getFilepath() != null) {
                                        message1.setMediapath(finalAudioUrl);
                                        message1.setMediaType("audio");
                                        bigMessage.setLastMessageText(DBTools.getNowUser().getNickName() + ": [audio]");
                                    }
                                    // A row is saved only after the server accepted the message,
                                    // so sends that fail never reach the database.
                                    message1.save();
                                    bigMessage.setLastMessage(nowDate);
                                    bigMessage.save();
                                } else {
                                    messageInfo.setSendState(4);
                                }
                                chatAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }).start();
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Live messages arrive for every conversation and are matched to this one by id; group
     * messages are then handled on a worker thread, private ones on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewMessage(final com.obreno.android.gson.Message message) {
        // bigMessage's id must equal the hashCode of groupId joined to the current user id, or of
        // senderId, senderType and type joined to that user id; for example group "g1" and user
        // "u9" give "g1u9".hashCode().
        if ((message.getGroupId() + DBTools.getNowUser().getUserId()).hashCode() == MainActivity.bigMessage.getmyId() || (message.getSenderId() + message.getSenderType() + message.getType() + DBTools.getNowUser().getUserId()).hashCode() == MainActivity.bigMessage.getmyId()) {
            if (MainActivity.bigMessage.getType().equals("群聊")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getNewGroupMessage(message);
                    }
                }).start();

            } else {
                getNewPrivateMessage(message);

            }
        }
    }

    /**
     * Returns the cached sender info, or fetches, caches and returns it; synchronized on the
     * activity, the same lock getGroupMessage holds around userHashMap.
     */
    private synchronized User getUserAvator(String userId) {
        if(userHashMap.get(userId) != null){
            return userHashMap.get(userId);

        }else {
            AllTypeInfo allTypeInfo = MyUntil.get().getInfoById(userId, this);
            User user = new User();
            user.setAvatorPath(allTypeInfo.getAvatorUrl());
            user.setDisPlayName(allTypeInfo.getDisplayName());
            userHashMap.put(userId, user);
            return user;
        }


    }

    /**
     * Runs on the worker thread started by getNewMessage, so the sender lookup and any voice
     * duration probe finish before the item is posted to the UI thread.
     */
    private void getNewGroupMessage(com.obreno.android.gson.Message message) {
        //mediaFile为空就是文字
        final MessageInfo messageInfo = new MessageInfo();
        messageInfo.setHeader(getUserAvator(message.getSenderId()).getAvatorPath());
        // The second lookup for the name is answered from the cache filled by the first.
        messageInfo.setDisplayName(getUserAvator(message.getSenderId()).getDisPlayName());
        messageInfo.setType(1);
        messageInfo.setSenderId(message.getSenderId());
        messageInfo.setSenderType(message.getSenderType());
        messageInfo.setGroup(true);
        // The label uses the server createTime, parsed by Tools.InstantStringToDate.
        if (ChatTime.needShow(Tools.InstantStringToDate(message.getCreateTime()))) {
            messageInfo.setTime(Tools.DateWithNow(Tools.InstantStringToDate(message.getCreateTime())));
        }
        if (message.getMediaFile() == null) {
            messageInfo.setContent(message.getText());
        } else {
            if (message.getMediaFile().getType().equals("image")) {
                messageInfo.setImageUrl(message.getMediaFile().getPath());
            } else {
                messageInfo.setFilepath(message.getMediaFile().getPath());
                // Runs synchronously on this worker thread, so the item already holds its duration
                // when it is shown.
                readVoiceTime(messageInfo, message.getMediaFile().getPath(), "" + bigMessage.getmyId(), message.getCreateTime());
            }

        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageInfos.add(messageInfo);
                chatAdapter.add(messageInfo);
                // Only the new last position is announced as inserted, leaving earlier rows
                // untouched.
                chatAdapter.notifyItemInserted(chatAdapter.getAllData().size() - 1);
            }
        });
    }

    /**
     * Duration is not sent with the message, so the file is prepared from its path just to read
     * getDuration(), which goes into messageInfo and into the stored row of this received voice
     * message. The row is looked up by conversation id, isMe = 0 and createTime in epoch
     * milliseconds, so its createTime must match the server time to the millisecond. If no row
     * matches, the exception is caught and only the in-memory duration is kept.
     */
    private void readVoiceTime(MessageInfo messageInfo, String path, String bigId, String createTime) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            int time = mediaPlayer.getDuration();
            messageInfo.setVoiceTime(time);
            LogUtils.e(DataSupport.findLast(Message.class));
            Message savedMessage = DataSupport.where("BigId = ? and isMe = 0 and createTime = ?", bigId, "" + Tools.InstantStringToDate(createTime).getTime()).findFirst(Message.class);
            savedMessage.setAudioTime(time);
            savedMessage.save();

        } catch (Exception e) {
            LogUtils.e(mediaPlayer.getDuration());
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * Builds a received private item on the main thread; every branch sets type 1, the sender
     * fields and the conversation avatar as header, and the branches differ only in text, image
     * URL or voice path.
     */
    private void getNewPrivateMessage(com.obreno.android.gson.Message message) {
        //mediaFile为空就是文字
        final MessageInfo messageInfo = new MessageInfo();
        if (ChatTime.needShow(Tools.InstantStringToDate(message.getCreateTime()))) {
            messageInfo.setTime(Tools.DateWithNow(Tools.InstantStringToDate(message.getCreateTime())));
        }
        if (message.getMediaFile() == null) {
            messageInfo.setContent(message.getText());
            messageInfo.setType(1);
            messageInfo.setSenderId(message.getSenderId());
            messageInfo.setSenderType(message.getSenderType());
            messageInfo.setHeader(bigMessage.getAvatorPath());
        } else {
            if (message.getMediaFile().getType().equals("image")) {
                messageInfo.setImageUrl(message.getMediaFile().getPath());
                messageInfo.setType(1);
                messageInfo.setSenderId(message.getSenderId());
                messageInfo.setSenderType(message.getSenderType());
                messageInfo.setHeader(bigMessage.getAvatorPath());

            } else {
                // The voice item is added and shown below before its duration is known; the worker
                // thread fills it in and then refreshes the whole list.
                messageInfo.setFilepath(message.getMediaFile().getPath());
                final String mediaPath = message.getMediaFile().getPath();
                final String createTime = message.getCreateTime();
                final String bigId = "" + bigMessage.getmyId();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Same duration probe as the group path. This method runs on the main
                        // thread, because EventBus delivers getNewMessage on MAIN, so the probe
                        // runs on its own thread.
                        readVoiceTime(messageInfo, mediaPath, bigId, createTime);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                chatAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();

                messageInfo.setType(1);
                messageInfo.setSenderId(message.getSenderId());
                messageInfo.setSenderType(message.getSenderType());
                messageInfo.setHeader(bigMessage.getAvatorPath());

            }
        }
        // Added to both lists on the main thread, keeping them aligned with any items posted by
        // group loading.
        messageInfos.add(messageInfo);
        chatAdapter.add(messageInfo);
        chatAdapter.notifyDataSetChanged();
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
    }


    @Override
    public void onBackPressed() {
        try {
            if (!mDetector.interceptBackPress()) {
                Intent intent = new Intent();
                intent.putExtra("BigMessageId", "" + bigMessage.getmyId());
                setResult(RESULT_OK, intent);
                System.out.println("back");
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        try {
            chatList = (EasyRecyclerView) findViewById(R.id.chat_list);
            emotionVoice = (ImageView) findViewById(R.id.emotion_voice);
            editText = (EditText) findViewById(R.id.edit_text);
            voiceText = (TextView) findViewById(R.id.voice_text);
            emotionButton = (ImageView) findViewById(R.id.emotion_button);
            emotionAdd = (ImageView) findViewById(R.id.emotion_add);
            emotionSend = (StateButton) findViewById(R.id.emotion_send);
            viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
            emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);
            EventBus.getDefault().removeStickyEvent(this);
            EventBus.getDefault().unregister(this);
            bigMessage.NotReadToZero();
            bigMessage.save();
            mediaPlayer.release();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

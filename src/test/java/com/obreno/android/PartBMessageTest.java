/*
 * Exercises the conversation list in MessageFragment and the chat screen against the server's
 * state. MessageFragment polls on a timer whose period is the static MessageFragment.waitTime.
 * Tests therefore advance the main looper by that period and then wait for the list. The period is
 * 1000 ms while a chat is open and 6000 ms once the chat has returned its result. finish tears the
 * activities down and drains the looper so that no poll runs into the next test. Messages the app
 * sends are read back from the server's partB messages array.
 */
package com.obreno.android;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.fragment.MessageFragment;
import com.obreno.android.userdb.BigMessage;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B's conversation list (tab 2, polling) and the chat screen, against the stand-in server. */
public class PartBMessageTest extends AppTestBase {

    /** Logs parent1 in (PartBLoginTest) and waits until part B's MainActivity has built its tab fragments. */
    static ActivityController<MainActivity> loginToMain(AppTestBase test) {
        ActivityController<MainActivity> main = PartBLoginTest.loginToMain(test);
        // More than five fragments means the five tab pages and the menu are all attached, so
        // fragment() can find MessageFragment.
        await(() -> main.get().getSupportFragmentManager().getFragments().size() > 5);
        return main;
    }

    /**
     * Returns the first attached fragment of the given type; when there is none it throws
     * AssertionError naming the type, rather than returning null.
     */
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lets MessageFragment's poll come due and waits until the list holds {@code rows} rows. */
    private static RecyclerView poll(MainActivity main, int rows) {
        // The list is inside the fragment's view, so the fragment must already be created.
        RecyclerView list = fragment(main, MessageFragment.class).getView().findViewById(R.id.message_layout_recyclerView);
        // Advancing by one period lets the next scheduled poll run; the await then covers the
        // reply, which comes later.
        shadowOf(Looper.getMainLooper()).idleFor(MessageFragment.waitTime, TimeUnit.MILLISECONDS);
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static BigMessage conversation(String name) {
        // Returns null once the conversation is deleted, which the delete check relies on.
        return DataSupport.where("displayName = ?", name).findFirst(BigMessage.class);
    }

    /** Ends the activities (the fragment's poll chain stops once it is detached) and runs what is left queued. */
    static void finish(ActivityController<?>... controllers) {
        SYSDiaLogUtils.dismissProgress();   // it keeps the dialog shown last in a static
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // One more period lets the poll already queued run and find the fragment detached.
        shadowOf(Looper.getMainLooper()).idleFor(MessageFragment.waitTime, TimeUnit.MILLISECONDS);
    }

    @Test
    public void conversationListPollsShowsNewestFirstAndActsOnRows() throws Exception {
        ActivityController<MainActivity> main = loginToMain(this);
        // The first poll brings in parent1's three conversations.
        RecyclerView list = poll(main.get(), 3);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Incoming messages raise a notification, whose title may belong to any of the three
        // senders.
        await(() -> shadowOf(nm).getAllNotifications().size() > 0);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(shown).getContentTitle().toString().matches("启航艺术培训中心|张老师|乐乐爸爸"));

        // the next poll finds nothing newer ("[]") and the list is read back from the database
        poll(main.get(), 3);
        List<String> rows = texts(list);
        // The newest row's texts come first, beginning with its unread count.
        assertEquals("2", rows.get(0));
        assertEquals("启航美术家长群", rows.get(2));
        // Within a row the sender's name directly precedes its last message.
        assertEquals("张老师", rows.get(rows.indexOf("小明这周的画进步很大，记得完成作业哦。") - 1));
        // Newest first: the teacher's conversation sorts above the organization's.
        assertTrue(rows.indexOf("张老师") < rows.indexOf("启航艺术培训中心"));

        // swipe menu "标为未读" on the oldest row, then delete the middle one
        RecyclerView.ViewHolder oldest = list.findViewHolderForAdapterPosition(2);
        // The swipe action writes to LitePal at once, so the stored count can be checked without
        // waiting.
        oldest.itemView.findViewById(R.id.tv_to_unread).performClick();
        assertEquals(2, conversation("启航艺术培训中心").getNotRead());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_to_delete).performClick();
        // The row is removed from the database at once; idling lets the adapter update before it
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(conversation("张老师"));

        // drag the group's badge away: its unread count is cleared
        View badge = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qq_point);
        // All three events share one timestamp; going down, moving far away and lifting there
        // forms the drag that dismisses the badge.
        long t = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 300, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 300, 0));
        assertEquals(0, conversation("启航美术家长群").getNotRead());

        // a tap opens that conversation's chat
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(com.obreno.android.chat.ui.activity.MainActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets the conversation's LitePal id as a string extra, so the expected id is
        // turned into a string by concatenating it with "".
        assertEquals("" + conversation("启航美术家长群").getmyId(), chat.getStringExtra("BigMessageId"));
        finish(main);
    }

    @Test
    public void chatSendsTextAndImageReceivesAndPlaysVoice() throws Exception {
        ActivityController<MainActivity> main = loginToMain(this);
        RecyclerView list = poll(main.get(), 3);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Peeking leaves the intent queued for follow to start the chat; it is kept so the chat's
        // result can be returned to it at the end.
        Intent open = shadowOf(main.get()).peekNextStartedActivityForResult().intent;
        ActivityController<com.obreno.android.chat.ui.activity.MainActivity> chatController =
                follow(main.get(), com.obreno.android.chat.ui.activity.MainActivity.class);
        com.obreno.android.chat.ui.activity.MainActivity chat = chatController.get();
        View root = chat.getWindow().getDecorView();
        assertTrue(texts(root).contains("张老师"));
        assertTrue(texts(root).contains("小明这周的画进步很大，记得完成作业哦。"));
        // While a chat is open the list polls every second.
        assertEquals(1000, MessageFragment.waitTime);

        // an empty message can't be sent: the send button only shows while there is text
        EditText edit = chat.findViewById(R.id.edit_text);
        View send = chat.findViewById(R.id.emotion_send);
        assertEquals(View.GONE, send.getVisibility());
        edit.setText("好的，谢谢张老师");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // Sending clears the field, which hides the button again.
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, send.getVisibility());
        // Sending runs in the background, so both the server's copy and the local outgoing row are
        // waited for.
        await(() -> lastMessageTo("tch01") != null && "好的，谢谢张老师".equals(lastMessageTo("tch01").get("text").getAsString()));
        // Exactly one outgoing row shows the text was stored locally once.
        await(() -> DataSupport.where("isMe = 1").find(com.obreno.android.userdb.Message.class).size() == 1);

        // an image from the picker of the "+" panel: uploaded, then sent
        chat.findViewById(R.id.emotion_add).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emotion_layout).getVisibility());
        // The panel's entries appear only after it is laid out, hence the wait.
        await(() -> StartUpTest.withText(root, "图片") != null);
        StartUpTest.withText(root, "图片").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8 by 8 PNG in the cache directory acts as the picked file; its file URI returns as
        // the picker's result data.
        File png = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(() -> lastMessageTo("tch01").has("mediaFile"));
        JsonObject media = lastMessageTo("tch01").getAsJsonObject("mediaFile");
        assertEquals("image", media.get("type").getAsString());
        // The upload is looked up by the last path segment of the URL the image message carries.
        assertNotNull(StubServer.state().uploads.get(media.get("path").getAsString().replaceAll(".*/", "")));

        // the teacher answers with a voice note (a served file; the shadow player is told its length):
        // the poll brings it into this chat, a tap plays it
        String voiceUrl = media.get("path").getAsString();
        // The image URL is reused as the voice file, and the shadow player is told it lasts 3000
        // ms, which the chat shows as 3 seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(3000, 0));
        JsonObject voice = new JsonObject();
        voice.addProperty("to", "usr01");
        voice.addProperty("groupId", "");
        voice.addProperty("type", "私信");
        voice.addProperty("senderId", "tch01");
        voice.addProperty("senderType", "教师");
        voice.addProperty("displayName", "张老师");
        voice.addProperty("displayAvatorPath", "");
        voice.addProperty("text", "");
        // Instant.toString gives an ISO-8601 time; truncating to seconds drops the fraction.
        voice.addProperty("createTime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        JsonObject file = new JsonObject();
        file.addProperty("type", "audio");
        file.addProperty("path", voiceUrl);
        voice.add("mediaFile", file);
        JsonArray serverMessages = StubServer.state().obj("partB").getAsJsonArray("messages");
        serverMessages.add(voice);
        // Six seconds of looper time lets several one-second polls run while the chat is open.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        await(() -> StartUpTest.withText(root, "3\"") != null);
        serverMessages.remove(voice);   // received; the conversation list test counts parent1's messages
        View voiceRow = (View) StartUpTest.withText(root, "3\"").getParent();
        voiceRow.performClick();
        // The row's first child is the voice icon, which holds an AnimationDrawable only while the
        // clip plays.
        ImageView icon = (ImageView) ((ViewGroup) voiceRow).getChildAt(0);
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        // Four seconds outlasts the 3000 ms clip, after which the icon is a still drawable again.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);

        // back closes the open "+" panel first, then the chat; the list gets the conversation back and polls slowly again
        chat.onBackPressed();
        assertEquals(View.GONE, chat.findViewById(R.id.emotion_layout).getVisibility());
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        // Handing the chat's result back to MainActivity is what restores the slow poll period.
        shadowOf(main.get()).receiveResult(open, Activity.RESULT_OK, shadowOf(chat).getResultIntent());
        assertEquals(6000, MessageFragment.waitTime);
        finish(chatController, main);
    }

    /**
     * Keeps the last message in the server's array addressed to target, so the newest send wins;
     * returns null when none match.
     */
    private static JsonObject lastMessageTo(String target) {
        JsonObject last = null;
        for (JsonElement e : StubServer.state().obj("partB").getAsJsonArray("messages")) {
            // Every message in the array needs a "to" field, since a missing one makes get return
            // null here.
            if (target.equals(e.getAsJsonObject().get("to").getAsString())) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }
}

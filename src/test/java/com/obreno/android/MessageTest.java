/*
 * Launches to the main screen, opens the system messages from the message icon and checks them
 * against the server's message list. The first message's content is edited on the server and a
 * pull-to-refresh must show the new text, with the old text put back afterwards. Rows are then
 * tapped from last to first: a message with an empty url starts nothing, and the linked message
 * with the lowest index opens ShareDetailActivity with its url.
 */
package com.obreno.android;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.MessageActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.ui.fragment.SystemMessageFragment;
import com.obreno.server.StubServer;

import org.junit.Test;

import java.util.Arrays;

import static com.obreno.android.ResumeTest.shown;
import static com.obreno.android.ResumeTest.skipStarted;
import static com.obreno.android.ResumeTest.tap;
import static com.obreno.android.ResumeTest.tapRow;
import static com.obreno.android.ResumeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages: MessageActivity from the main screen's message icon. */
public class MessageTest extends AppTestBase {

    @Test
    public void systemMessagesListAndOpenTheirPage() {
        // This is the server's own message array, so editing an element below changes what the
        // next request returns.
        JsonArray all = StubServer.state().list("messages");
        MainActivity main = StartUpTest.launchToMain(this).get();
        skipStarted();
        tap(main.findViewById(R.id.niv_number_img));
        MessageActivity messages = follow(main, MessageActivity.class).get();
        assertEquals(Arrays.asList("系统消息", "面试邀约"), texts(messages.findViewById(R.id.li_title_list)));
        RecyclerView rows = shown(messages, SystemMessageFragment.class).getView().findViewById(R.id.rv_system_message_list);
        // One row per server message is expected before the contents are compared.
        waitFor(() -> rows.getChildCount() == all.size());
        for (int i = 0; i < all.size(); i++) {
            assertTrue(texts(rows).contains(all.get(i).getAsJsonObject().get("content").getAsString()));
        }
        JsonObject first = all.get(0).getAsJsonObject();
        String content = first.get("content").getAsString();
        first.addProperty("content", "本周六课程改到周日上午");
        try {
            ((XRecyclerView) rows).refresh();   // 下拉刷新：已显示的行换成新内容
            waitFor(() -> texts(rows).contains("本周六课程改到周日上午"));
        } finally {
            // Restored in finally, so the server's message comes back even when the wait for the
            // new text fails.
            first.addProperty("content", content);
        }

        int linked = -1;
        // Walking down from the last index leaves linked at the lowest index with a url; for
        // example, with urls at indices 1 and 3, linked ends at 1.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("url").getAsString().isEmpty()) {
                tapRow(rows, i);   // a message without a link stays here
                assertNull(shadowOf(messages).getNextStartedActivity());
            } else {
                linked = i;
            }
        }
        tapRow(rows, linked);
        assertEquals(all.get(linked).getAsJsonObject().get("url").getAsString(),
                follow(messages, ShareDetailActivity.class).getIntent().getStringExtra("url"));
    }
}

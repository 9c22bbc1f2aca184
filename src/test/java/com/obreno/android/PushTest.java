/*
 * Sends the two push broadcasts that the app's receiver routes and follows the activity each one
 * starts. A NOTIFICATION_OPENED extra of type 1 must open ShareDetailActivity in a new task, with
 * its web view loading the given URL. A MESSAGE_RECEIVED extra of type 2 with a tid must open
 * InterviewMessageDetailActivity showing that invitation's company and position from the stub
 * server.
 */
package com.obreno.android;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.obreno.android.ui.activity.InterviewMessageDetailActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.obreno.android.ResumeTest.settle;
import static com.obreno.android.ResumeTest.str;
import static com.obreno.android.ResumeTest.text;
import static com.obreno.android.ResumeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush routing: the broadcasts the push service delivers to broadcast/MyReceiver. */
public class PushTest extends AppTestBase {

    @Test
    public void pushOpensTheWebPageOrTheInvitation() {
        String url = server.url() + "page/article/a17";
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":1,\"url\":\"" + url + "\"}"));
        // settle lets the main looper deliver the broadcast and run the receiver before the
        // started activity is read.
        settle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), page.getComponent().getClassName());
        // A start made from a receiver has no activity task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK on the intent.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        WebView web = Robolectric.buildActivity(ShareDetailActivity.class, page).setup().get().findViewById(R.id.wv_information_content);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        JsonObject invitation = StubServer.state().find("invitations", "tid", "i3");
        app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"type\":2,\"tid\":\"i3\"}"));
        settle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(InterviewMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        View shown = Robolectric.buildActivity(InterviewMessageDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        // The detail page loads the invitation from the server, so the company name is polled
        // until it matches the stored record.
        waitFor(() -> text(shown, R.id.tv_company_name).equals(str(invitation, "orgname")));
        assertEquals(str(invitation, "position"), text(shown, R.id.tv_company_jobs));
    }

    /** What the JPush service broadcasts to the app's receiver (category = the app's package). */
    private static Intent push(String action, String extra) {
        // The extra carries the JSON payload as a string, and its type field selects which screen
        // opens.
        return new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
    }
}

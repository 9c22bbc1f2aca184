/*
 * Tests the interview invitations of a logged-in teacher: paging and refreshing the list, opening
 * a detail and checking its fields, reaching the list from the message screen without login,
 * dialling the contact from the detail, and a detail opened with an unknown id. Expected values
 * are read straight from the stub server's invitations of that user, so the assertions follow the
 * seed data and its order. Navigation and waiting steps come from ResumeTest, and follow from the
 * base class starts each screen the app asked for.
 */
package com.obreno.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obreno.android.ui.activity.InterviewMessageDetailActivity;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.MessageActivity;
import com.obreno.android.ui.activity.PersonActivity;
import com.obreno.android.ui.dialog.RoundDialog;
import com.obreno.android.ui.fragment.ResumeInterviewFragment;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.obreno.android.ResumeTest.logIn;
import static com.obreno.android.ResumeTest.openPerson;
import static com.obreno.android.ResumeTest.openResumeCentre;
import static com.obreno.android.ResumeTest.settle;
import static com.obreno.android.ResumeTest.shown;
import static com.obreno.android.ResumeTest.skipStarted;
import static com.obreno.android.ResumeTest.str;
import static com.obreno.android.ResumeTest.tap;
import static com.obreno.android.ResumeTest.tapRow;
import static com.obreno.android.ResumeTest.text;
import static com.obreno.android.ResumeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interview invitations: the list with its pages, the login it needs, the detail and its phone link. */
public class InterviewTest extends AppTestBase {

    @Test
    public void invitationListPagesRefreshesAndOpensDetail() {
        // The seed must give the teacher more than one page of invitations, or the paging steps
        // below would not load a second page.
        List<JsonObject> mine = invitationsOf(ResumeTest.teacher());
        assertTrue(mine.size() > 10);
        PersonActivity person = openPerson(logIn(this, ResumeTest.TEACHER));
        tap(openResumeCentre(person).getView().findViewById(R.id.tv_resume_interview_invitation));
        XRecyclerView rows = shown(person, ResumeInterviewFragment.class).getView().findViewById(R.id.rv_interview_list);
        // The first page holds 10 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);

        rows.smoothScrollToPosition(9);   // the scroll stops at the last row: next page
        // One more page brings the count to all of the user's invitations, which requires the user
        // to have at most 20.
        waitFor(() -> rows.getAdapter().getItemCount() == mine.size());
        // Refreshing drops the loaded pages and reloads page one, back to 10 rows.
        rows.refresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 10);

        // Row 0 is expected to be the first invitation in the stub's list order.
        JsonObject first = mine.get(0);
        tapRow(rows, 0);
        InterviewMessageDetailActivity detail = follow(person, InterviewMessageDetailActivity.class).get();
        // The detail receives only the invitation's tid as an extra and loads the rest itself; the
        // organisation name showing marks that load as done.
        assertEquals(str(first, "tid"), detail.getIntent().getStringExtra("invitationId"));
        View page = detail.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_company_name).equals(str(first, "orgname")));
        // The fields are compared as one joined string so a failure shows all of them at once; the
        // contact line is the phone, a space, then the contact name.
        assertEquals(str(first, "position") + "|" + str(first, "salary") + "|" + str(first, "interviewtime") + "|"
                        + str(first, "address") + "|" + str(first, "phone") + " " + str(first, "contact"),
                text(page, R.id.tv_company_jobs) + "|" + text(page, R.id.tv_company_salary) + "|" + text(page, R.id.tv_interview_time)
                        + "|" + text(page, R.id.tv_interview_address) + "|" + text(page, R.id.tv_interview_concat));
    }

    @Test
    public void invitationTabWithoutLoginLeadsToLogin() {
        // Started with no stored user.
        MainActivity main = StartUpTest.launchToMain(this).get();
        skipStarted();
        tap(main.findViewById(R.id.niv_number_img));
        MessageActivity messages = follow(main, MessageActivity.class).get();
        // The second child of the title list is the invitation tab's header.
        tap(((ViewGroup) messages.findViewById(R.id.li_title_list)).getChildAt(1));
        ResumeInterviewFragment tab = shown(messages, ResumeInterviewFragment.class);
        // The list's header is not shown while no one is logged in.
        assertTrue(!tab.getView().findViewById(R.id.rl_header).isShown());

        ((XRecyclerView) tab.getView().findViewById(R.id.rv_interview_list)).refresh();
        // Refreshing without a login shows a RoundDialog instead of loading; its confirm button
        // leads to the login screen.
        settle();
        RoundDialog dialog = (RoundDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_sure));
        follow(messages, LoginActivity.class);
    }

    @Test
    public void invitationDetailDialsTheContact() {
        JsonObject second = invitationsOf(ResumeTest.teacher()).get(1);
        MainActivity main = logIn(this, ResumeTest.TEACHER);
        skipStarted();
        tap(main.findViewById(R.id.niv_number_img));
        MessageActivity messages = follow(main, MessageActivity.class).get();
        tap(((ViewGroup) messages.findViewById(R.id.li_title_list)).getChildAt(1));
        RecyclerView rows = shown(messages, ResumeInterviewFragment.class).getView().findViewById(R.id.rv_interview_list);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        tapRow(rows, 1);
        InterviewMessageDetailActivity detail = follow(messages, InterviewMessageDetailActivity.class).get();
        TextView contact = detail.findViewById(R.id.tv_interview_concat);
        // The contact text turns into a Spannable once the detail has loaded and linked the
        // number, so a touch can hit the link.
        waitFor(() -> contact.getText() instanceof Spannable);

        long t = SystemClock.uptimeMillis();   // a finger on the phone number
        // Down and up two pixels inside the text's padding land on its first characters, where the
        // phone number starts, as the contact line begins with it.
        contact.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, contact.getTotalPaddingLeft() + 2, contact.getTotalPaddingTop() + 2, 0));
        contact.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, contact.getTotalPaddingLeft() + 2, contact.getTotalPaddingTop() + 2, 0));
        // The first touch asks for the phone permission before anything else happens.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is played back by hand as the system's answer to the request; the app then
        // shows a dialog with the number.
        detail.onRequestPermissionsResult(105, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        RoundDialog dialog = (RoundDialog) ShadowDialog.getLatestDialog();
        settle();
        // The dialog's content is read only after the looper has settled.
        assertEquals(str(second, "phone"), text(dialog.getWindow().getDecorView(), R.id.tv_content));
        skipStarted();
        tap(dialog.findViewById(R.id.btn_sure));
        // Confirming starts a dial intent, not a call; its URI's scheme-specific part is the
        // invitation's phone.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(str(second, "phone"), dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void organisationOfAnUnknownInvitationOpensNothing() {
        // An id that no stub invitation has, so the detail has no organisation to open.
        Intent open = new Intent(app, InterviewMessageDetailActivity.class).putExtra(InterviewMessageDetailActivity.INVITATION_ID, "no-such-tid");
        InterviewMessageDetailActivity detail = Robolectric.buildActivity(InterviewMessageDetailActivity.class, open).setup().get();
        tap(detail.findViewById(R.id.lt_interview_org));
        // Tapping the organisation block must start no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Filters the stub's invitations by userId and keeps the server's order, which the list tests
     * rely on when they compare row 0 and row 1.
     */
    private static List<JsonObject> invitationsOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : StubServer.state().list("invitations")) {
            if (str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}

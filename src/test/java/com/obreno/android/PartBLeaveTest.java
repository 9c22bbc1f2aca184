/*
 * Robolectric tests cover part B's leave requests. They follow the path from the side menu through
 * choosing a child and a lesson to the form, then cover the class-time choice, sending, and the
 * child's list of requests with their state. openLeaveForm walks that path. Results are read back
 * from the StubServer's askLeaves list through leaves and leave. One test removes a lesson both
 * locally and on the server, then checks that the list still shows the other requests. Two tests
 * check refusals: an empty reason, and backing out of the child choice.
 */
package com.obreno.android;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obreno.android.Activity.AddAskLeaveActivity;
import com.obreno.android.Activity.AskForLeaveChooseLession;
import com.obreno.android.Activity.AskLeaveDetailActivity;
import com.obreno.android.Activity.ChooseStudentActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.userdb.LessionDB;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.obreno.android.PartBChildrenTest.chooseChild;
import static com.obreno.android.PartBChildrenTest.list;
import static com.obreno.android.PartBChildrenTest.menu;
import static com.obreno.android.PartBChildrenTest.pick;
import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B leave requests, from the side menu's 请假 through the child and the lesson to the form; the requests' list. */
public class PartBLeaveTest extends AppTestBase {

    @Test
    public void leaveIsAskedForAChildsLessonAndListedWithItsState() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        // Child row 0 is the child enrolled in the lesson named here.
        AddAskLeaveActivity form = openLeaveForm(main, 0, "Scratch趣味编程");
        // six class times: two held, then the first one to come is preselected
        TextView time = form.findViewById(R.id.add_askleave_chooseIndex_text);
        await(() -> time.getText().toString().endsWith("第3节"));
        form.findViewById(R.id.add_askleave_chooseIndex_layout).performClick();
        PartBChildrenTest.idle();
        // The class-time picker is a list dialog, and its adapter holds one entry per class time.
        ListAdapter choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(6, choices.getCount());
        // Entry 1 is a held class, and its label ends with the held marker.
        assertTrue(choices.getItem(1).toString().endsWith("已上课"));
        // pick takes a zero-based index: 4 chooses the fifth entry, so the text shows 第5节, and the
        // server stores timeListIndex 4.
        pick(4);
        assertTrue(time.getText().toString().endsWith("第5节"));
        ((EditText) form.findViewById(R.id.add_askleave_reason)).setText("家里有事");
        form.findViewById(R.id.add_askleave_send).performClick();
        // Sending is asynchronous, so the test polls the server's list for a request with this
        // reason before reading its fields.
        await(() -> leave("家里有事") != null);
        assertEquals("cls004", leave("家里有事").get("classId").getAsString());
        assertEquals(4, leave("家里有事").get("timeListIndex").getAsInt());
        await(() -> "请假申请成功,请等待审批".equals(ShadowToast.getTextOfLatestToast()));

        // the child's requests (a screen no other screen opens) with their state
        Intent show = new Intent(app, AskLeaveDetailActivity.class).putExtra("studentId", "stu01");
        // Built directly with the child's id as the "studentId" extra.
        AskLeaveDetailActivity requests = Robolectric.buildActivity(AskLeaveDetailActivity.class, show).setup().get();
        RecyclerView rows = list(requests, R.id.askleave_detail_beforeleave);
        // The child has three requests: two from the seed and the one just sent.
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(rowTexts(rows).containsAll(Arrays.asList("原因:周末回老家", "原因:学校有活动", "原因:家里有事", "少儿创意美术", "Scratch趣味编程", "王小明")));
        View approved = row(rows, 0);
        assertEquals("原因:周末回老家", ((TextView) approved.findViewById(R.id.leave_item_reason)).getText().toString());
        // Row 0 is the approved request, and its status image must come from the icon_access
        // drawable.
        assertEquals(R.drawable.icon_access, shadowOf(((ImageView) approved.findViewById(R.id.leave_item_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void requestForAWithdrawnLessonDoesNotBreakTheList() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        menu(main, R.id.nav_ASK_FOR_LEAVE);
        chooseChild(main, 0);   // stores the children
        // no lesson stored here, and the server no longer has Scratch趣味编程 (cls004, asked for in ask02)
        DataSupport.deleteAll(LessionDB.class);
        JsonArray classes = StubServer.state().obj("partB").getAsJsonArray("classes");
        classes.remove(classes.get(3));
        Intent show = new Intent(app, AskLeaveDetailActivity.class).putExtra("studentId", "stu01");
        RecyclerView rows = list(Robolectric.buildActivity(AskLeaveDetailActivity.class, show).setup().get(), R.id.askleave_detail_beforeleave);
        // Two rows are expected: the request for the removed lesson is left out, while the others
        // still show their lesson and reason.
        await(() -> rows.getAdapter().getItemCount() == 2 && rowTexts(rows).containsAll(Arrays.asList("少儿创意美术", "原因:周末回老家")));
    }

    @Test
    public void emptyReasonIsRefused() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        AddAskLeaveActivity form = openLeaveForm(main, 1, "中国舞基础");
        TextView time = form.findViewById(R.id.add_askleave_chooseIndex_text);
        // Waits for any class time to be chosen, so the form is complete except for the reason.
        await(() -> time.getText().toString().endsWith("节"));
        // The server's request count is taken before sending, so the test can prove that nothing
        // was added.
        int before = leaves().size();
        form.findViewById(R.id.add_askleave_send).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请填写请假原因"));
        // The refusal happens before anything reaches the server, so the count is unchanged.
        assertEquals(before, leaves().size());
    }

    @Test
    public void noChildChosenOpensNothing() {
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        // Clearing any queued intents makes the intent read next the one that the menu tap asked
        // for.
        shadowOf(main).clearNextStartedActivities();
        menu(main, R.id.nav_ASK_FOR_LEAVE);
        Intent asked = shadowOf(main).getNextStartedActivity();
        ChooseStudentActivity choose = Robolectric.buildActivity(ChooseStudentActivity.class, asked).setup().get();
        choose.findViewById(R.id.return_button).performClick();
        assertTrue(choose.isFinishing());
        // The chooser's result, given after its return button, is relayed back. MainActivity must
        // then ask for no further screen.
        shadowOf(main).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** 请假 → the child at that row → the lesson of that name → the form. */
    static AddAskLeaveActivity openLeaveForm(MainActivity main, int child, String lesson) {
        // Each step asks for the next screen and is followed in turn: the menu, the child's
        // chooser, then the lesson list.
        menu(main, R.id.nav_ASK_FOR_LEAVE);
        chooseChild(main, child);
        AskForLeaveChooseLession lessons = follow(main, AskForLeaveChooseLession.class).get();
        RecyclerView rows = list(lessons, R.id.choose_askclass_recyclerview);
        // The first row whose texts contain the lesson name is clicked; if no row matches, the
        // test fails with an AssertionError.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (texts(row).contains(lesson)) {
                row.performClick();
                return follow(lessons, AddAskLeaveActivity.class).get();
            }
        }
        throw new AssertionError(lesson + " not listed");
    }

    static JsonArray leaves() {
        return StubServer.state().obj("partB").getAsJsonArray("askLeaves");
    }

    static JsonObject leave(String reason) {
        // Returns the first request with this reason, or null if there is none. Each test uses a
        // reason of its own.
        for (JsonElement e : leaves()) {
            if (reason.equals(e.getAsJsonObject().get("reason").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

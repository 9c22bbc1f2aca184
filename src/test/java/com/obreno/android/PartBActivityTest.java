/*
 * Robolectric tests drive part B's activity screens against the stub server: the tab-3 list with
 * detail, payment and sign-up, the create-activity form, and the "我的活动" lists. Each test logs in
 * through a shared helper and follows every screen a click starts. Results from a finished screen
 * are handed back to the caller with receiveResult, using the intent that was peeked or taken when
 * it started. Each outcome is checked twice: on screen, through view texts, dialogs and toasts,
 * and in the stub server's JSON under "partB". The row, fillRow, find and pickTime helpers hide
 * the list and dialog mechanics.
 */
package com.obreno.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obreno.android.Activity.ActivityDetailsActivity;
import com.obreno.android.Activity.ChooseTimeActivity;
import com.obreno.android.Activity.CreateActivityActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.MyCreateActivity;
import com.obreno.android.Activity.PayActiivty;
import com.obreno.android.fragment.ActivityPageFragment;
import com.obreno.android.fragment.MyCreateActivityFragment;
import com.obreno.android.fragment.MyJoinFragment;
import com.obreno.android.fragment.MyPageFragment;
import com.obreno.android.lib.Tools;
import com.obreno.server.StubServer;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B's activities: the tab-3 list, detail and sign-up, creating one, and "我的活动". */
public class PartBActivityTest extends AppTestBase {

    /**
     * Returns the first entry in the server's partB activities whose field key, read as a string,
     * equals value. An entry that has no such field makes get return null, so the call then fails.
     */
    private static JsonObject serverActivity(String key, String value) {
        for (JsonElement e : StubServer.state().obj("partB").getAsJsonArray("activities")) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Returns null when nothing matches. Callers chain straight onto the result, so a miss
        // ends the test with an exception.
        return null;
    }

    /** The position of the list row showing {@code text}, as its adapter builds the rows. */
    private static int row(ListView list, String text) {
        // Only rows the adapter reports are searched, whether or not the ListView has laid them
        // out.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position. The text
            // must equal one whole entry of the row's texts; a substring does not count.
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        // Failing here, rather than returning -1, names the missing text in the test report.
        throw new AssertionError(text + " not listed");
    }

    @Test
    public void activitiesTabListsOpensDetailAndSignsUp() {
        // Part B's main screen after login, with its fragments added.
        ActivityController<MainActivity> main = PartBMessageTest.loginToMain(this);
        ListView list = PartBMessageTest.fragment(main.get(), ActivityPageFragment.class).getView().findViewById(R.id.activity_page_listview);
        // The list fills asynchronously from the server, so the test waits for at least four rows
        // before reading them.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        ListAdapter adapter = list.getAdapter();
        assertTrue(texts(adapter.getView(row(list, "夏日家庭音乐会"), null, list)).contains("已结束"));
        int row = row(list, "亲子户外写生");
        assertTrue(texts(adapter.getView(row, null, list)).contains("未开始"));

        // The row index serves as both position and id for the click.
        list.performItemClick(adapter.getView(row, null, list), row, row);
        ActivityController<ActivityDetailsActivity> details = follow(main.get(), ActivityDetailsActivity.class);
        View screen = details.get().getWindow().getDecorView();
        // The organizer line appears only after the detail data has loaded, so the test waits for
        // it before reading the other fields.
        await(() -> texts(screen).contains("由启航艺术培训中心机构举办"));
        assertTrue(texts(screen).containsAll(Arrays.asList("亲子户外写生", "¥30", "已报名: 1人", "0755-83001234")));

        // sign up: pay 30 first (with a balance given in test code), then POST /api/activity/signin/act01
        PartBLessonTest.giveBalance("usr01", "100.00");
        details.get().findViewById(R.id.activity_detail_addButton).performClick();
        // Peek leaves the started pay intent queued for follow on the next line. The intent is
        // kept as the request that receiveResult will match.
        Intent payIntent = shadowOf(details.get()).peekNextStartedActivityForResult().intent;
        ActivityController<PayActiivty> pay = follow(details.get(), PayActiivty.class);
        // The price extra is the string "30", the same figure the detail screen shows as ¥30.
        assertEquals("30", payIntent.getStringExtra("price"));
        pay.get().findViewById(R.id.pay_sureLayout).performClick();
        // The confirmation dialog's positive button commits the payment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the pay screen can finish before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.get().isFinishing());
        // The details screen waits for the pay result, which is delivered here by hand.
        shadowOf(details.get()).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay.get()).getResultIntent());
        // Sign-up goes to the server only after the payment result, and success shows a dialog
        // titled 报名成功.
        await(() -> "报名成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // The server record act01 is the 亲子户外写生 activity opened above; its sign-in list must now
        // hold the user.
        assertTrue(serverActivity("id", "act01").getAsJsonArray("signInIdList").toString().contains("usr01"));
        PartBMessageTest.finish(pay, details, main);
    }

    /** Types into the dialog that a text row of the form opens. */
    private static void fillRow(Activity form, int rowId, String text) {
        // Clicking a text row opens a support-library AlertDialog holding one EditText.
        form.findViewById(rowId).performClick();
        // ShadowDialog is used because the dialog is a support AlertDialog, not the framework
        // AlertDialog that ShadowAlertDialog returns.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.base_edit_text)).setText(text);
        // Only the positive button writes the typed text back to the form's row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's posted callbacks before the next row is filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search that returns root itself when it matches, otherwise the first
     * match in child order, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The loop condition guards the cast, so a leaf view is never searched.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks a date and time in ChooseTimeActivity for one of the form's time rows; returns what was picked. */
    private static Calendar pickTime(CreateActivityActivity form, int rowId, int day, int hour) {
        form.findViewById(rowId).performClick();
        // The request intent is peeked, not taken, so follow can still pick it up; it is kept to
        // pass back with the result.
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        ChooseTimeActivity chooser = follow(form, ChooseTimeActivity.class).get();
        View root = chooser.getWindow().getDecorView();
        // Year and month are fixed and only the day changes. For example, day 10 with hour 9 gives
        // 10 May 2031, 09:30 local time.
        find(root, DatePicker.class).updateDate(2031, Calendar.MAY, day);
        find(root, TimePicker.class).setHour(hour);
        find(root, TimePicker.class).setMinute(30);
        // Confirms the choice by tapping the view with the text 确定.
        StartUpTest.withText(root, "确定").performClick();
        assertTrue(chooser.isFinishing());
        // The chooser's result goes back to the form, which fills the tapped row.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        Calendar picked = Calendar.getInstance();
        // The chosen moment arrives as epoch milliseconds in the "date" extra. A missing extra
        // reads as 0 and fails the day check below.
        picked.setTimeInMillis(shadowOf(chooser).getResultIntent().getLongExtra("date", 0));
        assertEquals(day, picked.get(Calendar.DAY_OF_MONTH));
        assertEquals(hour, picked.get(Calendar.HOUR_OF_DAY));
        return picked;
    }

    /** No screen of the first commit starts CreateActivityActivity: it is opened by its explicit intent. */
    @Test
    public void createActivityPostsFormThenImage() throws Exception {
        ActivityController<MainActivity> main = PartBMessageTest.loginToMain(this);
        // No screen starts this form, so it is built straight from an explicit intent and set up
        // through create, start and resume.
        ActivityController<CreateActivityActivity> controller =
                Robolectric.buildActivity(CreateActivityActivity.class, new Intent(main.get(), CreateActivityActivity.class)).setup();
        CreateActivityActivity form = controller.get();
        // The count taken before any submit lets the end of the test prove that only the final,
        // valid submit reached the server.
        int before = StubServer.state().obj("partB").getAsJsonArray("activities").size();

        // a missing field: nothing is sent
        form.findViewById(R.id.create_activity_confirmButton).performClick();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要填写全部信息", shadowOf(error).getMessage().toString());
        error.dismiss();

        fillRow(form, R.id.create_activity_name_layout, "亲子陶艺体验");
        // 2147483648 is Integer.MAX_VALUE + 1. The form takes it now, but the submit at 186
        // rejects it with 数字格式不正确.
        fillRow(form, R.id.create_activity_price_layout, "2147483648");
        fillRow(form, R.id.create_activity_contact_layout, "13800138000");
        fillRow(form, R.id.create_activity_address_layout, "深圳市福田区华强北路8号");
        fillRow(form, R.id.create_activity_maxperson_layout, "12");
        ((EditText) form.findViewById(R.id.create_activity_intro)).setText("家长和孩子一起捏陶罐。");
        // the times not chosen yet: the same error
        form.findViewById(R.id.create_activity_confirmButton).performClick();
        // Every text field is filled but no time has been chosen, which still counts as missing
        // information.
        assertEquals("需要填写全部信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // the long-term switch hides the four time rows
        SwitchButton longTerm = form.findViewById(R.id.create_activity_switchButton);
        // toggle(false) flips the switch without animation. The first flip hides the time rows and
        // the second shows them again, so they can be picked.
        longTerm.toggle(false);
        assertEquals(View.GONE, form.findViewById(R.id.create_activity_starttime_layout).getVisibility());
        longTerm.toggle(false);
        assertEquals(View.VISIBLE, form.findViewById(R.id.create_activity_starttime_layout).getVisibility());
        // The picks are 10 May 09:30 to 11:30 for the activity and 1 May 08:30 to 8 May 18:30 for
        // sign-up, all in 2031.
        Calendar start = pickTime(form, R.id.create_activity_starttime_layout, 10, 9);
        Calendar end = pickTime(form, R.id.create_activity_endtime_layout, 10, 11);
        pickTime(form, R.id.create_activity_signstart_layout, 1, 8);
        Calendar signEnd = pickTime(form, R.id.create_activity_signend_layout, 8, 18);
        // The row shows the picked start formatted by Tools.DateToMDHM.
        assertEquals(Tools.DateToMDHM(start.getTime()), ((TextView) form.findViewById(R.id.create_activity_starttime)).getText().toString());
        // a price beyond int: an error, nothing is sent (the count is checked at the end)
        form.findViewById(R.id.create_activity_confirmButton).performClick();
        assertEquals("数字格式不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Replaces the overflowing price with one that parses, so the next submit only lacks the
        // image.
        fillRow(form, R.id.create_activity_price_layout, "25");

        // the image from the system picker
        form.findViewById(R.id.create_activity_img_layout).performClick();
        // The picker intent is taken rather than peeked, because no activity is followed for it.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // A real 16×16 PNG is written to the cache so the form can read the returned file Uri.
        File png = new File(app.getCacheDir(), "pottery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Once an image is set, the upload placeholder turns INVISIBLE.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.create_activity_uploadimg).getVisibility());

        form.findViewById(R.id.create_activity_confirmButton).performClick();
        await(() -> "活动提交成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit, the confirm button is GONE.
        assertEquals(View.GONE, form.findViewById(R.id.create_activity_confirmButton).getVisibility());
        // Exactly one record was added, so neither failed submit posted anything.
        assertEquals(before + 1, StubServer.state().obj("partB").getAsJsonArray("activities").size());
        JsonObject created = serverActivity("name", "亲子陶艺体验");
        assertEquals("usr01", created.get("ownerId").getAsString());
        // The server keeps the price as the string "25".
        assertEquals("25", created.get("price").getAsString());
        assertEquals(12, created.get("maxPersonCount").getAsInt());
        // The server holds times in Tools.DateToInstant form, so the comparison uses the same
        // conversion of the picked Calendar.
        assertEquals(Tools.DateToInstant(start.getTime()), created.getAsJsonObject("time").get("start").getAsString());
        assertEquals(Tools.DateToInstant(end.getTime()), created.getAsJsonObject("time").get("end").getAsString());
        assertEquals(Tools.DateToInstant(signEnd.getTime()), created.getAsJsonObject("signInTimeRange").get("end").getAsString());
        // imagePath points under /uploads/, so the image upload finished after the form post.
        assertTrue(created.get("imagePath").getAsString().contains("/uploads/"));
        PartBMessageTest.finish(controller, main);
    }

    @Test
    public void myActivitiesListsJoinedAndCreated() {
        ActivityController<MainActivity> main = PartBMessageTest.loginToMain(this);
        ListView rows = PartBMessageTest.fragment(main.get(), MyPageFragment.class).getView().findViewById(R.id.mypage_listview);
        // Row 1 of 我的 opens MyCreateActivity.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        ActivityController<MyCreateActivity> mine = follow(main.get(), MyCreateActivity.class);
        // MyCreateActivity hosts both lists as fragments: the joined and the created activities.
        View joinedList = PartBMessageTest.fragment(mine.get(), MyJoinFragment.class).getView();
        View createdList = PartBMessageTest.fragment(mine.get(), MyCreateActivityFragment.class).getView();
        // Both fragments load from the server, so the test waits until each shows a known title.
        await(() -> texts(joinedList).contains("少儿编程体验营") && texts(createdList).contains("周末亲子徒步"));
        List<String> join = texts(joinedList);
        // Each status is read two text entries after its title, which follows the order in which a
        // row's texts are collected.
        assertEquals("未开始", join.get(join.indexOf("少儿编程体验营") + 2));
        assertEquals("已结束", join.get(join.indexOf("夏日家庭音乐会") + 2));
        List<String> own = texts(createdList);
        // Created activities show their review result: 未通过 or 通过.
        assertEquals("未通过", own.get(own.indexOf("周末亲子读书会") + 2));
        assertEquals("通过", own.get(own.indexOf("周末亲子徒步") + 2));
        PartBMessageTest.finish(mine, main);
    }
}

/*
 * Robolectric tests cover part B's lesson page and enrolment, the my-lessons list and the
 * favourites. Enrolment runs as a chain of results that the helpers relay by hand. The lesson asks
 * for ChooseStudentActivity, and chooseChild answers it. The lesson then asks for PayActiivty: pay
 * builds it, and confirm taps its dialog and hands its result back. Refusals and successes are
 * read from the latest dialog and from the StubServer's user and class records. Money is added
 * only through giveBalance. star opens organisation and lesson pages directly to mark favourites
 * before the list is checked.
 */
package com.obreno.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obreno.android.Activity.ChooseStudentActivity;
import com.obreno.android.Activity.LessionDetailActivity;
import com.obreno.android.Activity.LessionPlanActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.MyStarActivity;
import com.obreno.android.Activity.OrganizationDetailActivity;
import com.obreno.android.Activity.PayActiivty;
import com.obreno.android.Activity.ShowMyLessionActivity;
import com.obreno.android.fragment.MainFirstPageFragment;
import com.obreno.android.fragment.MyPageFragment;
import com.obreno.android.userdb.Student;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.obreno.android.PartBHomeTest.asked;
import static com.obreno.android.PartBHomeTest.fragment;
import static com.obreno.android.PartBHomeTest.login;
import static com.obreno.android.PartBHomeTest.onServer;
import static com.obreno.android.PartBHomeTest.rows;
import static com.obreno.android.PartBHomeTest.text;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B lesson detail and enrolment (its schedule, choosing a child), my lessons, favourites. */
public class PartBLessonTest extends AppTestBase {
    @Test
    public void lessonShowsItsScheduleAndEnrolsAChildPayingPartlyInCoins() {
        MainActivity main = login(this).get();
        LessionDetailActivity lesson = openHomeClass(main, "少儿创意美术");
        // Every listed field must appear somewhere in the lesson page's window, including the
        // price, class count, length, teacher and address.
        assertTrue(texts(lesson.getWindow().getDecorView()).containsAll(Arrays.asList(
                "启航艺术培训中心", "让每个孩子爱上画画", "¥1200", "8节课", "90分钟", "张老师", "深圳市福田区福华路88号")));
        click(lesson.findViewById(R.id.lession_detail_info_classtimesLayout));
        LessionPlanActivity plan = follow(lesson, LessionPlanActivity.class).get();
        RecyclerView times = plan.findViewById(R.id.firstpage_recyclerView);
        // The schedule lists eight class times, matching the page's 8节课.
        await(() -> times.getAdapter() != null && times.getAdapter().getItemCount() == 8);
        assertTrue(texts(row(times, 0)).containsAll(Arrays.asList("启航中心201教室", "第1节: 认识色彩")));
        click(lesson.findViewById(R.id.lession_detail_title_share));   // WeChat is absent: nothing is sent
        JsonObject user = onServer("users", "usr01");
        // Coins and balance are read before any purchase, so the refusals can be shown to leave
        // them unchanged.
        int coins = user.get("coin").getAsInt();
        BigDecimal balance = user.get("balance").getAsBigDecimal();

        // 王小明 is in this class already: the server refuses
        click(lesson.findViewById(R.id.lession_submit));
        chooseChild(lesson, 0);
        // Each enrolment runs the same sequence: the chooser's result, then the payment page, then
        // its confirmed result relayed back.
        confirm(lesson, pay(lesson));
        await(() -> dialogTexts().contains("该学生已报名此课程"));

        // the seed's balance is 0.00: the server refuses and keeps it
        click(lesson.findViewById(R.id.lession_submit));
        chooseChild(lesson, 1);
        confirm(lesson, pay(lesson));
        await(() -> dialogTexts().contains("余额不足，请先充值"));
        // compareTo is used rather than equals, because BigDecimal equals also compares scale, and
        // "0.00" and "0" would differ.
        assertEquals(0, balance.compareTo(onServer("users", "usr01").get("balance").getAsBigDecimal()));
        assertEquals(coins, onServer("users", "usr01").get("coin").getAsInt());

        // with money given in test code: 王小红 with 20 coins; 80 typed first is more than may be used (50 at most here) and is taken as 50
        balance = giveBalance("usr01", "3000.00");
        click(lesson.findViewById(R.id.lession_submit));
        chooseChild(lesson, 1);
        PayActiivty pay = pay(lesson);
        // The coin field shows 50 as the most that can be used, while the next field shows all the
        // user's coins.
        assertEquals("50", text(pay, R.id.pay_coinCould));
        assertEquals("" + coins, text(pay, R.id.pay_coinHave));
        ((EditText) pay.findViewById(R.id.pay_edit_pressure)).setText("80");
        // A typed 80 is capped at the smaller of 50 and the user's coins. The expected text uses
        // float arithmetic to match the page's format: with at least 50 coins it reads "1150.0".
        assertEquals("" + (1200f - Math.min(50, coins)), text(pay, R.id.pay_now_price));
        ((EditText) pay.findViewById(R.id.pay_edit_pressure)).setText("20");
        // 20 coins off 1200 gives 1180.0.
        assertEquals("1180.0", text(pay, R.id.pay_now_price));
        confirm(lesson, pay);
        await(() -> dialogTexts().contains("已支付1180元，课币抵扣20"));
        assertEquals(coins - 20, onServer("users", "usr01").get("coin").getAsInt());
        // The balance must drop by exactly the 1180 paid, and the coins by the 20 used.
        assertEquals(0, balance.subtract(new BigDecimal("1180")).compareTo(onServer("users", "usr01").get("balance").getAsBigDecimal()));
        // The class's enrolled ids on the server now include the second child's id.
        assertTrue(onServer("classes", "cls001").getAsJsonArray("enterIdList").toString().contains("stu02"));
        // Choosing children stores them locally, and both of usr01's children are there.
        assertEquals(2, DataSupport.where("OwnerId = ?", "usr01").find(Student.class).size());
    }

    @Test
    public void myLessonsListTheBoughtClassesEachOpeningItsLesson() {
        MainActivity main = login(this).get();
        // Row 0 of the my-page list opens my lessons, and row 2 opens favourites.
        myPageRow(main, 0);
        ShowMyLessionActivity mine = follow(main, ShowMyLessionActivity.class).get();
        RecyclerView lessons = rows(mine.findViewById(R.id.mylession_recycler));
        // The list must hold exactly as many rows as the user's boughtClasses array on the server.
        await(() -> lessons.getAdapter().getItemCount() == onServer("users", "usr01").getAsJsonArray("boughtClasses").size());
        assertTrue(rowTexts(lessons).containsAll(Arrays.asList("少儿创意美术", "Scratch趣味编程", "中国舞基础")));
        click(row(lessons, 1));
        assertEquals("cls004", asked(mine, LessionDetailActivity.class).getStringExtra("lessionId"));
    }

    @Test
    public void favouritesListStarredOrgsAndLessonsEachOpeningItsPage() {
        MainActivity main = login(this).get();
        // Two organisations and two lessons are starred directly on their pages before the
        // favourites list is opened.
        star(OrganizationDetailActivity.class, "id", "org01", R.id.organization_detail_name, R.id.organization_detail_star);
        star(OrganizationDetailActivity.class, "id", "org03", R.id.organization_detail_name, R.id.organization_detail_star);
        star(LessionDetailActivity.class, "lessionId", "cls001", R.id.lession_detail_title_name, R.id.lession_detail_title_star);
        star(LessionDetailActivity.class, "lessionId", "cls004", R.id.lession_detail_title_name, R.id.lession_detail_title_star);

        myPageRow(main, 2);
        ActivityController<MyStarActivity> stars = follow(main, MyStarActivity.class);
        RecyclerView rows = rows(stars.get().findViewById(R.id.only_recyclerView));
        // The list waits for all four starred items: two organisations and two lessons.
        await(() -> rows.getAdapter().getItemCount() == 4);
        List<String> shown = rowTexts(rows);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("启航艺术培训中心", "未来编程学院", "少儿创意美术", "Scratch趣味编程")));
        // Row 1 is an organisation and row 3 a lesson, so each kind opens its own page with its
        // own extra key.
        click(row(rows, 1));
        assertEquals("org03", asked(stars.get(), OrganizationDetailActivity.class).getStringExtra("id"));
        click(row(rows, 3));
        LessionDetailActivity lesson = follow(stars.get(), LessionDetailActivity.class).get();
        await(() -> "Scratch趣味编程".equals(text(lesson, R.id.lession_detail_title_name)));

        // unstarred on its page, the lesson leaves the list when it is shown again
        ShineButton star = lesson.findViewById(R.id.lession_detail_title_star);
        // The star is already checked because this lesson was starred above.
        assertTrue(star.isChecked());
        click(star);
        // Pausing and resuming the favourites screen makes it reload its list.
        stars.pause().resume();
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(Collections.disjoint(rowTexts(rows), Collections.singletonList("Scratch趣味编程")));
    }

    // ---- helpers ----

    /** Sets a part B user's balance on the server (the seed gives everyone 0.00): only tests pay this way. */
    static BigDecimal giveBalance(String userId, String balance) {
        // addProperty replaces any existing balance with a string value. A BigDecimal of the same
        // text is returned for comparisons.
        onServer("users", userId).addProperty("balance", balance);
        return new BigDecimal(balance);
    }

    /** Taps a card of the home page's class list and waits for the lesson's page. */
    static LessionDetailActivity openHomeClass(MainActivity main, String name) {
        RecyclerView classes = fragment(main, MainFirstPageFragment.class).getView().findViewById(R.id.firstpage_extendclass_recyclerview);
        await(() -> classes.getAdapter() != null);
        // Rows are scanned from 0 until one's texts contain the name.
        int i = 0;
        while (!texts(row(classes, i)).contains(name)) {
            i++;
        }
        click(row(classes, i));
        LessionDetailActivity lesson = follow(main, LessionDetailActivity.class).get();
        await(() -> name.equals(text(lesson, R.id.lession_detail_title_name)));
        return lesson;
    }

    static void myPageRow(MainActivity main, int position) {
        ListView rows = fragment(main, MyPageFragment.class).getView().findViewById(R.id.mypage_listview);
        // The item click carries no view, and the position doubles as the id.
        rows.performItemClick(null, position, position);
    }

    /** Opens the page of an organisation or lesson as its lists do and taps its star once it shows its name. */
    static void star(Class<? extends Activity> type, String key, String id, int name, int star) {
        // The page is built with the same extra that the lists pass, without being reached through
        // any list.
        Activity page = Robolectric.buildActivity(type, new Intent().putExtra(key, id)).setup().get();
        // Tapping before the name shows would act on a page whose data has not loaded yet.
        await(() -> text(page, name).length() > 0);
        click(page.findViewById(star));
    }

    /** Answers the ChooseStudentActivity that {@code from} asked for with the child at that row. */
    static void chooseChild(Activity from, int position) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(ChooseStudentActivity.class.getName(), asked.intent.getComponent().getClassName());
        ChooseStudentActivity choose = Robolectric.buildActivity(ChooseStudentActivity.class, asked.intent).setup().get();
        RecyclerView rows = rows(choose.findViewById(R.id.askleave_allstudent_recyclerView));
        // Both of the user's children must be listed before a row is chosen.
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(rowTexts(rows).containsAll(Arrays.asList("王小明", "王小红")));
        click(row(rows, position));
        // The chooser's result is delivered to from against the intent it asked with.
        shadowOf(from).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** The payment page the lesson asked for, once it knows the user's coins. */
    static PayActiivty pay(Activity lesson) {
        ShadowActivity.IntentForResult asked = shadowOf(lesson).getNextStartedActivityForResult();
        assertEquals(PayActiivty.class.getName(), asked.intent.getComponent().getClassName());
        PayActiivty pay = Robolectric.buildActivity(PayActiivty.class, asked.intent).setup().get();
        // The test waits for both the coins and the balance to show, because the coin limit and
        // the price depend on them.
        await(() -> text(pay, R.id.pay_coinHave).length() > 0 && text(pay, R.id.pay_balance).length() > 0);
        return pay;
    }

    /** 确认 on the payment page's dialog; its result goes back to the lesson. */
    static void confirm(Activity lesson, PayActiivty pay) {
        // The sure button opens a confirm dialog, whose positive button sends the payment and
        // finishes the page.
        click(pay.findViewById(R.id.pay_sureLayout));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(pay.isFinishing());
        // The payment page's own intent is the request being answered, so the lesson receives its
        // result as a response to that request.
        shadowOf(lesson).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog shown, an empty list lets await conditions simply return false instead of
        // failing.
        return dialog == null ? Collections.emptyList() : texts(dialog.getWindow().getDecorView());
    }
}

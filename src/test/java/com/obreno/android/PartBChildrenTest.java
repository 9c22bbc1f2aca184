/*
 * Robolectric tests manage the user's children from 我的 → 我的资料 → 我的孩子 and provide static helpers
 * that other part B tests import. The test lists, adds, edits and deletes one child. It checks the
 * on-screen list, the local LitePal Student table and the stub server's partB students array. The
 * helpers find fragments, tap choice-dialog items, run the main looper and reach the RecyclerView
 * inside a list wrapper. They also pick side-menu items and answer the ChooseStudentActivity that
 * the menu starts, passing the chosen row back to main.
 */
package com.obreno.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obreno.android.Activity.AddStudentActivity;
import com.obreno.android.Activity.ChooseStudentActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.MyInfoActivity;
import com.obreno.android.Activity.ShowMyStudentActivity;
import com.obreno.android.fragment.MenuListFragment;
import com.obreno.android.fragment.MyPageFragment;
import com.obreno.android.userdb.Student;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.rowTexts;
import static com.obreno.android.StartUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B, my children: from 我的 → 我的资料 → 我的孩子: list, add, edit, delete. */
public class PartBChildrenTest extends AppTestBase {

    @Test
    public void childrenAreListedAddedEditedAndDeleted() {
        // Logs in and keeps only the main screen.
        MainActivity main = PartBLoginTest.loginToMain(this).get();
        MyPageFragment myPage = fragment(main, MyPageFragment.class);
        // Tapping the title area of 我的 opens 我的资料.
        myPage.getView().findViewById(R.id.mypage_title_layout).performClick();
        MyInfoActivity info = follow(main, MyInfoActivity.class).get();
        ShowMyStudentActivity children = openChildren(info);
        RecyclerView rows = list(children, R.id.show_myStudent_recyclerView);
        // The children load asynchronously, and at least two are expected.
        await(() -> rows.getAdapter().getItemCount() >= 2);
        // listed is both the old count and the index the new child will take when it is listed
        // last.
        int listed = rows.getAdapter().getItemCount();
        assertTrue(rowTexts(rows).containsAll(Arrays.asList("王小明", "王小红", "兴趣学科: 美术 编程 ")));
        // The number of local Student rows owned by usr01 must equal the number of listed rows.
        assertEquals(listed, DataSupport.where("OwnerId = ?", "usr01").find(Student.class).size());

        // add: name, sex, birthday, grade and two subjects
        children.findViewById(R.id.show_myStudent_recyclerView_addButton).performClick();
        AddStudentActivity add = follow(children, AddStudentActivity.class).get();
        ((EditText) add.findViewById(R.id.addstudent_name)).setText("王小刚");
        ((EditText) add.findViewById(R.id.addstudent_school)).setText("南山实验学校");
        add.findViewById(R.id.addstudent_sex_layout).performClick();
        // Sex choice item 1. The server record later reads male false, so item 1 is the female
        // choice.
        pick(1);
        add.findViewById(R.id.addstudent_age).performClick();
        // Runs the looper so the date DialogFragment is committed and can be found by its tag.
        idle();
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("YearMonthDay")).getDialog();
        // DatePickerDialog months count from zero: 4 is May, so the server stores "2018-05-06".
        date.updateDate(2018, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The level row is clickable only once its listener is attached, and that is only awaited
        // after the date is set.
        await(() -> add.findViewById(R.id.addstudent_level_layout).hasOnClickListeners());
        add.findViewById(R.id.addstudent_level_layout).performClick();
        // Level item 1 is stored as 一年级.
        pick(1);
        add.findViewById(R.id.addstudent_target_layout).performClick();
        pick(1);
        // The subject list takes multiple choices. Items 1 and 4 become ["音乐","英语"], and the
        // dialog stays open until its positive button.
        pick(4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.addstudent_saveButton).performClick();
        // Saving posts to the stub server asynchronously, so the test polls until the record
        // appears.
        await(() -> student("王小刚") != null);
        JsonObject added = student("王小刚");
        assertEquals("2018-05-06", added.get("age").getAsString());
        assertEquals("一年级", added.get("level").getAsString());
        assertEquals("[\"音乐\",\"英语\"]", added.get("target").toString());
        // false comes from sex item 1 picked above.
        assertEquals(false, added.get("male").getAsBoolean());
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // back on 我的资料, the list is opened again and shows it last; edit it
        add.finish();
        children.finish();
        // The list is opened again to reload it, and the new child appears last, at index listed.
        ShowMyStudentActivity again = openChildren(info);
        RecyclerView rows2 = list(again, R.id.show_myStudent_recyclerView);
        await(() -> rows2.getAdapter().getItemCount() == listed + 1);
        View newRow = row(rows2, listed);
        newRow.findViewById(R.id.student_item_changeButton).performClick();
        AddStudentActivity edit = follow(again, AddStudentActivity.class).get();
        // The edit screen reuses AddStudentActivity. Its title reads 修改 plus the name, and it is
        // prefilled with the saved date and level.
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("修改王小刚", "2018-05-06", "一年级")));
        ((EditText) edit.findViewById(R.id.addstudent_school)).setText("科技园小学");
        // The level listener is set asynchronously here too, so saving waits for it.
        await(() -> edit.findViewById(R.id.addstudent_level_layout).hasOnClickListeners());
        edit.findViewById(R.id.addstudent_saveButton).performClick();
        await(() -> "科技园小学".equals(student("王小刚").get("school").getAsString()));
        assertEquals("[\"音乐\",\"英语\"]", student("王小刚").get("target").toString());   // untouched subjects are kept

        // delete it
        edit.finish();
        // Deletion is done from the reopened list, which is still on screen after the edit closes.
        row(rows2, listed).findViewById(R.id.student_item_deleteButton).performClick();
        await(() -> student("王小刚") == null);
        // Success shows a dialog with 删除学生成功.
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除学生成功"));
    }

    /**
     * Returns the first added support fragment of that type, or fails the test naming the type.
     */
    static <T extends android.support.v4.app.Fragment> T fragment(MainActivity main, Class<T> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /**
     * Taps the view with the text 我的孩子 and follows the children screen it starts.
     */
    static ShowMyStudentActivity openChildren(MyInfoActivity info) {
        tap(info.getWindow().getDecorView(), "我的孩子");
        return follow(info, ShowMyStudentActivity.class).get();
    }

    /** the server's student of that name (of parent1), or null */
    static JsonObject student(String name) {
        for (com.google.gson.JsonElement e : StubServer.state().obj("partB").getAsJsonArray("students")) {
            if (name.equals(e.getAsJsonObject().get("realName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps an item of the choice list in the dialog on screen. */
    static void pick(int position) {
        // Runs the looper first so the dialog is showing, and again afterward so the click's
        // posted work has run. The item click carries no view, only the position.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list inside an EasyRecyclerView. */
    static RecyclerView list(Activity activity, int id) {
        // The id names the wrapper view, and the RecyclerView sits somewhere inside it.
        return find((ViewGroup) activity.findViewById(id));
    }

    /**
     * Depth-first search of the children that returns the first RecyclerView found, or null.
     */
    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Reads the name field of the row at that position.
     */
    static String name(RecyclerView rows, int position) {
        return ((android.widget.TextView) row(rows, position).findViewById(R.id.student_item_name)).getText().toString();
    }

    /** Picks a side-menu item on part B's main screen. */
    static void menu(MainActivity main, int item) {
        // Runs pending work so the menu fragment exists before it is looked up.
        idle();
        MenuListFragment menu = (MenuListFragment) main.getSupportFragmentManager().findFragmentById(R.id.id_container_menu);
        NavigationView navigation = menu.getView().findViewById(R.id.leftView);
        // Runs the item's action as if the user had selected it.
        navigation.getMenu().performIdentifierAction(item, 0);
    }

    /** Answers the ChooseStudentActivity that main's side menu asked for with the child at that row. */
    static void chooseChild(MainActivity main, int position) {
        // The intent is taken, not peeked, because the chooser is built directly from it here.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseStudentActivity.class.getName(), asked.getComponent().getClassName());
        ChooseStudentActivity choose = Robolectric.buildActivity(ChooseStudentActivity.class, asked).setup().get();
        RecyclerView rows = list(choose, R.id.askleave_allstudent_recyclerView);
        await(() -> rows.getAdapter().getItemCount() >= 2);
        // The first two rows must be the two seeded children, in this order.
        assertEquals(Arrays.asList("王小明", "王小红"), Arrays.asList(name(rows, 0), name(rows, 1)));
        row(rows, position).performClick();
        assertTrue(choose.isFinishing());
        // The chooser's own result code and intent go back to main, matched against the request it
        // asked with.
        shadowOf(main).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }
}

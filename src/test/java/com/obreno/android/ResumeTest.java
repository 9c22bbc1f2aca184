/*
 * Tests the teacher's resume pages and supplies UI helpers shared with other tests. Each test logs
 * in through the real login screen with an SMS code read from the stub server, opens
 * PersonActivity and the resume centre, then taps, picks from popups, types into
 * ResumeModifyFragment and confirms date dialogs, checking the server's user record after each
 * save. The helpers advance Robolectric's main looper in fixed steps: settle runs 600 ms, waitFor
 * runs 50 ms before each check, and tap settles before and after performClick. Fragment lookup,
 * row taps and popup picks each wait until their target is visible.
 */
package com.obreno.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obreno.android.bean.BaseDict;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.PersonActivity;
import com.obreno.android.ui.activity.ShareDetailActivity;
import com.obreno.android.ui.fragment.ResumeBasicInfoFragment;
import com.obreno.android.ui.fragment.ResumeCenterFragment;
import com.obreno.android.ui.fragment.ResumeEducationExperienceEditFragment;
import com.obreno.android.ui.fragment.ResumeEducationExperienceFragment;
import com.obreno.android.ui.fragment.ResumeModifyFragment;
import com.obreno.android.ui.fragment.ResumeWorkExperienceEditFragment;
import com.obreno.android.ui.fragment.ResumeWorkExperienceFragment;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.util.SystemUtil;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resume centre, basic information, education and work history, as a teacher reaches them. */
public class ResumeTest extends AppTestBase {
    /**
     * The phone number of the seeded teacher. teacher() looks up this record in the stub server
     * state on every call, so the values it returns are current.
     */
    static final String TEACHER = "13800000000";

    @Test
    public void centreShowsSummaryRefreshesAndPreviews() {
        // Read before login, because opening the centre raises the view count and the bounds check
        // below relies on the starting value.
        int viewsBefore = teacher().get("BrowseTimes").getAsInt();
        PersonActivity person = openPerson(logIn(this, TEACHER));
        View centre = openResumeCentre(person).getView();
        waitFor(() -> text(centre, R.id.tv_resume_browse_times).startsWith("简历被浏览"));
        JsonObject u = teacher();
        assertEquals("最近登录：" + str(u, "LastAccessDate"), text(centre, R.id.tv_resume_last_login_time));
        assertEquals("最近修改：" + str(u, "LastModifyDate"), text(centre, R.id.tv_resume_modify_time));
        // Every non-digit character is removed, so only the digits of the count remain to be
        // parsed.
        int shown = Integer.parseInt(text(centre, R.id.tv_resume_browse_times).replaceAll("\\D", ""));
        // The shown count must be above the starting value and at most the server's current count,
        // since the centre's own loads add views.
        assertTrue(shown > viewsBefore && shown <= u.get("BrowseTimes").getAsInt());

        String refreshed = str(u, "RefreshTime");
        tap(centre.findViewById(R.id.tv_resume_refresh));
        waitFor(() -> "简历刷新成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The old RefreshTime was captured before the tap, so this shows that the refresh changed
        // it on the server.
        assertNotEquals(refreshed, str(teacher(), "RefreshTime"));

        tap(centre.findViewById(R.id.tv_resume_preview));
        assertTrue(follow(person, ShareDetailActivity.class).getIntent().getStringExtra("url")
                .endsWith("/api/showteacher?keyValue=" + str(u, "userId")));
    }

    @Test
    public void basicInfoEditedThroughPickersIsSavedAndCentreReloads() {
        PersonActivity person = openPerson(logIn(this, TEACHER));
        ResumeCenterFragment centre = openResumeCentre(person);
        waitFor(() -> text(centre.getView(), R.id.tv_resume_modify_time).startsWith("最近修改"));
        tap(centre.getView().findViewById(R.id.tv_resume_basic_info));
        View basic = shown(person, ResumeBasicInfoFragment.class).getView();
        // The server stores salary as a dictionary code. dictName turns it into the name the page
        // shows, so waiting for that name means the basic info has loaded.
        String salary = dictName("salary", str(teacher(), "Salary"));
        waitFor(() -> text(basic, R.id.tv_resume_basic_salary).equals(salary));

        tap(basic.findViewById(R.id.lt_resume_basic_info_salary));
        pick("8000-12000");
        tap(basic.findViewById(R.id.lt_resume_basic_info_experience));
        pick("5-10年");
        tap(basic.findViewById(R.id.lt_resume_basic_info_record));
        pick("硕士");
        // The course type picker is only tapped once the local CourseTypeEntity table has rows.
        await(() -> LitePal.count(CourseTypeEntity.class) > 0);
        tap(basic.findViewById(R.id.lt_resume_basic_info_courseType));
        // pick takes one name per level: a category and then its entry here, and province, city
        // and district for the area below.
        pick("学科", "编程");
        tap(basic.findViewById(R.id.lt_resume_basic_info_area));
        pick("广东省", "深圳市", "南山区");
        tap(basic.findViewById(R.id.lt_resume_basic_info_position));
        // Captured just before typing the position. Typing reloads the hidden centre, which adds
        // one view, and the wait below checks for exactly views + 1.
        int views = teacher().get("BrowseTimes").getAsInt();
        type(person, "舞蹈教练");
        // the typed position also reloads the hidden centre: its answer, older than the save, is in before the save
        waitFor(() -> text(centre.getView(), R.id.tv_resume_browse_times).replaceAll("\\D", "").equals(String.valueOf(views + 1)));
        assertEquals("舞蹈教练", text(basic, R.id.tv_resume_basic_position));
        tap(basic.findViewById(R.id.tv_resume_basic_info_save));

        waitFor(centre::isVisible);
        JsonObject u = teacher();
        // Each of the three picks is saved as its dictionary code, which is 4 for all of them in
        // the stub server's dictionaries.
        assertEquals("4", str(u, "Salary"));
        assertEquals("4", str(u, "WorkExperience"));
        assertEquals("4", str(u, "Education"));
        // Multi-level picks are stored as joined names: the course type levels with a slash, and
        // the area levels run together with no separator.
        assertEquals("学科/编程", str(u, "CourseType"));
        assertEquals("广东省深圳市南山区", str(u, "Address"));
        assertEquals("舞蹈教练", str(u, "Position"));
        assertEquals(5, SharePreferenceUtil.getInstance().getObjectList("experience_type_key", BaseDict.class).size());
        // The centre reloads after the basic info page closes, and its modify time must then match
        // the server's new LastModifyDate.
        waitFor(() -> text(centre.getView(), R.id.tv_resume_modify_time).equals("最近修改：" + str(u, "LastModifyDate")));

        // reopened, the saved codes show as the names picked
        tap(centre.getView().findViewById(R.id.tv_resume_basic_info));
        View reopened = shown(person, ResumeBasicInfoFragment.class).getView();
        waitFor(() -> text(reopened, R.id.tv_resume_basic_salary).equals("8000-12000"));
        assertEquals("5-10年", text(reopened, R.id.tv_resume_basic_experience));
        assertEquals("硕士", text(reopened, R.id.tv_resume_basic_record));
    }

    @Test
    public void basicInfoWithoutNameIsNotSaved() {
        // A user other than the seed teacher, whose basic info the test leaves without a name.
        String phone = "13900000517";
        PersonActivity person = openPerson(logIn(this, phone));
        ResumeCenterFragment centre = openResumeCentre(person);
        waitFor(() -> text(centre.getView(), R.id.tv_resume_last_login_time).startsWith("最近登录"));
        tap(centre.getView().findViewById(R.id.tv_resume_basic_info));
        ResumeBasicInfoFragment basic = shown(person, ResumeBasicInfoFragment.class);
        tap(basic.getView().findViewById(R.id.lt_resume_basic_info_gender));
        pick("男");
        tap(basic.getView().findViewById(R.id.tv_resume_basic_info_save));

        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        // After the looper runs, the page is still visible and the server's LastModifyDate is
        // still empty, so no save reached the server.
        settle();
        assertTrue(basic.isVisible());
        assertEquals("", str(StubServer.state().find("users", "Phone", phone), "LastModifyDate"));
    }

    @Test
    public void educationHistoryIsAddedEditedAndDeleted() {
        PersonActivity person = openPerson(logIn(this, TEACHER));
        tap(openResumeCentre(person).getView().findViewById(R.id.tv_resume_education_experience));
        ResumeEducationExperienceFragment list = shown(person, ResumeEducationExperienceFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_resume_education_experience_list);
        // The expected row counts come from the server's array, which must already hold more than
        // one entry.
        int n = teacher().getAsJsonArray("educations").size();
        assertTrue(n > 1);
        waitFor(() -> rows.getChildCount() == n);

        tap(list.getView().findViewById(R.id.lt_resume_education_experience_add));
        View edit = shown(person, ResumeEducationExperienceEditFragment.class).getView();
        tap(edit.findViewById(R.id.lt_resume_education_experience_school));
        type(person, "华南师范大学");
        tap(edit.findViewById(R.id.lt_resume_education_experience_record));
        pick("硕士");
        tap(edit.findViewById(R.id.lt_resume_education_experience_professional));
        type(person, "学前教育");
        tap(edit.findViewById(R.id.lt_resume_education_experience_begin));
        // chooseDate takes a one-based month, and the server stores the date unpadded, as
        // 2019-9-1.
        chooseDate(2019, 9, 1);
        tap(edit.findViewById(R.id.lt_resume_education_experience_end));
        chooseDate(2022, 6, 30);
        tap(edit.findViewById(R.id.tv_resume_education_experience_save));
        waitFor(() -> list.isVisible() && rows.getChildCount() == n + 1);
        JsonObject added = last(teacher().getAsJsonArray("educations"));
        // Education 4 is the stored code for the 硕士 pick, the same code the basic info test
        // expects.
        assertEquals("华南师范大学|2019-9-1|2022-6-30|4|学前教育", str(added, "School") + "|" + str(added, "EntryTime")
                + "|" + str(added, "LeaveTime") + "|" + str(added, "Education") + "|" + str(added, "Specialty"));
        assertTrue(texts(rows).contains("华南师范大学"));

        // The new entry is the last one, at adapter position n, because the list had n rows before
        // it was added.
        tapRow(rows, n);
        edit = shown(person, ResumeEducationExperienceEditFragment.class).getView();
        assertEquals("学前教育", text(edit, R.id.tv_resume_education_experience_professional));
        assertEquals("硕士", text(edit, R.id.tv_resume_education_experience_record));
        tap(edit.findViewById(R.id.lt_resume_education_experience_professional));
        type(person, "舞蹈教育");
        tap(edit.findViewById(R.id.tv_resume_education_experience_save));
        waitFor(list::isVisible);
        assertEquals("舞蹈教育", str(last(teacher().getAsJsonArray("educations")), "Specialty"));

        tapRow(rows, n);
        // Deleting from the edit page returns to the list, which must drop back to n rows.
        tap(shown(person, ResumeEducationExperienceEditFragment.class).getView().findViewById(R.id.btn_education_delete));
        waitFor(() -> list.isVisible() && rows.getChildCount() == n);
        assertEquals(n, teacher().getAsJsonArray("educations").size());
        assertTrue(!texts(rows).contains("华南师范大学"));
    }

    @Test
    public void workHistoryIsAddedEditedAndDeleted() {
        PersonActivity person = openPerson(logIn(this, TEACHER));
        tap(openResumeCentre(person).getView().findViewById(R.id.tv_resume_work_experience));
        ResumeWorkExperienceFragment list = shown(person, ResumeWorkExperienceFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_resume_work_experience_list);
        int n = teacher().getAsJsonArray("experiences").size();
        assertTrue(n > 1);
        waitFor(() -> rows.getChildCount() == n);

        tap(list.getView().findViewById(R.id.lt_resume_work_experience_add));
        View edit = shown(person, ResumeWorkExperienceEditFragment.class).getView();
        tap(edit.findViewById(R.id.lt_resume_work_experience_company_name));
        type(person, "蓝海游泳馆");
        tap(edit.findViewById(R.id.lt_resume_work_experience_jobs));
        type(person, "游泳教练");
        tap(edit.findViewById(R.id.lt_resume_work_experience_content));
        type(person, "负责少儿游泳启蒙课程");
        tap(edit.findViewById(R.id.lt_resume_work_experience_begin));
        chooseDate(2024, 6, 1);
        tap(edit.findViewById(R.id.lt_resume_work_experience_end));
        chooseDate(2024, 8, 31);
        tap(edit.findViewById(R.id.tv_save));
        waitFor(() -> list.isVisible() && rows.getChildCount() == n + 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // each save's progress dialog closes
        JsonObject added = last(teacher().getAsJsonArray("experiences"));
        assertEquals("蓝海游泳馆|游泳教练|负责少儿游泳启蒙课程|2024-6-1|2024-8-31", str(added, "CompanyName") + "|"
                + str(added, "Position") + "|" + str(added, "Content") + "|" + str(added, "EntryTime") + "|" + str(added, "LeaveTime"));
        assertTrue(texts(rows).contains("蓝海游泳馆"));

        tapRow(rows, n);
        edit = shown(person, ResumeWorkExperienceEditFragment.class).getView();
        tap(edit.findViewById(R.id.lt_resume_work_experience_jobs));
        type(person, "游泳主教练");
        tap(edit.findViewById(R.id.tv_save));
        waitFor(list::isVisible);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("游泳主教练", str(last(teacher().getAsJsonArray("experiences")), "Position"));

        tapRow(rows, n);
        tap(shown(person, ResumeWorkExperienceEditFragment.class).getView().findViewById(R.id.btn_delete));
        waitFor(() -> list.isVisible() && rows.getChildCount() == n);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(n, teacher().getAsJsonArray("experiences").size());
    }

    // ---- helpers, also used by InterviewTest and MessageTest ----

    /** Logs in through the app: avatar → LoginActivity → SMS code (from the server's log) → login; returns the new MainActivity. */
    static MainActivity logIn(AppTestBase test, String phone) {
        // launchToMain brings the app up to MainActivity, and skipStarted then drops the
        // activities it requested so that follow picks up LoginActivity.
        MainActivity main = StartUpTest.launchToMain(test).get();
        skipStarted();
        tap(main.findViewById(R.id.iv_person_center));
        LoginActivity login = follow(main, LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.et_input_user)).setText(phone);
        // The stored code is cleared first, so the wait below can only see the code this tap
        // requests.
        StubServer.state().smsCodes.remove(phone);
        tap(login.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> StubServer.state().smsCodes.containsKey(phone));
        ((EditText) login.findViewById(R.id.et_input_passwords)).setText(StubServer.state().smsCodes.get(phone));
        tap(login.findViewById(R.id.btn_login));
        // A successful login finishes LoginActivity, and the MainActivity it started is returned.
        waitFor(login::isFinishing);
        return follow(login, MainActivity.class).get();
    }

    static PersonActivity openPerson(MainActivity main) {
        // Earlier starts are dropped so that follow finds the PersonActivity opened by this tap.
        skipStarted();
        tap(main.findViewById(R.id.iv_person_center));
        return follow(main, PersonActivity.class).get();
    }

    /** PersonCenterFragment row 7 "我的简历". */
    static ResumeCenterFragment openResumeCentre(PersonActivity person) {
        RecyclerView rows = person.findViewById(R.id.rlv_person_info);
        // The centre's list fills after layout, so rows must exist before row 7 is tapped.
        waitFor(() -> rows.getChildCount() > 0);
        tapRow(rows, 7);
        return shown(person, ResumeCenterFragment.class);
    }

    static JsonObject teacher() {
        return StubServer.state().find("users", "Phone", TEACHER);
    }

    static String str(JsonObject o, String key) {
        // Gson returns null for a missing key, so a missing key ends in a NullPointerException
        // here.
        return o.get(key).getAsString();
    }

    private static JsonObject last(JsonArray a) {
        // Takes the final element; an empty array makes get(-1) throw.
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private static String dictName(String dict, String code) {
        // Scans the stub server's dictionary for the entry whose code matches and returns its
        // name, or null if no entry matches, which the salary wait can never match.
        for (int i = 0; i < StubServer.state().list(dict).size(); i++) {
            JsonObject d = StubServer.state().list(dict).get(i).getAsJsonObject();
            if (str(d, "code").equals(code)) {
                return str(d, "name");
            }
        }
        return null;
    }

    /** Runs the main looper for a while (frames, ButterKnife's debounce, SystemUtil.isFastClick's 500 ms). */
    static void settle() {
        // 600 ms clears the 500 ms fast-click window with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    static void waitFor(BooleanSupplier condition) {
        await(() -> {
            // Idling 50 ms before each check lets work posted to the main thread run between
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Drops what the app started before (e.g. MainActivity's location permission request). */
    static void skipStarted() {
        // Loops until no started intent is left, settling between reads so that any start posted
        // in the meantime is also collected.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            settle();
        }
    }

    static void tap(View view) {
        try {   // SystemUtil.isFastClick keeps its last tap time across tests, while each test's clock starts again
            Field last = SystemUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Only a stored time ahead of this test's clock is reset; setting it to zero makes the
            // next tap count as slow.
            if (last.getLong(null) > SystemClock.elapsedRealtime()) {
                last.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Settling first clears the debounce window left by the previous tap, and settling
        // afterwards lets the click's effects run.
        settle();
        // performClick returns false when no listener handled the click, which means the wrong
        // view was targeted.
        assertTrue("nothing handles the tap on " + view, view.performClick());
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        // A one-element array lets the lambda keep its match, and when several visible instances
        // exist, the last one in the manager's list wins.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps the clickable view of a list row, as a finger would. */
    static void tapRow(RecyclerView rows, int position) {
        // Scrolling first makes the RecyclerView bind a holder for the position, which may be off
        // screen.
        rows.scrollToPosition(position);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        tap(clickable(rows.findViewHolderForAdapterPosition(position).itemView));
    }

    private static View clickable(View view) {
        // Depth first: the view itself comes before its children, and the children are tried in
        // order. The result is null if none has a click listener.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = clickable(((ViewGroup) view).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps, level by level, the entries named in the popup picker on screen. */
    static void pick(String... path) {
        // Each level waits until the popup shows the next name, because the picker changes its
        // content after every tap.
        for (String name : path) {
            View[] item = new View[1];
            waitFor(() -> {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // The assignment inside the condition keeps the matched view for the tap that
                // follows.
                return popup != null && popup.isShowing() && (item[0] = named(popup.getContentView(), name)) != null;
            });
            tap(item[0]);
        }
    }

    /** The clickable view (the text view or its row) showing exactly {@code name}. */
    private static View named(View view, String name) {
        // Invisible and gone views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so a longer label that merely contains the name
        // does not match.
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            // Walks up through the parents to the first view with a click listener. If none has
            // one, this branch yields null, because a TextView has no children.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = named(((ViewGroup) view).getChildAt(i), name);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Types into the ResumeModifyFragment on screen and saves. */
    static void type(FragmentActivity activity, String value) {
        View page = shown(activity, ResumeModifyFragment.class).getView();
        EditText field = page.findViewById(R.id.et_modify);
        // Some modify pages hide et_modify and show et_height_modify instead, so the text goes
        // into whichever field is visible.
        if (field.getVisibility() != View.VISIBLE) {
            field = page.findViewById(R.id.et_height_modify);
        }
        field.setText(value);
        tap(page.findViewById(R.id.tv_save));
    }

    /** Sets the date picker dialog on screen and confirms. */
    static void chooseDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}

/*
 * Runs the course detail screen against the in-process stub server: each test opens a course by
 * tapping its card on the home feed, then checks the details and photos or books a trial lesson.
 * openCourseFromHome launches MainActivity through StartUpTest, finds the card with homeRow,
 * follows the intent the tap started and waits until the detail's name field shows the title, so
 * the detail reply has arrived. login writes the same stored user the login screen would, which
 * lets the booking test skip the login UI once it has checked that the dialog leads there.
 */
package com.obreno.android;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.ui.activity.CourseDetailActivity;
import com.obreno.android.ui.activity.ImagePreviewActivity;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.server.StubServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.StartUpTest.row;
import static com.obreno.android.StartUpTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Course detail and its photos, booking a trial lesson; reached from the home feed's course cards. */
public class CourseDetailTest extends AppTestBase {

    @Test
    public void courseCardShowsDetailAndPhotoOpensPreview() {
        CourseDetailActivity course = openCourseFromHome(this, "少儿中国舞启蒙班");
        // Texts are gathered from the whole window, so price, age range, lesson count and
        // promotion lines only need to appear somewhere as visible text views, in any order.
        assertTrue(texts(course.getWindow().getDecorView()).containsAll(Arrays.asList(
                "舞蹈", "¥1800", "¥2400", "4-8岁", "24课时", "免费试听一节，体验课堂氛围", "赠送教材一套", "满 2000 减 200", "小班授课")));
        Banner banner = course.findViewById(R.id.banner_course_detail);
        // The banner's first child is its ViewPager; a count of three means the three course
        // pictures reached the banner.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        RecyclerView album = course.findViewById(R.id.rv_phone_list);
        assertEquals(3, album.getAdapter().getItemCount());

        // Tapping the second album photo (index 1) must open the preview on that same photo: the
        // pager holds all three pictures and its current item is 1.
        click(row(album, 1));
        ViewPager pager = follow(course, ImagePreviewActivity.class).get().findViewById(R.id.vp_img_content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void trialLessonNeedsLoginThenIsBooked() {
        CourseDetailActivity course = openCourseFromHome(this, "创意美术素描班");
        View book = course.findViewById(R.id.btn_appointment);
        // With no stored user the booking button shows a dialog asking to log in instead of the
        // booking form.
        click(book);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您还没有登录，请登录后重试！"));
        click(dialog.findViewById(R.id.btn_sure));
        // The login screen learns where it came from through the fromTag extra, here the detail
        // activity's simple name.
        assertEquals("CourseDetailActivity", follow(course, LoginActivity.class).get().getIntent().getStringExtra("fromTag"));

        login();   // as the login screen leaves it
        // The same button, pressed again once a user is stored, opens the booking panel with the
        // stored phone already filled in.
        click(book);
        assertEquals(View.VISIBLE, course.findViewById(R.id.clt_popwindow_background).getVisibility());
        assertEquals("13800000000", ((TextView) course.findViewById(R.id.tv_phone_num)).getText().toString());
        ((TextView) course.findViewById(R.id.et_input_named)).setText(" 林小美 ");
        // The name was typed with spaces around it; the check below expects the server to have
        // received it without them.
        click(course.findViewById(R.id.btn_course_appointment));
        // The booking button hides once the server has answered, so the stub's state is read only
        // after the booking is stored.
        await(() -> book.getVisibility() == View.GONE);
        // The stub keeps bookings in the seed user's listens array; its JSON text must hold course
        // c2 with the stored phone and the trimmed name.
        String listens = StubServer.state().find("users", "userId", "u-1001").get("listens").toString();
        assertTrue(listens, listens.contains("\"courseid\":\"c2\",\"phone\":\"13800000000\",\"name\":\"林小美\""));
    }

    /** Stores the seed user's login as the login screen does with the server's reply. */
    static void login() {
        // The JSON uses the capitalised Phone key, the same key the stub's user records use.
        SharePreferenceUtil.getInstance().putObject("userInfo", new Gson().fromJson(
                "{\"userId\":\"u-1001\",\"Phone\":\"13800000000\",\"nickName\":\"林老师\"}", LoginInfo.class));
    }

    /** Launches the app, waits for the home feed and taps the course card with that title. */
    static CourseDetailActivity openCourseFromHome(AppTestBase test, String title) {
        MainActivity main = StartUpTest.launchToMain(test).get();
        StartUpTest.tap(homeRow(main, title), title);
        CourseDetailActivity course = follow(main, CourseDetailActivity.class).get();
        // Waiting on the name keeps the test from reading the screen before the course request has
        // answered.
        await(() -> title.equals(((TextView) course.findViewById(R.id.tv_course_detail_name)).getText().toString()));
        return course;
    }

    /** The home feed row (or card of its horizontal course row) that shows the text, scrolled into view. */
    static View homeRow(MainActivity main, String text) {
        RecyclerView feed = main.findViewById(R.id.xrv_content_list);
        // More than three rows means the feed reply has filled the list, so it is not searched
        // while still empty.
        await(() -> feed.getAdapter().getItemCount() > 3);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View row = row(feed, i);
            // A row that holds a nested horizontal list is searched card by card; for other rows
            // cards is null and the inner loop does nothing.
            RecyclerView cards = row.findViewById(R.id.rlv_content_list);
            for (int j = 0; cards != null && j < cards.getAdapter().getItemCount(); j++) {
                // Cards are checked before their row, so a title inside the course row returns
                // that card and not the whole row, which also contains the text.
                if (withText(row(cards, j), text) != null) {
                    return row(cards, j);
                }
            }
            if (withText(row, text) != null) {
                return row;
            }
        }
        // No row or card showed the text; the failure names the text sought.
        throw new AssertionError("no home row shows " + text);
    }
}

/*
 * Covers MyPageFragment and the screens it reaches: the user's name, points and avatar, the screen
 * each header item and list row opens, and logout with its confirm dialog. It also covers the my
 * details screen, daily check-in kept in SharedPreferences, the about screen with its update check
 * and links, and the album grid. Each test logs in through PartBHomeTest.login, except the album
 * test, which builds its activity directly with an intent.
 */
package com.obreno.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obreno.android.Activity.AboutUsActivity;
import com.obreno.android.Activity.ConnectUSActivity;
import com.obreno.android.Activity.LoginActivity;
import com.obreno.android.Activity.MainActivity;
import com.obreno.android.Activity.MyCreateActivity;
import com.obreno.android.Activity.MyInfoActivity;
import com.obreno.android.Activity.MyStarActivity;
import com.obreno.android.Activity.ParentInfoActivity;
import com.obreno.android.Activity.ShowAllImageActivity;
import com.obreno.android.Activity.ShowMyLessionActivity;
import com.obreno.android.Activity.ShowMyStudentActivity;
import com.obreno.android.Activity.UserAccountSettingActivity;
import com.obreno.android.Activity.WalletActivity;
import com.obreno.android.Calendar.Solar.SolarActivity;
import com.obreno.android.fragment.MyPageFragment;
import com.obreno.android.userdb.BigMessage;
import com.obreno.android.userdb.MyUser;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.obreno.android.PartBHomeTest.asked;
import static com.obreno.android.PartBHomeTest.fragment;
import static com.obreno.android.PartBHomeTest.login;
import static com.obreno.android.PartBHomeTest.rows;
import static com.obreno.android.PartBHomeTest.text;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.StartUpTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part B tab 我的: my page, my details, daily check-in, about/contact/update check, the album. */
public class PartBMyPageTest extends AppTestBase {

    @Test
    public void myPageShowsUserAndOpensItsScreens() {
        MainActivity main = login(this).get();
        View page = fragment(main, MyPageFragment.class).getView();
        assertEquals("小明妈妈", text(page, R.id.mypage_username));
        // The points value from the server follows a fixed label.
        assertEquals("积分:120", text(page, R.id.mypage_point));
        ImageView avatar = page.findViewById(R.id.mypage_userimg);
        // The placeholder avatar is also a bitmap, made from R.drawable.nologin, so only a bitmap
        // from another source ends the wait.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.nologin);

        click(page.findViewById(R.id.mypage_title_layout));
        asked(main, MyInfoActivity.class);
        click(page.findViewById(R.id.mypage_packageView));
        asked(main, WalletActivity.class);
        click(page.findViewById(R.id.mypage_signinView));
        asked(main, SolarActivity.class);
        ListView list = page.findViewById(R.id.mypage_listview);
        List<Class<? extends Activity>> rowScreens = Arrays.asList(ShowMyLessionActivity.class, MyCreateActivity.class, MyStarActivity.class,
                com.obreno.android.chat.ui.activity.MainActivity.class, MyInfoActivity.class, null, AboutUsActivity.class);
        for (int i = 0; i < rowScreens.size(); i++) {
            // The row index is passed as both position and id; a null entry in rowScreens marks a
            // row that starts no screen.
            list.performItemClick(null, i, i);
            // Idling lets any posted start run before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (rowScreens.get(i) == null) {
                assertNull(shadowOf(main).getNextStartedActivity());   // sharing needs WeChat, absent here
                continue;
            }
            Intent opened = asked(main, rowScreens.get(i));
            // Row 3 opens the chat screen, which must be bound to the service conversation, found
            // by its sender id.
            if (i == 3) {
                // 咨询客服: the message tab opens the official conversation
                BigMessage service = DataSupport.where("senderId = ?", "mail@obreno.com").findFirst(BigMessage.class);
                assertEquals("" + service.getmyId(), opened.getStringExtra("BigMessageId"));
                assertEquals("咨询", service.getType());
            }
        }
    }

    @Test
    public void logoutCancelKeepsUserAndConfirmShowsLogin() {
        MainActivity main = login(this).get();
        View exit = fragment(main, MyPageFragment.class).getView().findViewById(R.id.unlogin_button);
        click(exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要退出吗?", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Cancel only closes the dialog: the activity stays and the user row remains.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNotNull(DataSupport.findFirst(MyUser.class));

        click(exit);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirm deletes the stored user and finishes MainActivity; LoginActivity then opens with
        // its pager, since no user is left.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
        assertNull(DataSupport.findFirst(MyUser.class));
        LoginActivity login = follow(main, LoginActivity.class).get();
        assertNotNull(((ViewPager) login.findViewById(R.id.login_register_fragment)).getAdapter());
    }

    @Test
    public void myDetailsShowUserAndOpenChildrenProfileAndAccount() {
        MyInfoActivity info = PartBAccountTest.openInfo(login(this).get());
        View root = info.getWindow().getDecorView();
        assertEquals(Arrays.asList("我的资料", "小明妈妈", "陪孩子一起成长", "我的孩子", "个人信息", "账号与安全"), texts(root));   // phone bound: no 绑定手机号
        tap(root, "我的孩子");
        asked(info, ShowMyStudentActivity.class);
        tap(root, "个人信息");
        asked(info, ParentInfoActivity.class);
        tap(root, "账号与安全");
        asked(info, UserAccountSettingActivity.class);
    }

    @Test
    public void checkInMarksTodayOncePerDay() {
        MainActivity main = login(this).get();
        click(fragment(main, MyPageFragment.class).getView().findViewById(R.id.mypage_signinView));
        SolarActivity solar = follow(main, SolarActivity.class).get();
        // Opening the calendar from my page checks in at once and toasts the total number of days.
        assertEquals("签到成功,已累计签到1天", ShadowToast.getTextOfLatestToast());
        Calendar now = Calendar.getInstance();
        // Days are kept as year, month and day digits, with month and day zero-padded;
        // Calendar.MONTH counts from 0, hence the +1, so month index 0 and day 7 become 01 and 07.
        String today = String.format(Locale.ROOT, "%d%02d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Check-in days are stored as a set under the user id in the SignIn preferences.
        assertEquals(Collections.singleton(today), app.getSharedPreferences("SignIn", 0).getStringSet("usr01", null));
        assertEquals((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日", text(solar, R.id.tv_month_day));

        // Opening the calendar again on the same day adds nothing; the set still holds one day.
        Robolectric.buildActivity(SolarActivity.class).setup();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.getSharedPreferences("SignIn", 0).getStringSet("usr01", null).size());
    }

    @Test
    public void aboutShowsVersionChecksUpdateAndOpensContactAndWebsite() {
        MainActivity main = login(this).get();
        ListView list = fragment(main, MyPageFragment.class).getView().findViewById(R.id.mypage_listview);
        // Row 6 of the list is the about row.
        list.performItemClick(null, 6, 6);
        AboutUsActivity about = follow(main, AboutUsActivity.class).get();
        assertEquals("version 1.0", text(about, R.id.about_us_version_name));
        // The update check runs when the screen opens and again on tap; both report the app is up
        // to date.
        await(() -> "已是最新版本".equals(text(about, R.id.about_us_checkUpdate_info)));
        click(about.findViewById(R.id.about_us_checkUpdate_layout));
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        click(about.findViewById(R.id.about_us_connectUS));
        assertEquals("联系我们", text(follow(about, ConnectUSActivity.class).get(), R.id.title_name));
        click(about.findViewById(R.id.about_us_officalWeb));
        Intent web = shadowOf(about).getNextStartedActivity();
        // The website opens through an ACTION_VIEW intent carrying its address.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.company.example", web.getDataString());
    }

    @Test
    public void albumShowsItsImagesInTwoColumns() {
        // The image URLs point at the server's static images and are passed as a string array
        // extra, with the name used in the title.
        String[] images = {server.url() + "img/b_banner1.png", server.url() + "img/b_banner2.png", server.url() + "img/b_banner3.png"};
        ShowAllImageActivity album = Robolectric.buildActivity(ShowAllImageActivity.class,
                new Intent(app, ShowAllImageActivity.class).putExtra("name", "启航艺术培训中心").putExtra("images", images)).setup().get();
        assertEquals("启航艺术培训中心 相册", text(album, R.id.title_name));
        RecyclerView grid = rows(album.findViewById(R.id.only_recyclerView));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The grid is a staggered layout with two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView first = StartUpTest.row(grid, 0).findViewById(R.id.only_image_sd_view);
        // Images load later, so the first cell is waited on until it holds a bitmap.
        await(() -> first.getDrawable() instanceof BitmapDrawable);
    }
}

/*
 * Drives the personal centre end to end under Robolectric. openCentre logs in by phone through
 * LoginTest and follows the avatar tap into PersonActivity, and row digs a list entry's content
 * view out of the centre's RecyclerView so the tests can tap entries by position. The first test
 * checks the seed user's name and avatar, then opens the favourites page, the resume centre, the
 * settings and the profile, pressing back to return to the centre each time. The second opens the
 * about page, waits for the invite row to open its share popup, and shares to WeChat friends, then
 * checks the SDK's logged failure, the saved thumbnail and that the popup closes.
 */
package com.obreno.android;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.obreno.android.common.net.download.DownloadManager;
import com.obreno.android.ui.activity.EmptyActivity;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.PersonActivity;
import com.obreno.android.ui.fragment.AboutMeFragment;
import com.obreno.android.ui.fragment.PersonCenterFragment;
import com.obreno.android.ui.fragment.PersonDetailFragment;
import com.obreno.android.ui.fragment.ResumeCenterFragment;
import com.obreno.android.ui.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import static com.obreno.android.LoginTest.shown;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre, its about page, and sharing the invite to WeChat from the centre. */
public class PersonCenterTest extends AppTestBase {

    /** Logs in by phone and opens the personal centre from MainActivity's avatar. */
    static PersonActivity openCentre(String phone) {
        MainActivity main = LoginTest.loginByPhone(phone);
        click(main.findViewById(R.id.iv_person_center));
        // The returned PersonActivity is the activity that row and shown later search for
        // fragments.
        return follow(main, PersonActivity.class).get();
    }

    /** The row at that position of the centre's list. */
    static View row(PersonActivity person, int position) {
        RecyclerView rows = shown(person, PersonCenterFragment.class).getView().findViewById(R.id.rlv_person_info);
        // StartUpTest.row resolves the list row at that adapter position, and the inner content
        // layout is what the tests read and click.
        return StartUpTest.row(rows, position).findViewById(R.id.lt_person_content_item);
    }

    @Test
    public void centreShowsUserAndOpensItsPages() {
        PersonActivity person = openCentre("13800000000");   // the seed user
        View centre = shown(person, PersonCenterFragment.class).getView();
        assertEquals("林老师", text(centre, R.id.tv_person_center_name));
        // The avatar loads asynchronously, so it is checked repeatedly through await rather than
        // asserted once.
        await(() -> LoginTest.showsLoadedImage(centre.findViewById(R.id.iv_person_center_header)));

        assertEquals("我的收藏", text(row(person, 4), R.id.tv_person_title));
        click(row(person, 4));
        EmptyActivity empty = follow(person, EmptyActivity.class).get();
        assertEquals("我的收藏", text(empty.getWindow().getDecorView(), R.id.tv_title));

        // Position 7 is the resume entry, the same row ResumeTest.openResumeCentre taps. Each page
        // is closed with onBackPressed so that the next click lands on the centre again.
        click(row(person, 7));
        assertNotNull(shown(person, ResumeCenterFragment.class));
        person.onBackPressed();
        click(centre.findViewById(R.id.iv_person_setting));
        assertNotNull(shown(person, SettingFragment.class));
        person.onBackPressed();
        click(centre.findViewById(R.id.iv_person_center_header));
        assertNotNull(shown(person, PersonDetailFragment.class));
        person.onBackPressed();
        assertNotNull(shown(person, PersonCenterFragment.class));
    }

    @Test
    public void aboutOpensAndInviteIsSharedToWeChat() {
        PersonActivity person = openCentre("13912340003");
        View centre = shown(person, PersonCenterFragment.class).getView();
        click(centre.findViewById(R.id.lt_about_aipeiyi));
        View about = shown(person, AboutMeFragment.class).getView();
        assertFalse(text(about, R.id.tv_about_me_content).isEmpty());
        click(about.findViewById(R.id.iv_detail_back));
        assertNotNull(shown(person, PersonCenterFragment.class));

        // the invite needs the profile (api/GetUserInfo); until it is in, the row asks to log in
        await(() -> {
            // The click is repeated inside the poll because a tap made before the profile arrives
            // opens no popup.
            click(row(person, 5));
            PopupWindow latest = shadowOf(app).getLatestPopupWindow();
            return latest != null && latest.isShowing();
        });
        View friends = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_wechat_friends);
        // A DOWN event followed by an UP event mimics a finger on the WeChat friends button, both
        // at time 0 and position 0,0.
        friends.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        friends.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // the thumbnail comes from the server, then the SDK is asked and finds no WeChat app
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.type == Log.ERROR && l.msg.startsWith("sendReq failed")));
        assertTrue(new File(DownloadManager.getInstance().getImgDirectory(), "share.png").exists());
        // Advancing the main looper by 600 ms gives the popup time to close before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }
}

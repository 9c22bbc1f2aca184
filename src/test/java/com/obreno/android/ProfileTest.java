/*
 * Exercises the profile page reached from the personal centre. openProfile waits until the fetched
 * profile shows the phone number, edit drives PersonModifyFragment for one text row, and choose
 * taps an entry of the latest popup window. The first test edits the nickname, email, ID number,
 * gender and birthday, checks the invalid-email toast and the masked ID, saves, and compares the
 * user stored on the stub server. The second uploads an avatar from the album through Matisse and
 * from a registered camera app, checking the uploaded bytes, the stored URL, the compressed size,
 * and that MainActivity raised no subscriber failure. The third binds WeChat through
 * WXEntryActivity replies.
 */
package com.obreno.android;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obreno.android.bean.LoginInfo;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.PersonActivity;
import com.obreno.android.ui.fragment.PersonCenterFragment;
import com.obreno.android.ui.fragment.PersonDetailFragment;
import com.obreno.android.ui.fragment.PersonModifyFragment;
import com.obreno.android.util.SharePreferenceUtil;
import com.obreno.android.wxapi.WXEntryActivity;
import com.obreno.server.StubServer;
import com.zhihu.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obreno.android.LoginTest.shown;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.LoginTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit the profile, change the avatar, bind WeChat from the profile. */
public class ProfileTest extends AppTestBase {

    /** Logs in, opens the centre and taps the avatar; waits for api/GetUserInfo to fill the profile. */
    private static PersonActivity openProfile(String phone) {
        PersonActivity person = PersonCenterTest.openCentre(phone);
        click(shown(person, PersonCenterFragment.class).getView().findViewById(R.id.iv_person_center_header));
        View detail = shown(person, PersonDetailFragment.class).getView();
        // The phone text is only filled in when the profile answer arrives, so a match means every
        // field is loaded before any edit starts.
        await(() -> text(detail, R.id.tv_phone_num).equals(phone));
        return person;
    }

    /** Taps a text row, types into PersonModifyFragment and saves; returns whether the editor closed. */
    private static boolean edit(PersonActivity person, int row, String value) {
        click(shown(person, PersonDetailFragment.class).getView().findViewById(row));
        View modify = shown(person, PersonModifyFragment.class).getView();
        ((EditText) modify.findViewById(R.id.et_modify)).setText(value);
        click(modify.findViewById(R.id.tv_save));
        // The result is true only when shown finds no visible PersonModifyFragment after the save,
        // which happens when the value was accepted.
        return shown(person, PersonModifyFragment.class) == null;
    }

    /** Picks an entry of the SelectorPopWindow on screen. */
    private void choose(String name) {
        StartUpTest.tap(shadowOf(app).getLatestPopupWindow().getContentView(), name);
    }

    @Test
    public void profileIsEditedCheckedAndSavedAndCentreShowsNickname() {
        PersonActivity person = openProfile("13912340004");
        View detail = shown(person, PersonDetailFragment.class).getView();
        assertEquals("用户0004", text(detail, R.id.tv_nickname));
        assertTrue(edit(person, R.id.lt_nickname, "小明"));
        assertEquals("小明", text(detail, R.id.tv_nickname));
        // An address with no dot in its domain is rejected: the editor stays open and a toast
        // explains, and the back press below closes the editor.
        assertFalse(edit(person, R.id.lt_email, "ming@example"));
        assertEquals("请检查邮箱输入是否正确", ShadowToast.getTextOfLatestToast());
        person.onBackPressed();
        assertTrue(edit(person, R.id.lt_email, "ming@example.com"));
        assertTrue(edit(person, R.id.lt_id_number, "110105199001011234"));
        // The detail row masks the ID. Of its 18 characters, the four after the first six (1990
        // here) are replaced with asterisks and the rest are kept.
        assertEquals("110105****01011234", text(detail, R.id.tv_id_number));

        click(detail.findViewById(R.id.lt_gender));
        choose("女");
        assertEquals("女", text(detail, R.id.tv_gender));
        click(detail.findViewById(R.id.lt_birthday));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1990, 4, 20);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-5-20", text(detail, R.id.tv_birthday));

        click(detail.findViewById(R.id.tv_save));
        await(() -> shown(person, PersonCenterFragment.class) != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", text(shown(person, PersonCenterFragment.class).getView(), R.id.tv_person_center_name));
        JsonObject user = StubServer.state().find("users", "Phone", "13912340004");
        // The server stores the 女 pick as Sex "0" and stores the birthday in the same unpadded
        // form that the row shows.
        assertEquals(Arrays.asList("小明", "ming@example.com", "110105199001011234", "0", "1990-5-20"),
                Arrays.asList(user.get("NickName").getAsString(), user.get("Email").getAsString(),
                        user.get("Sid").getAsString(), user.get("Sex").getAsString(), user.get("Birthday").getAsString()));
    }

    /** Records the subscribers that fail on an event. */
    public static class Failures {
        /**
         * Filled by EventBus while the object is registered; it is read only after unregister at
         * the end of the avatar test.
         */
        final List<SubscriberExceptionEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent e) {
            seen.add(e);
        }
    }

    @Test
    public void avatarFromAlbumOrCameraIsUploadedStoredAndMainRefreshes() throws Exception {
        PersonActivity person = openProfile("13912340005");
        View detail = shown(person, PersonDetailFragment.class).getView();
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        // Granting these permissions up front lets the album and camera paths start without a
        // runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(detail.findViewById(R.id.lt_header_img));
        choose("相册");
        Intent toAlbum = shadowOf(person).getNextStartedActivityForResult().intent;
        // The Matisse screen is built from the captured intent so that its own request to the
        // system picker can be inspected and answered.
        MatisseActivity album = Robolectric.buildActivity(MatisseActivity.class, toAlbum).setup().get();
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;   // the system picker
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "album.png");
        // The picture is fetched from the stub server so that a real image file exists for the
        // upload to read.
        try (InputStream in = new URL(server.url() + "img/album.png").openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(album.isFinishing());
        // The album's result intent is fed back to PersonActivity as the answer to its original
        // request, and the avatar upload follows from that.
        shadowOf(person).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        await(() -> avatarUrl().contains("/uploads/"));
        String url = avatarUrl();
        // The upload key is the last path segment of the new avatar URL, and the server must hold
        // exactly the picked file's bytes under it.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), StubServer.state().uploads.get(url.substring(url.lastIndexOf('/') + 1)));
        assertEquals(url, StubServer.state().find("users", "Phone", "13912340005").get("HeadImgUrl").getAsString());

        // the camera's photo is compressed (Luban) before the upload
        ResolveInfo camera = new ResolveInfo();
        // Registering an activity that resolves ACTION_IMAGE_CAPTURE lets the camera choice find
        // an app and launch its capture intent.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(detail.findViewById(R.id.lt_header_img));
        choose("相机");
        Intent capture = shadowOf(person).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // the FileProvider Uri of a file beside the photo
        // The file is written under the Uri's last segment in the photo's directory, where the app
        // will read it.
        try (OutputStream out = new FileOutputStream(new File(photo.getParent(), output.getLastPathSegment()))) {
            out.write(Files.readAllBytes(photo.toPath()));
            out.write(new byte[300 * 1024]);   // a camera-sized file, over the 100 KB that Luban leaves alone
        }
        // The camera reply carries no data intent, so the app relies on the file it asked the
        // camera to write.
        shadowOf(person).receiveResult(capture, Activity.RESULT_OK, null);
        await(() -> !avatarUrl().equals(url));
        String shot = avatarUrl();
        // The file was padded past 300 KB, so an upload under 100 KB shows that compression ran.
        assertTrue(StubServer.state().uploads.get(shot.substring(shot.lastIndexOf('/') + 1)).length < 100 * 1024);
        EventBus.getDefault().unregister(failures);
        // Each exception a subscriber threw while handling events is recorded here, and only
        // failures in MainActivity fail the test.
        for (SubscriberExceptionEvent e : failures.seen) {
            assertFalse("MainActivity failed on the avatar event: " + e.throwable, e.causingSubscriber instanceof MainActivity);
        }
    }

    private static String avatarUrl() {
        // The avatar URL is read from the userInfo object in shared preferences, which changes
        // after each upload.
        return SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class).getHeadImgUrl();
    }

    @Test
    public void weChatIsBoundFromProfileAndThePhoneLoginKept() throws Exception {
        PersonActivity person = openProfile("13912340006");
        View detail = shown(person, PersonDetailFragment.class).getView();
        // Captured before binding, so the test can prove afterwards that the same phone account is
        // still logged in.
        String userId = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class).getUserId();
        assertEquals("未绑定", text(detail, R.id.tv_wechat_status));
        click(detail.findViewById(R.id.lt_wechat));

        // WeChat answers without a code (the user backed out): the callback closes and nothing changes
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, LoginTest.weChatAuthReply("")).setup().get();
        assertTrue(cancelled.isFinishing());
        // The stub server maps this code to an openid, so a bind request that carries it can
        // succeed.
        StubServer.state().wxCodes.put("wx-code-bind", "openid-bind");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, LoginTest.weChatAuthReply("wx-code-bind")).setup().get();
        // The callback activity finishes once it has handled the code, and the profile row then
        // changes to 已绑定.
        await(entry::isFinishing);
        await(() -> "已绑定".equals(text(detail, R.id.tv_wechat_status)));
        LoginInfo stored = SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class);
        assertNotNull("the phone login stays", stored);
        assertEquals(userId, stored.getUserId());
        assertTrue(StubServer.state().find("users", "userId", userId).get("wxBinded").getAsBoolean());
    }
}

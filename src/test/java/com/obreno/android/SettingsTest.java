/*
 * Opens the settings page from a logged-in user's personal centre and exercises its actions in
 * order on a single settings view. First the cache size is shown and cleared through a confirm
 * dialog, and a second clear ends in a toast. Then the update check is answered by the stub
 * server's version. Finally logout is confirmed, which removes the stored user and leads to
 * LoginActivity.
 */
package com.obreno.android;

import android.view.View;

import com.obreno.android.bean.LoginInfo;
import com.obreno.android.ui.activity.LoginActivity;
import com.obreno.android.ui.activity.PersonActivity;
import com.obreno.android.ui.fragment.PersonCenterFragment;
import com.obreno.android.ui.fragment.SettingFragment;
import com.obreno.android.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.obreno.android.LoginTest.shown;
import static com.obreno.android.StartUpTest.click;
import static com.obreno.android.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Settings: cache size and clearing, version check, log out. */
public class SettingsTest extends AppTestBase {

    @Test
    public void cacheIsClearedVersionCheckedAndLogoutShowsLogin() throws Exception {
        PersonActivity person = PersonCenterTest.openCentre("13912340007");
        // A 2048-byte file written before the page opens guarantees a non-zero size, whatever else
        // is cached.
        File junk = new File(app.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[2048]);
        click(shown(person, PersonCenterFragment.class).getView().findViewById(R.id.iv_person_setting));
        View setting = shown(person, SettingFragment.class).getView();
        assertEquals("V1.0", text(setting, R.id.tv_current_version));
        assertFalse(text(setting, R.id.tv_cache_size).contains("0.00"));

        click(setting.findViewById(R.id.lt_clean_cache));
        // The confirm dialog's sure button is what actually deletes the files; the first click
        // only opens the dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertFalse(junk.exists());
        // After clearing, the size label reads exactly "0.00B", unit included.
        assertEquals("0.00B", text(setting, R.id.tv_cache_size));
        // With the cache already empty, this second clear must end in the cleared toast.
        click(setting.findViewById(R.id.lt_clean_cache));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        click(setting.findViewById(R.id.lt_check_update));
        // The check waits for a server reply, so the toast is polled for rather than read at once.
        await(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));

        click(setting.findViewById(R.id.btn_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // Logout, once confirmed, removes the userInfo object from preferences, so reading it
        // yields null.
        assertNull(SharePreferenceUtil.getInstance().getObject("userInfo", LoginInfo.class));
        follow(person, LoginActivity.class);
    }
}

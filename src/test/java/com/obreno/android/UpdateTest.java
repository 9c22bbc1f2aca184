/*
 * Drives the update flow through the splash against the stub server. The setup raises the server's
 * versionCode from 1 to 2 and names the file the download should produce. Each test launches until
 * the update dialog shows, and the teardown sets the version back so later tests are not offered
 * an update. One test lets the download finish; the other cancels at once.
 */
package com.obreno.android;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;

import com.obreno.android.common.net.download.DownloadManager;
import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.SplashActivity;
import com.obreno.android.ui.dialog.DownloadProgressDialog;
import com.obreno.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update from the splash: with a newer version on the server the dialog downloads the file and hands it to the installer. */
public class UpdateTest extends AppTestBase {
    private File apk;

    @Before
    public void newerVersionOnServer() {
        // The stub server's state outlives this test, which is why currentVersionAgain must undo
        // this change.
        StubServer.state().obj("version").addProperty("versionCode", "2");
        apk = new File(DownloadManager.getInstance().getDefaultDirectory(), "爱培艺.apk");
    }

    @After
    public void currentVersionAgain() {
        StubServer.state().obj("version").addProperty("versionCode", "1");
    }

    @Test
    public void updateDownloadsTheFileAndOpensTheInstaller() throws Exception {
        SplashActivity splash = splashUntilUpdateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        // The dialog hides itself once the download is done, so waiting for it to hide waits for
        // the whole download.
        await(() -> !dialog.isShowing());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.version_download_progressBar)).getProgress());
        // The saved file must match, byte for byte, the APK bytes the stub server holds.
        assertArrayEquals(StubServer.state().apk, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data string is percent-decoded first because the non-ASCII characters of the file
        // name travel encoded in the URI. The result is a content URI rather than a file path,
        // which is why the read grant is checked next.
        assertEquals("content://aipeiyi/external_files/Download/" + apk.getName(), decoded(install));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Handing off to the installer leaves the splash open.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void cancelStopsTheDownloadAndGoesOn() {
        SplashActivity splash = splashUntilUpdateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        // Cancel is pressed straight after the download starts, with no wait in between.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // A cancelled update ends like no update at all: the splash finishes and MainActivity is
        // started.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(apk.exists());
    }

    private static String decoded(Intent intent) {
        return android.net.Uri.decode(intent.getDataString());
    }

    /** The launcher, until the splash shows the update dialog. */
    private SplashActivity splashUntilUpdateDialog() {
        SplashActivity splash = StartUpTest.launchGranted(this);
        // Both the dialog's type and its showing state are checked, since getLatestDialog may
        // return another dialog or one already dismissed.
        await(() -> ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(splash).clearNextStartedActivities();   // the permission request
        return splash;
    }
}

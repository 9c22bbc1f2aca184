package com.obreno.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.obreno.android.common.Constants;
import com.obreno.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command: Robolectric is the host. Starts the stand-in server, points the app at it,
 * launches the activity the manifest names as launcher (or, with -Dactivity=..., that activity by an explicit intent),
 * lets the system grant the permissions it asks for, and prints the texts of each screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")   // a tall screen, so that more of a list is laid out and printed
public class AppLauncher {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(8686, new File("stubs/server/seed.json"));
        Constants.CURRENT_HOST[0] = "http://127.0.0.1:" + server.port() + "/";
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
            name = launcher.activityInfo.name;
        }
        intent.setClassName(app, name);
        for (int screen = 0; screen < 3 && intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                    : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            if (asked != null) {
                shadowOf(app).grantPermissions(asked);
                int[] grants = new int[asked.length];
                java.util.Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, grants);
            }
            Intent next = null;
            for (int i = 0; i < 60 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                }
                Intent started = shadowOf(activity).getNextStartedActivity();
                next = started != null && started.getComponent() != null ? started : null;
            }
            System.out.println("=== " + activity.getClass().getName());
            for (String text : AppTestBase.texts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
            intent = next;
        }
        server.stop();
    }
}

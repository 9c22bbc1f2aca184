package com.obreno.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.obreno.android.ui.activity.MainActivity;
import com.obreno.android.ui.activity.SplashActivity;
import com.obreno.android.ui.fragment.HomeFragment;
import com.obreno.android.ui.fragment.InformationFragment;
import com.obreno.android.ui.fragment.TrainingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends AppTestBase {
    static final String[] SPLASH_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** Launches what the manifest names as launcher, grants its permissions and waits for MainActivity. */
    static ActivityController<MainActivity> launchToMain(AppTestBase test) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(test.app.getPackageName());
        List<ResolveInfo> launchers = test.app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(test.app).grantPermissions(SPLASH_PERMISSIONS);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(100, SPLASH_PERMISSIONS, granted);
        test.runStartedServices();
        await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return splash.isFinishing();
        });
        return follow(splash, MainActivity.class);
    }

    @Test
    public void launcherReachesMainAndTabsSwitch() {
        MainActivity main = launchToMain(this).get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertTrue(visible(main, HomeFragment.class));

        navigation.setSelectedItemId(R.id.navigation_information);
        await(() -> visible(main, InformationFragment.class));
        navigation.setSelectedItemId(R.id.navigation_training);
        await(() -> visible(main, TrainingFragment.class));
    }

    static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}

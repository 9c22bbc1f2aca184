/* Stand-in for EasyPermissions (only an androidx build is served): a dialog that sends the user to the app's
   system settings page to grant a permanently denied permission. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final Object host;

    private AppSettingsDialog(Object host) {
        this.host = host;
    }

    /**
     * This stub shows the dialog directly on the host's activity with fixed texts and no Builder
     * setters. EasyPermissions instead opens it through its own holder activity, with texts from
     * its string resources or the Builder.
     */
    public void show() {
        final Activity activity = EasyPermissions.activityOf(host);
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("需要权限")
                .setMessage("没有请求的权限，此应用可能无法正常工作。请打开应用设置界面修改应用权限。")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    if (host instanceof Fragment) {
                        ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    } else {
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Object host;

        public Builder(Activity activity) {
            host = activity;
        }

        public Builder(Fragment fragment) {
            host = fragment;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host);
        }
    }
}

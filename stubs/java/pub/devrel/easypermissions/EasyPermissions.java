/* Stand-in for EasyPermissions (only an androidx build is served): the same calls over the support library's
   ActivityCompat / ContextCompat and the support Fragment. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Permissions already held are reported granted at once; otherwise the system asks, after the rationale
     * dialog when the user has refused before.
     */
    public static void requestPermissions(final PermissionRequest request) {
        Activity activity = activityOf(request.host);
        if (hasPermissions(activity, request.perms)) {
            // new int[n] is all PERMISSION_GRANTED (0)
            onRequestPermissionsResult(request.requestCode, request.perms, new int[request.perms.length], request.host);
            return;
        }
        boolean showRationale = false;
        for (String perm : request.perms) {
            showRationale |= shouldShowRationale(request.host, perm);
        }
        if (!showRationale) {
            request.ask();
            return;
        }
        // A plain AlertDialog here, so it is lost when the activity is recreated. EasyPermissions
        // shows the rationale as a dialog fragment.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(request.rationale != null ? request.rationale : "没有请求的权限，此应用可能无法正常工作。")
                .setPositiveButton(request.positiveButtonText != null ? request.positiveButtonText
                        : activity.getString(android.R.string.ok), (dialog, which) -> request.ask())
                .setNegativeButton(request.negativeButtonText != null ? request.negativeButtonText
                        : activity.getString(android.R.string.cancel), (dialog, which) -> {
                    if (request.host instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) request.host)
                                .onPermissionsDenied(request.requestCode, Arrays.asList(request.perms));
                    }
                })
                .show();
    }

    /**
     * This stub only calls the two callbacks, granted first and then denied. EasyPermissions,
     * after these, also runs the receiver's methods annotated with AfterPermissionGranted once
     * every requested permission is granted.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /** Denied with "don't ask again": the system would no longer show a rationale. */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        return somePermanentlyDenied(host, perms);
    }

    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> perms) {
        return somePermanentlyDenied(host, perms);
    }

    private static boolean somePermanentlyDenied(Object host, List<String> perms) {
        for (String perm : perms) {
            if (!shouldShowRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Object host, String perm) {
        return host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
                : ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
    }

    /** host is an Activity or a support Fragment */
    static Activity activityOf(Object host) {
        return host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
    }
}

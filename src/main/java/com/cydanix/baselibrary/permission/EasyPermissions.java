/*
 * Runtime permission helpers: they check permissions, request them with an optional rationale
 * dialog, detect denials marked "never ask again" and sort request results into
 * PermissionCallbacks. An activity calls requestPermissions and forwards its
 * onRequestPermissionsResult here. It can pass the denied list to
 * checkDeniedPermissionsNeverAskAgain to offer the app's settings page.
 */
package com.cydanix.baselibrary.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请
 */
public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);

        /**
         * 本次申请的权限全部通过
         */
        void onPermissionsAllGranted();
    }

    /**
     * Returns true only if every given permission is granted. An empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 之前被拒绝过的权限先弹出 rationale 说明, 确定后再申请; 取消则按拒绝回调
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // This is true if any permission should show a rationale, which the system reports for
            // one denied earlier without "never ask again".
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            // The result arrives later through the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        // setCancelable(false) forces a choice between the two buttons, so exactly one of the two
        // paths runs.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ActivityCompat.requestPermissions(activity, perms, requestCode))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // If the activity does not implement PermissionCallbacks, cancelling produces
                    // no callback.
                    if (activity instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                })
                .show();
    }

    /**
     * 有权限被拒绝且勾选了不再询问时, 弹框引导去应用设置页, 返回 true; 否则返回 false
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, String rationale, int positiveButton,
                                                              int negativeButton, DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            // The system returns false here for a permission denied with "never ask again", so the
            // first such permission shows the settings dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            // Opens this app's details page in system settings. The return from
                            // settings is not observed here.
                            activity.startActivity(intent);
                        })
                        .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                        .show();
                // Returns at the first match, so at most one dialog is shown.
                return true;
            }
        }
        return false;
    }

    /**
     * 把申请结果分成通过和拒绝两组回调给 callbacks
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read index by index alongside permissions, so the two arrays must be the
        // same length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
        // For example, granted plus granted calls onPermissionsGranted and then
        // onPermissionsAllGranted. Granted plus denied calls only onPermissionsGranted and
        // onPermissionsDenied. Empty arrays call nothing.
        if (!granted.isEmpty() && denied.isEmpty()) {
            callbacks.onPermissionsAllGranted();
        }
    }
}

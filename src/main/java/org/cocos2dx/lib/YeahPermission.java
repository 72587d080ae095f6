/*
 * Permission request with a callback and a single pending slot. If everything is already held, the
 * callback answers at once. Otherwise the list and callback are stored statically and the app's
 * settings page is opened. onActivityResult, forwarded from the activity, answers only for its own
 * request code, and it decides by rechecking the stored list rather than by resultCode.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.belberio.permission.AndPermission;

/**
 * Runtime permissions with a callback. Permissions not yet held are granted by the player on the
 * app's settings page; the answer comes back through the activity's onActivityResult.
 */
public class YeahPermission {

    private static final int SETTINGS_REQUEST_CODE = 16061;

    private static String[] sPermissions;

    private static PermissionsCallBack sCallBack;

    public interface PermissionsCallBack {
        void onSucceed();

        void onFailure();
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionsCallBack callBack) {
        if (AndPermission.hasPermissions(activity, permissions)) {
            callBack.onSucceed();
            return;
        }
        sPermissions = permissions;
        // A second request made before the answer replaces the first callback, which is then never
        // called.
        sCallBack = callBack;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    /**
     * Answers the pending request once the player returns from the settings page.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode != SETTINGS_REQUEST_CODE || sCallBack == null) {
            return;
        }
        PermissionsCallBack callBack = sCallBack;
        // Cleared before answering, so a repeated result, or a callback that itself requests
        // again, is not answered twice by this pending entry.
        sCallBack = null;
        if (AndPermission.hasPermissions(activity, sPermissions)) {
            callBack.onSucceed();
        } else {
            callBack.onFailure();
        }
    }
}

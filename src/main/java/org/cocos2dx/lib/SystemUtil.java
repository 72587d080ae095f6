/*
 * Keeps device values in static fields for the game to read. The battery level is updated by a
 * static receiver once registerBatteryReceiver is called. The OAID is set from outside through
 * setOaid. The IMEI is read once in the constructor, which also stores itself as the instance
 * getInstance returns. isApplyPhoneStatePermission is a pure API-level check, and
 * PermissionActivity uses it too to decide whether to request phone state.
 */
package org.cocos2dx.lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

/**
 * Device status for the game: battery level, OAID, and the IMEI where phone state still gives it.
 */
public class SystemUtil {

    private static SystemUtil sInstance;

    /**
     * -1 until the first battery broadcast arrives.
     */
    private static int sBatteryLevel = -1;

    private static String sOaid = "";

    /**
     * Stays empty unless the constructor finds phone state both applicable and granted.
     */
    private static String sImei = "";

    /**
     * One shared receiver object, so unregisterBatteryReceiver removes exactly the instance
     * registerBatteryReceiver added.
     */
    private static final BroadcastReceiver sBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Scales to percent with integer division: level 40 of scale 200 gives 40*100/200 =
            // 20.
            sBatteryLevel = level * 100 / scale;
        }
    };

    private Activity mActivity;

    /**
     * Reads the IMEI when phone state is granted and the device is below Android 10.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public SystemUtil(Activity activity) {
        mActivity = activity;
        sInstance = this;
        // Both checks are needed: the API level decides whether phone state applies at all, and
        // the grant check keeps getDeviceId from running without the permission.
        if (isApplyPhoneStatePermission(activity) && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                sImei = manager.getDeviceId();
            }
        }
    }

    public void destroy() {
        mActivity = null;
    }

    /**
     * Below Android 10 phone state gives the device's identity; from Android 10 on the OAID takes
     * its place.
     */
    public static boolean isApplyPhoneStatePermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static void registerBatteryReceiver(Context context) {
        context.registerReceiver(sBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void unregisterBatteryReceiver(Context context) {
        context.unregisterReceiver(sBatteryReceiver);
    }

    public static void setOaid(String oaid) {
        sOaid = oaid;
    }

    public static String getOaid() {
        return sOaid;
    }

    public static int getBatteryLevel() {
        return sBatteryLevel;
    }

    public static String getImei() {
        return sImei;
    }

    public static SystemUtil getInstance() {
        return sInstance;
    }
}

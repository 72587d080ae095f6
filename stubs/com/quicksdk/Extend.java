// Stand-in for the channel SDK's extra calls (the channel is not rebuilt): the device id is the
// device's ANDROID_ID, extras come from the app's meta-data, and no extra function is supported.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

public class Extend {

    /**
     * This stand-in channel's number.
     */
    private static final int CHANNEL_TYPE = 1;

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtrasConfig(String key) {
        Context context = Sdk.getInstance().context;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isFunctionSupported(int funcType) {
        return false;
    }

    /**
     * Never reached: no function id is supported here.
     */
    public String callFunction(Activity activity, int funcType) {
        return null;
    }
}

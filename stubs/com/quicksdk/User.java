// Stand-in for the channel sign-in and billing SDK (a sign-in service is not rebuilt): login signs
// in a local guest named after the device id, with a new token at each login.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        String uid = Extend.getInstance().getDeviceID(activity);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(
                new UserInfo(uid, "guest_" + uid, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        Log.d(Sdk.TAG, (isCreate ? "create role " : "update role ") + info);
    }
}

/*
 * Static facade over the module returned by YeahSdkModuleAgent.getInstance(). Each lifecycle and
 * result method forwards its arguments unchanged, so the activity calls these methods and never
 * holds the module itself. The class also keeps one Lua function handle in a static field, with
 * zero meaning none is set. init is where the module gets its activity and sender, and
 * BaseSdk.exitGame depends on that having happened.
 */
package com.belberio.plugin;

import android.app.Activity;
import android.content.Intent;

import com.belberio.sdk.MessageSender;
import com.belberio.sdk.module.YeahSdkModuleAgent;
import com.unity3d.player.ReflectionHelper;

/**
 * The activity's calls into the channel module that YeahSdkModuleAgent made from the manifest,
 * and the game's Lua function that receives the module's messages.
 */
public class Sdk {

    /**
     * Handle of the game's Lua function; 0 is the "none" value that setluaCallback tests before
     * releasing the previous handle.
     */
    private static int luaCallback = 0;

    /**
     * Called by the game; an earlier nonzero handle is released before it is replaced.
     */
    public static void setluaCallback(int pFunc) {
        if (luaCallback != 0) {
            ReflectionHelper.nativeReleaseLuaFunction(luaCallback);
        }
        luaCallback = pFunc;
    }

    public static int getluaCallback() {
        return luaCallback;
    }

    public static void init(Activity activity, MessageSender messageSender) {
        // Stores the activity and sender in the module, and only then does the module's initSdk
        // run.
        YeahSdkModuleAgent.getInstance().init(activity, messageSender);
    }

    public static void onCreate() {
        YeahSdkModuleAgent.getInstance().onCreate();
    }

    public static void onStart() {
        YeahSdkModuleAgent.getInstance().onStart();
    }

    public static void onStop() {
        YeahSdkModuleAgent.getInstance().onStop();
    }

    public static void onResume() {
        YeahSdkModuleAgent.getInstance().onResume();
    }

    public static void onPause() {
        YeahSdkModuleAgent.getInstance().onPause();
    }

    public static void onDestroy() {
        YeahSdkModuleAgent.getInstance().onDestroy();
    }

    public static void exitGame() {
        YeahSdkModuleAgent.getInstance().exitGame();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        YeahSdkModuleAgent.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        YeahSdkModuleAgent.getInstance().onNewIntent(intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YeahSdkModuleAgent.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Shared helpers for the Robolectric tests. launch grants permissions through the shadow
 * application before building MainActivity, because the activity checks them during creation, and
 * then drains the main looper. luaCalls and logs read ShadowLog. Lua calls are recognised by the
 * "call " prefix under the ReflectionHelper tag, so these helpers see only what was logged.
 */
package com.belberio.jwqy2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches MainActivity as Android does, with the given permissions granted, and reads what
 * reached the game's Lua functions.
 */
public class GameTestSupport {

    public static final String[] STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String PHONE_STATE = "android.permission.READ_PHONE_STATE";

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    public static ActivityController<MainActivity> launch(String... permissions) {
        // Crash reports go to this machine, where nothing listens, not to the reporting service.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        shadowOf(application()).grantPermissions(permissions);
        // setup drives create, start, postCreate, resume and visible, as a normal launch would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each "handle: value" that the game's Lua functions were called with, in order. */
    public static List<String> luaCalls() {
        // Drains the looper first so that work posted to the main thread is logged before it is
        // read.
        idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReflectionHelper")) {
            if (item.msg.startsWith("call ")) {
                // Drops the five-character "call " prefix, leaving "handle: value".
                calls.add(item.msg.substring(5));
            }
        }
        return calls;
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}

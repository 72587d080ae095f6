// Stand-in for the game engine's bridge to Lua: there is no Lua here, so each call is logged with
// the function handle and the value, and a run shows what reached the game.
package com.unity3d.player;

import android.util.Log;

public class ReflectionHelper {

    private static final String TAG = "ReflectionHelper";

    public static void nativeCallLuaFunctionWithString(int luaFunction, String value) {
        Log.d(TAG, "call " + luaFunction + ": " + value);
    }

    public static void nativeReleaseLuaFunction(int luaFunction) {
        Log.d(TAG, "release " + luaFunction);
    }
}

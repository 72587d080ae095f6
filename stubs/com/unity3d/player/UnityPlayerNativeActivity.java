// Stand-in for the game engine's host activity: there is no engine here, so a plain view stands
// for the player's screen and the "GL thread" is the UI thread.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerNativeActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void exitGame() {
        finish();
    }
}

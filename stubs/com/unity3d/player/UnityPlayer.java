// Stand-in for the game engine's player view: a plain view that shows nothing of a game.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs in this stub, unlike Unity, where quit shuts the player down.
     */
    public void quit() {
        Log.d("UnityPlayer", "quit");
    }
}

// Stand-in for the game engine's helper: it plays no sound and keeps only whether background
// music is playing.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static boolean sBackgroundMusicPlaying = false;

    /**
     * Empty in this stub, unlike cocos2d-x, where init sets up the helper's state.
     */
    public static void init(Activity activity) {
    }

    public static boolean isBackgroundMusicPlaying() {
        return sBackgroundMusicPlaying;
    }

    public static void pauseBackgroundMusic() {
        sBackgroundMusicPlaying = false;
    }

    public static void resumeBackgroundMusic() {
        sBackgroundMusicPlaying = true;
    }
}

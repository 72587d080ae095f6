/*
 * Offers a speech and voice-playback API in which every method is empty. The getters return an
 * empty string or false. The constructor, the callback setters, playback, lifecycle and permission
 * calls do nothing, so any call has no effect.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.unity3d.player.UnityPlayerNativeActivity;

public class SpeechHelper {

    /**
     * Ignores every message it receives.
     */
    static class SpeechHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

        }
    }

    static public String getResultText(){
        return "";
    }

    public static String getAudioPath ()  {
        return "";
    };

    public static boolean getIsVoicePlaying ()  {
        return false;
    };

    public static String getVoicePath ()  {
        return "";
    };

    /**
     * The activity is discarded, and no reference to it is kept.
     */
    public SpeechHelper(UnityPlayerNativeActivity activity) {

    }

    /**
     * The pointer value is dropped, so no callback is stored or ever invoked.
     */
    public static void setResultFunc(int ptr) {

    }

    public static void setVolumeFunc(int ptr) {

    }

    public static void setCompleteFunc(int ptr) {

    }

    public static void playVoice (String path) {

    }

    public static void playVoiceWithVolume (String path, int dataSlice) {

    }

    public void playVoiceInternalWithVolume (String path, int dataSlice) {

    }

    public void playVoiceInternal (String path) {
   
    }

    @SuppressLint("SdCardPath")
    public void setParam() {

    }

    public void showTip(final String str) {

    }

    public void destroy() {

    }

    void start() {

    }

    void cancel() {

    }

    void stop() {

    }

    public void checkPermission() {

    }

    public static void setSpeachAction(int action) {
    
    };
    
}

/*
 * Bridges Lua scripts to speech dictation and voice-clip playback on Android. Lua registers
 * callback handles through the static setters, then sends start, stop or cancel codes through
 * setSpeachAction, which a Handler routes to the live instance. Recognition text builds up in
 * mResultText and goes, with the recording length, to the result callback on the GL thread, while
 * volume levels stream to the volume callback. Clips from absolute paths or the assets folder play
 * through one MediaPlayer that each request replaces. Recording and playback share isMusicPlaying,
 * so background music paused by either is resumed when that activity ends.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.unity3d.player.ReflectionHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every static entry point goes through Instance, which the constructor sets, so a helper must be
 * constructed before any of them is called.
 */
public class SpeechHelper0 {

    /**
     * Static, so every constructor call replaces it and setSpeachAction posts to the handler built
     * by the most recent helper.
     */
    private static SpeechHandler mSpeechHandler;

    /**
     * Message codes accepted by setSpeachAction; any other value reaches handleMessage and matches
     * no case, so nothing happens.
     */
    private static final int SpeechStart = 1;
    private static final int SpeechStop = 2;
    private static final int SpeechCancel = 3;

    /**
     * Built with the no-argument Handler constructor, it is bound to the looper of the thread that
     * constructs the helper, and start, stop and cancel run there.
     */
    static class SpeechHandler extends Handler {

        // 持有弱引用,GC回收时会被回收掉.
        WeakReference<SpeechHelper0> mReference;

        // 传入SpeechHelper0实例化mReference.
        SpeechHandler(SpeechHelper0 speechHelper) {
            mReference = new WeakReference<SpeechHelper0>(speechHelper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SpeechStart:
                    mReference.get().start();
                    break;
                case SpeechStop:
                    mReference.get().stop();
                    break;
                case SpeechCancel:
                    mReference.get().cancel();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    // 语音听写对象
    private SpeechRecognizer mIat;

    // 听写结果内容
    public StringBuffer mResultText = new StringBuffer();

    /**
     * Where the recognizer writes each session's audio, through the asr_audio_path parameter. It
     * is evaluated at construction, so UnityPlayer.currentActivity must already be set, and it
     * lies in the folder that getVoicePath returns.
     */
    private String mAudioPath = Environment.getExternalStorageDirectory() + "/Android/data/"+UnityPlayer.currentActivity.getPackageName()+"/files/wavaudio.pcm";
    private String mAudioEncode = "/sdcard/iflytek/wavaudio.amr";

    private Toast mToast;

    private static String TAG = "SpeechHelper";

    private UnityPlayerNativeActivity mActivity = null;

    public static SpeechHelper0 Instance;

    /**
     * Lua function handles; 0 means none is registered, and each setter releases a nonzero
     * previous handle before storing the new one.
     */
    private int mVolumeChangeFunc = 0;

    private int mOnResultFunc = 0;

    private int mCompleteFunc = 0;


    /**
     * Wall-clock time in milliseconds at the end of start, read by stop to measure the recording.
     */
    private long _recordStartTime = 0;

    /**
     * Recording length in whole seconds, rounded up by stop and reset to 0 by cancel; it is
     * appended to the final result text.
     */
    private int _voiceLength = 0;

    /**
     * Written on the UI thread by checkPermission and its callbacks, and read by start.
     */
    private boolean isAudioPermission = false;

    /**
     * Set when recording or playback paused the background music, so that stop, cancel or playback
     * completion knows it must resume it.
     */
    private boolean isMusicPlaying = false;

    /**
     * True from a play request until completion or a failure, and exposed through
     * getIsVoicePlaying.
     */
    private boolean isVoicePlaying = false;

    private Queue<String> _voicePathQueue = new LinkedList<>();

    private MediaPlayer voiceMediaPlayer;

    private String mCurrentPath;

    public SpeechHelper0(UnityPlayerNativeActivity pActivity) {
        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mActivity = pActivity;
        // The init listener reports a nonzero code as a toast.
        mIat = SpeechRecognizer.createRecognizer(mActivity, mInitListener);
        mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);

        Instance = this;

        // Parameters are applied here and again at every start.
        setParam();

        mSpeechHandler = new SpeechHandler(this);

        this.voiceMediaPlayer = null;
        this.mCurrentPath = null;

    }

    /**
     * Logs at once, but the toast is updated and shown on the UI thread; one Toast is reused, so a
     * new tip replaces the text of one still on screen.
     */
    public void showTip(final String str) {
        Log.d(TAG, str);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });

    }

    /**
     * Cancels any running session before destroying the recognizer, and releases the clip player
     * if one exists.
     */
    public void destroy() {
        mIat.cancel();
        mIat.destroy();
        if (voiceMediaPlayer != null) {
            voiceMediaPlayer.release();
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };


    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        // Clearing here means text accumulates across the partial results of one session and
        // starts over with the next session.
        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            mResultText.setLength(0);
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        // Each chunk is JSON with a ws array of words, each holding a cw array of candidates; the
        // first candidate's w string is appended to mResultText. For
        // {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} the text grows by "abc". A malformed
        // chunk is logged and skipped.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            StringBuffer buffer = new StringBuffer();

            try {
                JSONTokener tokener = new JSONTokener(results.getResultString());
                JSONObject joResult = new JSONObject(tokener);

                JSONArray words = joResult.getJSONArray("ws");
                for (int i = 0; i < words.length(); i++) {
                    // 转写结果词，默认使用第一个结果
                    JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                    JSONObject obj = items.getJSONObject(0);

                    mResultText.append(obj.getString("w"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Only the final chunk calls Lua, passing the whole accumulated text, a bar and the
            // length from stop, for example "abc|3".
            if (isLast) {
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ReflectionHelper.nativeCallLuaFunctionWithString(mOnResultFunc, mResultText.toString() + "|" + _voiceLength);
                    }
                });
            }
        }

        // Every volume sample is forwarded to Lua as a decimal string on the GL thread.
        @Override
        public void onVolumeChanged(final int volume, byte[] data) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    ReflectionHelper.nativeCallLuaFunctionWithString(mVolumeChangeFunc, Integer.toString(volume));
                }
            });

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Recognizer settings are string key-value pairs; asr_audio_path makes the recognizer save the
     * captured audio at mAudioPath, which getAudioPath returns to Lua.
     */
    @SuppressLint("SdCardPath")
    public void setParam() {
        //自动处理音频
        mIat.setParameter("sample_rate", "8000");
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("asr_audio_path", mAudioPath);
    }

    void start() {

        // checkPermission posts its check to the UI thread and may open a permission request, so
        // the flag tested next holds the last stored outcome; while it is false, nothing is
        // recorded.
        checkPermission();

        if (!isAudioPermission) {
            Toast.makeText(mActivity.getApplicationContext(),"没有录音权限，无法是正常使用的喔",Toast.LENGTH_SHORT).show();
            return;
        }

        // Remembers whether music was playing so stop or cancel resumes only music that this call
        // paused.
        isMusicPlaying = Cocos2dxHelper.isBackgroundMusicPlaying();
        Log.d(TAG, "SpeechHelper start() code = " + isMusicPlaying);

        Cocos2dxHelper.pauseBackgroundMusic();

        // Parameters are set again before every session, so each recording goes to mAudioPath.
        setParam();
        // Cancelling first ends any session still running, so startListening begins a fresh one.
        mIat.cancel();
        int ret = mIat.startListening(recognizerListener);

        if (ret != 0) {
            showTip("听写失败,错误码：" + ret);
        }
        // Timestamp from which stop computes _voiceLength.
        _recordStartTime = System.currentTimeMillis();
    }

    void stop() {
        long endTime = System.currentTimeMillis();
		// Rounds up to whole seconds: 2300 ms gives 2.3 and then 3, while 3000 ms gives exactly 3.
		_voiceLength = (int)Math.ceil((endTime-_recordStartTime) / 1000.0);
        mIat.stopListening();
        Log.d(TAG, "SpeechHelper start() code = " + isMusicPlaying);

        // Resumes only music that start found playing, and clears the flag so a later stop or
        // cancel does not resume it again.
        if (isMusicPlaying) {
            isMusicPlaying = false;
            Cocos2dxHelper.resumeBackgroundMusic();
        }

    }

    /**
     * Discards the session, so the length is reset to 0, and restores music the same way stop
     * does.
     */
    void cancel() {
        _voiceLength = 0;
        mIat.cancel();
        Log.d(TAG, "SpeechHelper start() code = " + isMusicPlaying);
        if (isMusicPlaying) {
            isMusicPlaying = false;
            Cocos2dxHelper.resumeBackgroundMusic();
        }
    }

    /**
     * Plays one clip and reports its end to the complete callback: the duration in milliseconds on
     * normal completion, or an empty string on a failure.
     */
    public void playVoiceInternal(final String pPath) {
        if (pPath == null) {
            Log.e(TAG, "playVoiceInternal pPath is null");
            return;
        }

        isVoicePlaying = true;

        // Only one player is kept, so an earlier clip is stopped and released first; if that
        // throws, Lua gets an empty completion but this request still goes on.
        if (this.voiceMediaPlayer != null)
        {
            try {
                this.voiceMediaPlayer.stop();
                this.voiceMediaPlayer.release();
                this.voiceMediaPlayer = null;
            } catch (Exception e){
                isVoicePlaying = false;
                Log.e(TAG, "play voice: error state");
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ReflectionHelper.nativeCallLuaFunctionWithString(mCompleteFunc, "");
                    }
                });
            }
        }

        Log.e(TAG, pPath);

        // Returns a prepared player or null.
        this.voiceMediaPlayer = this.createMediaplayerFromAssets(pPath);
        if(this.voiceMediaPlayer == null)
        {
            isVoicePlaying = false;
            Log.e(TAG, "voice media player is null");
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    ReflectionHelper.nativeCallLuaFunctionWithString(mCompleteFunc, "");
                }
            });
        }
        else{
            this.voiceMediaPlayer.setLooping(false);

            // Read now because the completion listener releases the player before reporting;
            // getDuration gives milliseconds.
            final int duration = this.voiceMediaPlayer.getDuration();

            try {
                if (Cocos2dxHelper.isBackgroundMusicPlaying()) {

                    isMusicPlaying = true;

                    Cocos2dxHelper.pauseBackgroundMusic();

                }

                this.voiceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releases and clears the field so the next play request finds no player
                        // to stop.
                        SpeechHelper0.this.voiceMediaPlayer.release();
                        SpeechHelper0.this.voiceMediaPlayer = null;
                        isVoicePlaying = false;

                        if (isMusicPlaying) {
                            isMusicPlaying = false;
                            Cocos2dxHelper.resumeBackgroundMusic();
                        }

                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                ReflectionHelper.nativeCallLuaFunctionWithString(mCompleteFunc, "" + duration);
                            }
                        });
                    }

                });

                this.voiceMediaPlayer.start();
            } catch (Exception e) {
                isVoicePlaying = false;
                Log.e(TAG, "play voice: error state");
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ReflectionHelper.nativeCallLuaFunctionWithString(mCompleteFunc, "");
                    }
                });
            }
        }
    }

    /**
     * Same flow as playVoiceInternal, plus a volume applied after start. The int becomes both
     * channel gains, and MediaPlayer gains run from 0.0 to 1.0, so 0 silences the clip and 1 plays
     * it at full level.
     */
    public void playVoiceInternalWithVolume(final String pPath, final int volume) {
        if (pPath == null) {
            Log.e(TAG, "playVoiceInternal pPath is null");
            return;
        }

        isVoicePlaying = true;

        if (this.voiceMediaPlayer != null)
        {
            try {
                this.voiceMediaPlayer.stop();
                this.voiceMediaPlayer.release();
                this.voiceMediaPlayer = null;
            } catch (Exception e){
                isVoicePlaying = false;
                Log.e(TAG, "play voice: error state");
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ReflectionHelper.nativeCallLuaFunctionWithString(mCompleteFunc, "");
                    }
                });
            }
        }

        Log.e(TAG, pPath);

        this.voiceMediaPlayer = this.createMediaplayerFromAssets(pPath);
        if(this.voiceMediaPlayer == null)
        {
            isVoicePlaying = false;
            Log.e(TAG, "voice media player is null");
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    ReflectionHelper.nativeCallLuaFunctionWithString(mCompleteFunc, "");
                }
            });
        }
        else{
            this.voiceMediaPlayer.setLooping(false);

            final int duration = this.voiceMediaPlayer.getDuration();

            try {
                if (Cocos2dxHelper.isBackgroundMusicPlaying()) {

                    isMusicPlaying = true;

                    Cocos2dxHelper.pauseBackgroundMusic();

                }

                this.voiceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        SpeechHelper0.this.voiceMediaPlayer.release();
                        SpeechHelper0.this.voiceMediaPlayer = null;
                        isVoicePlaying = false;

                        if (isMusicPlaying) {
                            isMusicPlaying = false;
                            Cocos2dxHelper.resumeBackgroundMusic();
                        }

                        mActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                ReflectionHelper.nativeCallLuaFunctionWithString(mCompleteFunc, "" + duration);
                            }
                        });
                    }

                });

                this.voiceMediaPlayer.start();
                this.voiceMediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                isVoicePlaying = false;
                Log.e(TAG, "play voice: error state");
                mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        ReflectionHelper.nativeCallLuaFunctionWithString(mCompleteFunc, "");
                    }
                });
            }
        }
    }

    /**
     * A path starting with a slash is read from the file system, anything else is opened from the
     * APK assets. The player is prepared synchronously, so the call blocks until the source is
     * ready, and any exception releases it and yields null.
     */
    private MediaPlayer createMediaplayerFromAssets(String pPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            if (pPath.startsWith("/")) {
                mediaPlayer.setDataSource(pPath);
            } else {
                AssetFileDescriptor assetFileDescriptor = mActivity.getAssets().openFd(pPath);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                // The caller owns the asset descriptor and may close it once setDataSource has
                // returned.
                assetFileDescriptor.close();
            }
            mediaPlayer.prepare();
            float volume = 1;
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    /**
     * Static bridges for Lua that act on the most recently constructed helper.
     */
    public static void playVoice(String pPath) {
        Instance.playVoiceInternal(pPath);
    }


    public static void playVoiceWithVolume(String pPath, int volume) {
        Instance.playVoiceInternalWithVolume(pPath, volume);
    }

    /**
     * Returns the text accumulated so far, which may still be partial while a session runs.
     */
    public static String getResultText()
    {
        return Instance.mResultText.toString();
    }

    public static String getAudioPath()
    {
        return Instance.mAudioPath;
    }

    /**
     * Builds the same folder as mAudioPath, ending with a slash and without the file name.
     */
    public static String getVoicePath() {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + UnityPlayer.currentActivity.getPackageName() + "/files/";
    }

    public static boolean getIsVoicePlaying() {
        return Instance.isVoicePlaying;
    }

    /**
     * Posts the code instead of acting directly, so the recognizer is driven on the handler's
     * thread whatever thread Lua calls from: 1 starts, 2 stops and 3 cancels.
     */
    public static void setSpeachAction(int msg)
    {
        Message mes = new Message();
        mes.what = msg;
        mSpeechHandler.sendMessage(mes);
    }

    /**
     * A replaced handle is released so the native side can free it; passing 0 clears the callback.
     */
    public static void setVolumeFunc(int pFunc)
    {
        if (Instance.mVolumeChangeFunc != 0)
        {
            ReflectionHelper.nativeReleaseLuaFunction(Instance.mVolumeChangeFunc);
        }

        Instance.mVolumeChangeFunc = pFunc;
    }

    public static void setResultFunc(int pFunc)
    {
        if (Instance.mOnResultFunc != 0)
        {
            ReflectionHelper.nativeReleaseLuaFunction(Instance.mOnResultFunc);
        }

        Instance.mOnResultFunc = pFunc;
    }


    public static void setCompleteFunc(int pFunc)
    {
        if (Instance.mCompleteFunc != 0) {
            ReflectionHelper.nativeReleaseLuaFunction(Instance.mCompleteFunc);
        }

        Instance.mCompleteFunc = pFunc;
    }

    /**
     * Runs on the UI thread: a permission already granted sets the flag at once, otherwise
     * YeahPermission requests it and its callbacks store the outcome in the flag.
     */
    public void checkPermission() {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] permission = new String[]{"android.permission.RECORD_AUDIO"};

                if (PermissionChecker.checkSelfPermission(mActivity, permission[0]) == PermissionChecker.PERMISSION_GRANTED) {
                    isAudioPermission = true;
                } else {
                    YeahPermission.requestPermissions(mActivity, permission,
                            new YeahPermission.PermissionsCallBack() {

                                @Override
                                public void onSucceed() {
                                    isAudioPermission = true;
                                    Log.d(TAG,"录音权限授权成功");
                                }

                                @Override
                                public void onFailure() {
                                    Log.d(TAG,"录音权限授权失败");
                                    isAudioPermission = false;
                                }
                            });
                }
            }
        });
    }
}

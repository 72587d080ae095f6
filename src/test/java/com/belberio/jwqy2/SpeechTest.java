/*
 * Tests of SpeechHelper0 in a launched game, using a SpeechRecognizer whose words the test sets.
 * Action 1 starts recording and pauses background music. Action 2 ends it and sends the recognised
 * text plus seconds to the result handle; a 3 between them leaves 2 sending nothing. Playback
 * sends the duration in milliseconds to the complete handle, or an empty value when the file
 * cannot be played. Replacing any of the three handles releases the previous one.
 */
package com.belberio.jwqy2;

import static com.belberio.jwqy2.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.SpeechHelper0;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    @After
    public void forgetWords() {
        // Clears the recognizer's static words and pauses music so that state from one test does
        // not carry into the next.
        SpeechRecognizer.setRecognizedWords();
        Cocos2dxHelper.pauseBackgroundMusic();
    }

    @Test
    public void recordingSendsFirstCandidatesAndSecondsWhileMusicPauses() throws Exception {
        launch(STORAGE[0], STORAGE[1], RECORD_AUDIO);
        Cocos2dxHelper.resumeBackgroundMusic();
        // Two result groups; only the first candidate of each is kept, so the text becomes 你好世界.
        SpeechRecognizer.setRecognizedWords(new String[]{"你好", "拟好"}, new String[]{"世界"});
        SpeechHelper0.setResultFunc(11);

        SpeechHelper0.setSpeachAction(1);
        idle();
        assertFalse(Cocos2dxHelper.isBackgroundMusicPlaying());
        // Just over a second of recording, which is reported as |2.
        Thread.sleep(1100);
        SpeechHelper0.setSpeachAction(2);
        assertEquals(Arrays.asList("11: 你好世界|2"), luaCalls());
        assertTrue(Cocos2dxHelper.isBackgroundMusicPlaying());

        SpeechHelper0.setSpeachAction(1);
        SpeechHelper0.setSpeachAction(3);
        SpeechHelper0.setSpeachAction(2);
        assertEquals(1, luaCalls().size());
        assertTrue(Cocos2dxHelper.isBackgroundMusicPlaying());
    }

    @Test
    public void recordingWithoutMicrophoneShowsToastAndStartsNoSession() {
        launch(STORAGE);
        SpeechRecognizer.setRecognizedWords(new String[]{"你好"});
        SpeechHelper0.setResultFunc(11);
        SpeechHelper0.setSpeachAction(1);
        SpeechHelper0.setSpeachAction(2);
        idle();
        assertEquals("没有录音权限，无法是正常使用的喔", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), luaCalls());
    }

    @Test
    public void playbackReportsDurationOrEmptyOnFailure() {
        launch(STORAGE);
        // Registers a 1000 ms file with no preparation delay for the shadow media player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.amr"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SpeechHelper0.setCompleteFunc(21);

        SpeechHelper0.playVoice("/sdcard/voice.amr");
        assertTrue(SpeechHelper0.getIsVoicePlaying());
        // Advances the main looper's clock 1100 ms, past the 1000 ms duration, so completion
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(SpeechHelper0.getIsVoicePlaying());
        assertEquals(Arrays.asList("21: 1000"), luaCalls());

        SpeechHelper0.playVoiceWithVolume("/sdcard/missing.amr", 1);
        assertFalse(SpeechHelper0.getIsVoicePlaying());
        assertEquals(Arrays.asList("21: 1000", "21: "), luaCalls());
    }

    @Test
    public void replacingLuaFunctionsReleasesTheOldHandles() {
        launch(STORAGE);
        SpeechHelper0.setResultFunc(31);
        SpeechHelper0.setVolumeFunc(32);
        SpeechHelper0.setCompleteFunc(33);
        SpeechHelper0.setResultFunc(41);
        SpeechHelper0.setVolumeFunc(42);
        SpeechHelper0.setCompleteFunc(43);
        // Only the first three handles are released; 41 to 43 are still held.
        assertEquals(Arrays.asList("release 31", "release 32", "release 33"), logs("ReflectionHelper"));
    }
}

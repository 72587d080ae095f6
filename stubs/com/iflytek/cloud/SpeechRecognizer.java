// Stand-in for the cloud speech recognition service (not rebuilt): nothing recognises speech here,
// so a session's final result holds no words, unless a test's own call gave the words to return.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {

    private static String[][] sWords = new String[0][];

    private final Map<String, String> parameters = new HashMap<>();

    private RecognizerListener session;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        listener.onInit(0);
        return recognizer;
    }

    /**
     * For tests only: the words that the next sessions return, each segment with its candidates.
     */
    public static void setRecognizedWords(String[]... segments) {
        sWords = segments;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        session = listener;
        listener.onBeginOfSpeech();
        return 0;
    }

    public void stopListening() {
        RecognizerListener listener = session;
        if (listener == null) {
            return;
        }
        session = null;
        listener.onEndOfSpeech();
        try {
            JSONArray ws = new JSONArray();
            for (String[] segment : sWords) {
                JSONArray cw = new JSONArray();
                for (String word : segment) {
                    cw.put(new JSONObject().put("w", word));
                }
                ws.put(new JSONObject().put("cw", cw));
            }
            listener.onResult(new RecognizerResult(new JSONObject().put("ws", ws).toString()), true);
        } catch (JSONException e) {
            listener.onError(new SpeechError(10109, e.getMessage()));
        }
    }

    public void cancel() {
        session = null;
    }

    public void destroy() {
        session = null;
    }
}

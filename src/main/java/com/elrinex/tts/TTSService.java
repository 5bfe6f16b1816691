/*
 * Creates one shared TextToSpeech engine on the first call. Only that first mode is remembered
 * while the engine starts, and onInit speaks it if initialisation succeeds. Later calls speak at
 * once when the engine is ready.
 */
package com.elrinex.tts;

import android.speech.tts.TextToSpeech;

import com.elrinex.sdk.Others.Utils.SdkApp;

import java.util.Locale;

/**
 * Speaks warnings through Android's text-to-speech; the engine is started with the first warning
 * and says it once ready.
 */
public class TTSService {
    private static TextToSpeech sSpeech;
    private static boolean sReady;
    private static TTSMode sPending;

    public static synchronized void speak(TTSMode mode) {
        if (sSpeech == null) {
            // Only the first mode is kept. Calls that arrive before onInit finishes find sSpeech
            // set and sReady false, so they are dropped.
            sPending = mode;
            sSpeech = new TextToSpeech(SdkApp.getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Locks the same class monitor as speak, so the ready flag and the pending
                    // mode change together.
                    synchronized (TTSService.class) {
                        // If initialisation fails, sReady stays false while sSpeech stays set, so
                        // every later call is ignored.
                        sReady = status == TextToSpeech.SUCCESS;
                        if (sReady) {
                            sSpeech.setLanguage(Locale.CHINESE);
                            if (sPending != null) {
                                say(sPending);
                            }
                        }
                        sPending = null;
                    }
                }
            });
            return;
        }
        if (sReady) {
            say(mode);
        }
    }

    private static void say(TTSMode mode) {
        // QUEUE_FLUSH cuts off anything still being spoken, so the newest warning replaces the
        // older one.
        sSpeech.speak(mode.getText(), TextToSpeech.QUEUE_FLUSH, null, mode.name());
    }
}

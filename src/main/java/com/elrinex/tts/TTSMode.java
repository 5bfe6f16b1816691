/*
 * Each constant carries the text spoken for it. TTSService also uses the constant's name as the
 * utterance id.
 */
package com.elrinex.tts;

/**
 * What is said.
 */
public enum TTSMode {
    /** The exercise strength is too high. */
    SPORT_HIGH("运动强度过高，请注意休息");

    private final String mText;

    TTSMode(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}

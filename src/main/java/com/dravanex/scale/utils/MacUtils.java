/*
 * Derives a fixed MAC-like text for this phone from a hash, keeping no state between calls, so the
 * same Android id always gives the same text.
 */
package com.dravanex.scale.utils;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;

public class MacUtils {
    /**
     * A stable MAC-like id of this phone ("AA:BB:CC:DD:EE:FF"), from the first six bytes of the
     * MD5 of the Android id. Broadcast scales use it to recognise the phone they are paired with.
     */
    public static String getAndroidIdAsMac(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest;
        try {
            // A null Android id is hashed as the text "null". If MD5 cannot be obtained, the six
            // bytes are zeros, giving 00:00:00:00:00:00.
            digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
        } catch (Exception e) {
            digest = new byte[6];
        }
        StringBuilder sb = new StringBuilder();
        // Only the first six digest bytes are used, each written as two uppercase hex digits.
        for (int i = 0; i < 6; i++) {
            sb.append(i == 0 ? "" : ":").append(String.format(Locale.US, "%02X", digest[i] & 0xFF));
        }
        return sb.toString();
    }
}

/*
 * Stores and reads per-device pace settings through PreferenceHandle. Each key is the device's MAC
 * address string with a fixed suffix appended, so every device keeps separate values. The stored
 * pace rate feeds getStrength and getStrengStr, which combine it with an age taken from the
 * birthday time in ECGBpmInfo to rate a given sport value.
 */
package com.elrinex.sdk.Others.Constant;

import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.model.ecg.ECGBpmInfo;

public class BpmConstant {
    public static final String ALTER_PACE_METHOD = "alter_pace_method";
    public static final String CURRENT_PACE_VALUE = "current_pace_value";

    public static final String WARN_VIBRATOR = "warn_vibrator";
    public static final String WARN_TONE = "warn_tone";


    public static void setPaceMethod(String macAddress, int method) {
        PreferenceHandle.putInt(macAddress + ALTER_PACE_METHOD, method);
    }

    public static int getPaceMethod(String macAddress) {
        // Method 0 is both the default for a device with nothing stored and the only value that
        // lets setPaceBpm store a rate.
        return PreferenceHandle.getInt(macAddress + ALTER_PACE_METHOD, 0);
    }

    public static int getPaceBpm(String macAddress) {
        return PreferenceHandle.getInt(macAddress + CURRENT_PACE_VALUE, 0);
    }

    /**
     * 当0（手动配置脉率）的时候设置脉率
     */
    public static void setPaceBpm(String macAddress, int value) {
        int method = getPaceMethod(macAddress);
        if (method == 0) {//打开了手动，
            // Only values from 31 to 200 are stored. Anything else, such as 30 or 201, is silently
            // ignored and the previous value stays.
            if (value > 30)
                if (value <= 200)
                    PreferenceHandle.putInt(macAddress + CURRENT_PACE_VALUE, value);
        }
    }

    /**
     * Applies the same 31 to 200 range check as setPaceBpm, but without requiring method 0.
     */
    public static void setPaceBpmNoMethod(String macAddress, int value) {
        if (value > 30)
            if (value <= 200)
                PreferenceHandle.putInt(macAddress + CURRENT_PACE_VALUE, value);
    }

    /**
     * 强度值
     */
    public static int getStrength(String macAddress, long birthdayTime, int sport) {
        int bpm = getPaceBpm(macAddress);
        // A missing pace rate reads as 0, so nothing is computed until one is stored and -1 is
        // returned; a sport of 0 or below gives -1 as well.
        if ((bpm > 0) && (sport > 0)) {
            int age = TimeUtils.getAge(birthdayTime);
            ECGBpmInfo points = ECGBpmInfo.create(bpm, age);
            return points.getSportStrengthValue(sport);
        }
        return -1;
    }

    public static String getStrengStr(String macAddress, long birthdayTime, int sport) {
        int bpm = getPaceBpm(macAddress);
        String strStr = "";
        if ((bpm > 0) && (sport > 0)) {
            int age = TimeUtils.getAge(birthdayTime);
            ECGBpmInfo points = ECGBpmInfo.create(bpm, age);
            int strength = points.getSportStrength(sport);
            // A negative level gives an empty string, 0 gives low intensity, 1 gives medium, and
            // any level above 1 gives high intensity.
            if (strength < 0) {
                strStr = "";
            } else if (strength == 0) {
                strStr = "低强度";
            } else if (strength == 1) {
                strStr = "中强度";
            } else {
                strStr = "高强度";
            }
        }
        return strStr;
    }
}

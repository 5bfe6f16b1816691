/*
 * Linear lookups over SDK config lists, plus a clamped read of a back-off table. Each lookup
 * returns the first match, or null when the list is null or nothing matches.
 */
package com.elrinex.sdk.Others.Utils;

import com.elrinex.sdk.config.DeviceConfig;
import com.elrinex.sdk.config.EmergencyECGConfig;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    /**
     * Entry index of a back-off table; past its end the last entry holds, e.g. index 5 of
     * {1000, 5000, 30000} gives 30000. An empty table gives 0.
     */
    public static long getTime(int index, long[] times) {
        if (times == null || times.length == 0) return 0;
        // A negative index clamps to the first entry, e.g. -1 with {1000, 5000, 30000} gives 1000.
        return times[Math.min(Math.max(index, 0), times.length - 1)];
    }

    public static DeviceConfig.Device getDevice(int deviceType, List<DeviceConfig.Device> devices) {
        if (devices == null) return null;
        for (DeviceConfig.Device device : devices) {
            if (device.deviceType == deviceType) return device;
        }
        return null;
    }

    public static boolean containsRhythm(int rhythm, List<EmergencyECGConfig.Rhythm> rhythms) {
        // Uses the same scan as getRhythm, so a null list gives false.
        return getRhythm(rhythm, rhythms) != null;
    }

    public static EmergencyECGConfig.Rhythm getRhythm(int rhythm, List<EmergencyECGConfig.Rhythm> rhythms) {
        if (rhythms == null) return null;
        for (EmergencyECGConfig.Rhythm r : rhythms) {
            if (r.rhythm == rhythm) return r;
        }
        return null;
    }

    public static String toString(short[] values) {
        // Arrays.toString gives text such as "[1, 2]", and "null" for a null array.
        return Arrays.toString(values);
    }
}

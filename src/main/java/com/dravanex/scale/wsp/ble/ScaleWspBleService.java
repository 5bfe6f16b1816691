/*
 * Static entry points over ScaleBleService for this scale type. start passes this class to the
 * inherited start, so the service that runs is this one. stop asks the Context to stop that same
 * class, which has no effect if it is not running.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;
import android.content.Intent;

import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.List;

/**
 * Connects a Wi-Fi and Bluetooth (WSP) scale of the first generation and measures with it like a
 * Bluetooth scale. The user-management commands of WSP scales (delete, identify weight, reset,
 * fat switch) are not known here, so none is sent and each answers false.
 */
public class ScaleWspBleService extends ScaleBleService {
    public static void start(Context context, BleScale scale, BleUser user) {
        start(context, ScaleWspBleService.class, scale, user);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ScaleWspBleService.class));
    }

    /**
     * Callers get false at once and nothing reaches the scale; the arguments are never read, and
     * the same holds for the three commands below.
     */
    public static boolean deleteUser(Context context, List<Integer> indexes) {
        return false;
    }

    public static boolean identifyWeight(Context context, double weight) {
        return false;
    }

    public static boolean reset(Context context) {
        return false;
    }

    public static boolean setFatMeasurementSwitch(Context context, boolean open, boolean pregnantMode) {
        return false;
    }
}

/*
 * Thin static entry points over ScaleBleService. start hands this class to the shared start so the
 * connection runs in this service, and stop ends that same service through the Context. The two
 * user commands return false without touching the service.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;
import android.content.Intent;

import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.List;

/**
 * Connects a WSP scale of the new generation and measures with it like a Bluetooth scale. Its
 * user-management commands are not known here, so none is sent and each answers false.
 */
public class ScaleNewWspService extends ScaleBleService {
    public static void start(Context context, BleScale scale, BleUser user) {
        start(context, ScaleNewWspService.class, scale, user);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ScaleNewWspService.class));
    }

    public static boolean deleteUser(Context context, List<Integer> indexes) {
        return false;
    }

    public static boolean identifyWeight(Context context, double weight) {
        return false;
    }
}

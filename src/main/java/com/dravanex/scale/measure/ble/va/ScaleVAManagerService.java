/*
 * A single shared instance that connects a VA scale through ScaleBleService, so the scale shares
 * that service's connection and readings. startConnect uses the context it is given, while
 * stopConnect uses the stored application context. The other methods send nothing and return
 * false, so callers have to treat false as "not done".
 */
package com.dravanex.scale.measure.ble.va;

import android.content.Context;

import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.ota.jieli.OtaListener;

import java.util.List;

/**
 * Connects VA user-management scales, which measure like Bluetooth scales. Their user, setting
 * and firmware commands are not known here, so none is sent and each answers false.
 */
public class ScaleVAManagerService {
    private static ScaleVAManagerService instance;
    private final Context context;

    private ScaleVAManagerService(Context context) {
        // The application context is stored so that stopConnect needs no context from its caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is kept; later contexts are ignored.
     */
    public static synchronized ScaleVAManagerService getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleVAManagerService(context);
        }
        return instance;
    }

    /**
     * Starts ScaleBleService with the caller's context, not the stored one, and forwards the user
     * unchanged.
     */
    public void startConnect(Context context, BleScale scale, BleUser user) {
        ScaleBleService.start(context, scale, user);
    }

    public void stopConnect() {
        ScaleBleService.stop(context);
    }

    /**
     * A false result means the update never started, so a caller should not wait for the listener.
     */
    public boolean applyOta(byte[] otaContent, OtaListener listener) {
        return false;
    }

    public boolean deleteUser(List<Integer> indexes) {
        return false;
    }

    public boolean switchUser(BleUser user) {
        return false;
    }

    public boolean identifyWeight(double weight) {
        return false;
    }

    public boolean setBabyCarryingModelSwitch(boolean enabled) {
        return false;
    }

    public boolean setFatMeasurementSwitch(boolean open, boolean pregnantMode) {
        return false;
    }
}

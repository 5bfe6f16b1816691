/*
 * Keeps the application for the whole SDK and passes it to the receiver, BLE connection and device
 * task managers during init. The class also holds a shared map of the last connection state of
 * each device address.
 */
package com.dortano.multicriteriasdk;

import android.app.Application;

import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bluetooth.link.DeviceTaskManager;
import ble.change.BleConnectManager;
import device.ble.SnReceiverManager;

/**
 * Entry point of the SDK: init once with the application before scanning, connecting or
 * authenticating.
 */
public class MulticriteriaSDKManager {
    private static Application application;

    /**
     * Last connection state per MAC address, as reported by the devices.
     */
    public static final Map<String, BoothDeviceConnectState> stateHashMap = new ConcurrentHashMap<>();

    public static void init(Application app) {
        // Stored before the managers run, so getApplication and getString already work while they
        // initialise.
        application = app;
        SnReceiverManager.getInstance().initContext(app);
        BleConnectManager.getInstance().init2(app, false);
        DeviceTaskManager.getInstance().setContext(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static String getString(int resId) {
        // Before init the application is null, so this throws NullPointerException.
        return application.getString(resId);
    }
}

/*
 * Receives firmware-upgrade broadcasts and passes each one to the listener for the device last
 * given to setDevice. onReceive drops intents until both a device and a listener exist. It also
 * drops broadcasts naming another MAC, then maps the action string to a single listener callback.
 * The device must be set before upgrade broadcasts arrive, or those broadcasts are lost.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qn.device.listener.QNBleOTAListener;

/**
 * Hands the firmware upgrade broadcasts of the current device to the app's listener.
 */
public class OtaEventReceiver extends BroadcastReceiver {
    private final QNBleOTAListener otaListener;
    private QNBleDevice device;

    public OtaEventReceiver(QNBleOTAListener otaListener) {
        this.otaListener = otaListener;
    }

    public QNBleOTAListener getOtaListener() {
        return otaListener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || device == null || otaListener == null) {
            return;
        }
        // A broadcast with no address extra is taken as meant for the current device; only one
        // naming a different address is skipped, and the comparison with device.getMac() is
        // case-sensitive.
        String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
        if (mac != null && !mac.equals(device.getMac())) {
            return;
        }
        switch (intent.getAction()) {
            case "action_ota_start":
                otaListener.onOTAStart(device);
                break;
            case "action_ota_upgrading":
                otaListener.onOTAUpgrading(device);
                break;
            case "action_ota_completed":
                otaListener.onOTACompleted(device);
                break;
            case "action_ota_failed":
                // A missing error code, progress or stage extra is read as 0.
                otaListener.onOTAFailed(device, intent.getIntExtra("extra_ota_error_code", 0));
                break;
            case "action_ota_progress":
                otaListener.onOTAProgress(device, intent.getIntExtra("extra_ota_progress", 0), intent.getIntExtra("extra_ota_stage", 0));
                break;
            // The generic error broadcast is reported as an upgrade failure, carrying the code
            // from its own error extra.
            case "com.dravanex.ble.BROADCAST_ERROR":
                otaListener.onOTAFailed(device, intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0));
                break;
            // Every other action is ignored.
            default:
                break;
        }
    }
}

/*
 * Turns the SDK's local connection broadcasts into calls on one QNBleConnectionChangeListener for
 * one QNBleDevice. Both must be set through their setters before broadcasts take effect; until
 * then every broadcast is dropped. Each broadcast is matched to the device by its MAC extra, then
 * routed by action: connection state codes become connect, disconnect and their in-progress
 * callbacks, while service discovery, start of interaction, errors and timeouts each have their
 * own callback. The WiFi config is only stored here and handed back through its getter.
 */
package app.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

/**
 * Hands the connection broadcasts of the device being measured to the app's listener. States:
 * 0 disconnected, 1 connected, 2 connecting, 3 disconnecting; other states are measuring states
 * and are left to the data receivers.
 */
public class DeviceStateListener extends BroadcastReceiver {
    private QNBleConnectionChangeListener connectionChangeListener;
    private QNBleDevice device;
    private QNWiFiConfig wiFiConfig;

    public void setConnectionChangeListener(QNBleConnectionChangeListener connectionChangeListener) {
        this.connectionChangeListener = connectionChangeListener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public QNWiFiConfig getWiFiConfig() {
        return wiFiConfig;
    }

    public void setWiFiConfig(QNWiFiConfig wiFiConfig) {
        this.wiFiConfig = wiFiConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener or a device nothing can be reported, so the broadcast is ignored
        // rather than queued.
        if (intent == null || intent.getAction() == null || connectionChangeListener == null || device == null) {
            return;
        }
        String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
        // A broadcast with no address extra gives null here, which never equals the device's MAC,
        // so it is ignored like one for another device.
        if (!device.getMac().equals(mac)) {
            return;
        }
        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra reads as -1 and, like any code above 3, falls to the
                // default branch and is dropped.
                switch (intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", -1)) {
                    case 0:
                        connectionChangeListener.onDisconnected(device);
                        break;
                    case 1:
                        connectionChangeListener.onConnected(device);
                        break;
                    case 2:
                        connectionChangeListener.onConnecting(device);
                        break;
                    case 3:
                        connectionChangeListener.onDisconnecting(device);
                        break;
                    default:
                        break;
                }
                break;
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED":
                connectionChangeListener.onServiceSearchComplete(device);
                break;
            case "com.dravanex.ble.BROADCAST_ON_START_INTERACTING":
                connectionChangeListener.onStartInteracting(device);
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
            // A timeout is reported as a connect error too; when no error code extra is present
            // the listener gets 0.
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                connectionChangeListener.onConnectError(device, intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0));
                break;
            default:
                break;
        }
    }
}

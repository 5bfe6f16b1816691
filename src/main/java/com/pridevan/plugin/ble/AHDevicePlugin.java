/*
 * Singleton front end over the plugin's controllers. initPlugin sets up the connection managers,
 * the setting pusher, the protocol registry and the sync controller; then searching goes to
 * BTScanController, and device lists and auto-connect go to BTSyncController. A Bluetooth-state
 * receiver, registered separately through registerReceiver, stops scanning and drops links when
 * the adapter turns off, and restarts syncing when it turns back on. getManagerStatus combines the
 * two controllers' flags.
 */
package com.pridevan.plugin.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTManagerStatus;
import com.pridevan.plugin.ble.data.BTScanFilter;
import com.pridevan.plugin.ble.device.base.ProtocolRegistry;
import com.pridevan.plugin.ble.device.logic.BTScanController;
import com.pridevan.plugin.ble.device.logic.BTSyncController;
import com.pridevan.plugin.ble.device.logic.GattClientManager;
import com.pridevan.plugin.ble.device.logic.SettingPushController;
import com.pridevan.plugin.ble.link.GattConnectionManager;
import com.pridevan.plugin.ble.link.log.BleLogRecorder;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;

import java.util.List;

/**
 * Entry point of the device plugin: search for devices of given types, then keep a list of
 * devices connected and report their states and data.
 */
public final class AHDevicePlugin extends BleLogger {
    /**
     * Created lazily under the class lock in getInstance, and shared by every caller.
     */
    private static AHDevicePlugin instance;

    /**
     * With Bluetooth off every connection is ended; once it is back the devices being synced are
     * connected again.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The ERROR default means an intent with no state matches neither branch and is only
            // logged.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Every state change is logged as a warning before it is acted on.
            printLogMessage(getGeneralLogInfo(null, "bluetooth state=" + state, LogLevel2.Warning_Message, null, true));
            if (state == BluetoothAdapter.STATE_OFF) {
                // Both scanning and every GATT connection are ended when the adapter reports off.
                BTScanController.getInstance().stopScan();
                GattClientManager.getInstance().disconnectAll();
            } else if (state == BluetoothAdapter.STATE_ON) {
                // Once the adapter is on again, data sync for the devices already in the list is
                // restarted.
                BTSyncController.getInstance().restartDataSync(false);
            }
        }
    };

    /**
     * The constructor is private, so the plugin is obtained only through getInstance.
     */
    private AHDevicePlugin() {
    }

    public static synchronized AHDevicePlugin getInstance() {
        if (instance == null) {
            instance = new AHDevicePlugin();
        }
        return instance;
    }

    /**
     * Initialises the link-layer and logic singletons in this fixed order. Protocols are
     * registered before the sync controller is initialised.
     */
    public void initPlugin(Context context) {
        GattConnectionManager.getInstance().init(context);
        GattClientManager.getInstance().init(context);
        SettingPushController.getInstance().init(context);
        ProtocolRegistry.getInstance().registerDefaultProtocols();
        BTSyncController.getInstance().init();
    }

    /**
     * Kept separate from initPlugin, so Bluetooth on and off changes are not handled until this is
     * called.
     */
    public void registerReceiver(Context context) {
        context.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Prints the plugin's log under the given tag.
     */
    public void openDebugMode(String tag) {
        BleLogRecorder.getInstance().openDebugMode(tag);
    }

    public boolean searchDevice(BTScanFilter filter, OnSearchingListener listener) {
        return BTScanController.getInstance().startScan(filter, listener);
    }

    public boolean stopSearch() {
        return BTScanController.getInstance().stopScan();
    }

    /**
     * Passes the whole device list to the sync controller. addDevice instead adds one device and
     * reports the controller's boolean result.
     */
    public void setDevices(List<BTDeviceInfo> devices) {
        BTSyncController.getInstance().setDevices(devices);
    }

    public boolean addDevice(BTDeviceInfo device) {
        return BTSyncController.getInstance().addDevice(device);
    }

    public boolean startAutoConnect(OnSyncingListener listener) {
        return BTSyncController.getInstance().startAutoConnect(listener);
    }

    public void stopAutoConnect() {
        BTSyncController.getInstance().stopAutoConnect();
    }

    public void resetSyncingListener(OnSyncingListener listener) {
        BTSyncController.getInstance().resetSyncingListener(listener);
    }

    /**
     * Syncing is checked first, so a scan that runs during sync still reports Syncing. Free is
     * returned only when neither controller is busy.
     */
    public BTManagerStatus getManagerStatus() {
        if (BTSyncController.getInstance().isSyncing()) {
            return BTManagerStatus.Syncing;
        }
        return BTScanController.getInstance().isScanning() ? BTManagerStatus.Scanning : BTManagerStatus.Free;
    }

    /**
     * The state is looked up by the MAC string exactly as passed.
     */
    public BTConnectState checkConnectState(String mac) {
        return GattClientManager.getInstance().getConnectState(mac);
    }
}

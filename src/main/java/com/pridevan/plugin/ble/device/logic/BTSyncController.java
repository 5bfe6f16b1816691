/*
 * Holds the devices to sync with. While syncing is on, it asks GattClientManager to connect each
 * one that has no client yet, all through one SyncGattListener. Connection states go straight to
 * the OnSyncingListener through callbackDeviceConnectState. Device information and data arrive as
 * messages on the handler bound to the data sync thread and are passed on there. restartDataSync
 * posts another connect pass; stopAutoConnect cancels it and disconnects.
 */
package com.pridevan.plugin.ble.device.logic;

import android.os.Handler;
import android.os.Message;

import com.pridevan.plugin.ble.OnSyncingListener;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTHandlerMsg;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.link.gatt.GattConfig;
import com.pridevan.plugin.ble.link.gatt.GattListener;
import com.pridevan.plugin.ble.link.log.BleLogger;
import com.pridevan.plugin.ble.link.log.LogLevel2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Keeps the devices to sync with connected while auto-connect is on, and hands what they report
 * to the OnSyncingListener: states at once, device information and data on the sync thread.
 */
public final class BTSyncController extends BleLogger {
    /**
     * Milliseconds, as postDelayed expects.
     */
    private static final long RESTART_DELAY = 3000;
    private static BTSyncController instance;

    /**
     * Null until init runs; restartDataSync and stopAutoConnect check for that.
     */
    Handler mSyncHandler;
    // Devices to sync with, keyed by broadcast ID
    private final Map<String, BTDeviceInfo> devices = new ConcurrentSkipListMap<>();
    private final GattListener gattListener = new SyncGattListener(this);
    private volatile OnSyncingListener syncingListener;
    /**
     * Volatile because restartTask reads it on the sync thread while callers on other threads
     * change it.
     */
    private volatile boolean syncing;

    private final Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            connectDevices();
        }
    };

    private BTSyncController() {
    }

    public static synchronized BTSyncController getInstance() {
        if (instance == null) {
            instance = new BTSyncController();
        }
        return instance;
    }

    /**
     * Runs after GattClientManager.init, on whose data sync thread the messages are handled.
     */
    public void init() {
        mSyncHandler = new Handler(GattClientManager.getInstance().getDataSyncThread().getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleSyncMessage(msg);
            }
        };
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setDevices(List<BTDeviceInfo> list) {
        // The list is replaced, not merged. Removing a device here doesn't close a client it
        // already has.
        devices.clear();
        if (list != null) {
            for (BTDeviceInfo device : list) {
                addDevice(device);
            }
        }
    }

    /**
     * A device found by the current search keeps its protocol and advertisement.
     */
    public boolean addDevice(BTDeviceInfo device) {
        // The broadcast ID is the map key, so a device without one is refused.
        if (device == null || device.getBroadcastID() == null) {
            return false;
        }
        BTDeviceInfo found = BTScanController.getInstance().getScanCaching(device.getBroadcastID());
        // Copies happen only when the caller gave no protocol, so a caller's own protocol is never
        // overwritten.
        if (found != null && device.getProtocolType() == null) {
            device.setProtocolType(found.getProtocolType());
            device.setAdvertisementData(found.getAdvertisementData());
        }
        // A device whose ID is already listed replaces the earlier entry.
        devices.put(device.getBroadcastID(), device);
        return true;
    }

    /**
     * Connects every listed device; false when the list is empty.
     */
    public boolean startAutoConnect(OnSyncingListener listener) {
        if (devices.isEmpty()) {
            printLogMessage(getGeneralLogInfo(null, "failed to start auto connect,no devices", LogLevel2.Warning_Message, null, true));
            return false;
        }
        // Set before connecting, so the first state callbacks already reach the new listener.
        syncingListener = listener;
        syncing = true;
        connectDevices();
        return true;
    }

    /**
     * Ends syncing and every connection.
     */
    public void stopAutoConnect() {
        syncing = false;
        if (mSyncHandler != null) {
            // Cancels a pending restart so it can't reconnect after the stop. connectDevices also
            // checks syncing in case a pass is already running.
            mSyncHandler.removeCallbacks(restartTask);
        }
        GattClientManager.getInstance().disconnectAll();
    }

    public void resetSyncingListener(OnSyncingListener listener) {
        syncingListener = listener;
    }

    /**
     * After a device gave up reconnecting, the listed devices without a connection are connected
     * again, at once or after RESTART_DELAY.
     */
    public void restartDataSync(boolean delayed) {
        if (!syncing || mSyncHandler == null) {
            return;
        }
        // Removing first merges a burst of restarts into a single connect pass.
        mSyncHandler.removeCallbacks(restartTask);
        // Even with no delay the pass runs on the sync thread, after messages already queued
        // there.
        mSyncHandler.postDelayed(restartTask, delayed ? RESTART_DELAY : 0);
    }

    private void connectDevices() {
        if (!syncing) {
            return;
        }
        for (BTDeviceInfo device : devices.values()) {
            // Devices that already have a client are skipped, so repeated passes create no second
            // connection.
            if (!GattClientManager.getInstance().containsClient(device.getBroadcastID())) {
                GattClientManager.getInstance().createConnection(device, GattConfig.Normal, gattListener);
            }
        }
    }

    void callbackDeviceConnectState(String address, BTConnectState state) {
        // Read once, so a concurrent resetSyncingListener can't change it between the check and
        // the call. This runs on whatever thread reports the state.
        OnSyncingListener listener = syncingListener;
        if (listener != null) {
            listener.onStateChanged(address, state);
        }
    }

    private void handleSyncMessage(Message msg) {
        OnSyncingListener listener = syncingListener;
        // arg1 picks the kind of message and obj must have the matching type. Any other message is
        // ignored.
        if (msg.arg1 == 7 && msg.obj instanceof BTDeviceInfo) {
            BTDeviceInfo info = (BTDeviceInfo) msg.obj;
            if (listener != null) {
                listener.onDeviceInfoUpdate(info.getBroadcastID(), info);
            }
        } else if (msg.arg1 == 8 && msg.obj instanceof BTHandlerMsg) {
            BTHandlerMsg ctrMsg = (BTHandlerMsg) msg.obj;
            if (listener != null) {
                // getData must hold an IDeviceData here, or the cast throws ClassCastException on
                // the sync thread.
                listener.onDeviceDataUpdate(ctrMsg.getMacAddress(), (IDeviceData) ctrMsg.getData());
            }
        } else if (msg.arg1 == 5 && msg.obj instanceof BTHandlerMsg) {
            BTHandlerMsg ctrMsg = (BTHandlerMsg) msg.obj;
            // States are only logged here; listeners hear them through callbackDeviceConnectState.
            printLogMessage(getGeneralLogInfo(ctrMsg.getMacAddress(), "#OnStateChanged=" + ctrMsg.getConnectState()
                    + ", syncing=" + syncing, LogLevel2.Callback_Msg, null, true));
        }
    }
}

/*
 * Scans for one pulse oximeter over Bluetooth through the AHDevicePlugin singleton and republishes
 * its connection state and readings on EventBus. startSearch first resets everything through
 * stopAndClean and then scans for oximeters only. The first matching result stops the scan and
 * goes to connectDevice, which makes that device the plugin's only device and starts auto-connect
 * with the shared mDataCallback listener. That listener turns a successful connection and each
 * SpO2 reading into a BleConnEventObject post. The devices list is state shared between the search
 * callback and stopAndClean.
 */
package com.torsavel.commonlib.util.measuredevice;

import com.pridevan.plugin.ble.AHDevicePlugin;
import com.pridevan.plugin.ble.OnSearchingListener;
import com.pridevan.plugin.ble.OnSyncingListener;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTManagerStatus;
import com.pridevan.plugin.ble.data.BTScanFilter;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.data.bpm.AHBpmErrorData;
import com.pridevan.plugin.ble.data.po.AHSpO2;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.entity.measuredevice.SpO2BleDevice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpO2DeviceManager {
    public static final String LOGTAG = "SpO2Device";
    private List<SpO2BleDevice> devices = new ArrayList<>();

    public static SpO2DeviceManager manager;

    /**
     * Creates the instance lazily on the first call and returns the same object afterwards. The
     * field is public, so other code can also replace it directly.
     */
    public static SpO2DeviceManager getInstance() {
        if (manager == null) {
            manager = new SpO2DeviceManager();
        }
        return manager;
    }

    public boolean startSearch() {
        // Resetting first empties devices. Otherwise a device found in an earlier search would
        // count as already known, and the else branch below would reconnect to the first stored
        // device instead of the new result.
        stopAndClean();

        final List<BTDeviceType> deviceTypes = new ArrayList<>();
        deviceTypes.add(BTDeviceType.Oximeter);
        BTScanFilter filter = new BTScanFilter(deviceTypes);
        // The return value only reports whether the scan started. Devices arrive later, one at a
        // time, through onSearchResults.
        return AHDevicePlugin.getInstance().searchDevice(filter, new OnSearchingListener() {
            @Override
            public void onSearchResults(BTDeviceInfo device) {
                SpO2BleDevice spO2BleDevice = SpO2DeviceUtil.toBleDevice(device);
                // Compares the integer value of the Oximeter type, so only oximeter results go on
                // to be stored or connected.
                if (spO2BleDevice.type == BTDeviceType.Oximeter.getValue()) {
                    // A new MAC is stored and connected at once. A known MAC makes the code
                    // connect to the first stored device instead. Because every add also stops the
                    // scan, that is normally the device added earlier.
                    if (!isDeviceExists(spO2BleDevice)) {
                        devices.add(spO2BleDevice);
                        stopSearch();
                        connectDevice(spO2BleDevice);

                    } else {
                        if (!ListUtils.isEmpty(devices)) {
                            stopSearch();
                            connectDevice(devices.get(0));
                        }
                    }
                }
            }
        });
    }

    /**
     * MACs are compared ignoring case, so "aa:bb" and "AA:BB" count as one device. An empty list
     * returns false.
     */
    private boolean isDeviceExists(SpO2BleDevice spO2BleDevice) {
        boolean exist = false;
        for (SpO2BleDevice device1 : devices) {
            if (device1.mac.equalsIgnoreCase(spO2BleDevice.mac)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    public boolean stopSearch() {
        return AHDevicePlugin.getInstance().stopSearch();
    }

    public void stopAutoConnect() {
        AHDevicePlugin.getInstance().stopAutoConnect();
    }

    /**
     * If the plugin is already syncing and connected to this MAC, only the listener is
     * re-registered. If it is syncing with anything else, nothing happens. Otherwise the device
     * goes through a fresh auto-connect.
     */
    private void connectDevice(SpO2BleDevice sphgBleDevice) {
        if (SpO2DeviceUtil.checkConnection(sphgBleDevice)) {
            AHDevicePlugin.getInstance().resetSyncingListener(mDataCallback);
            return;
        }
        BTManagerStatus status = AHDevicePlugin.getInstance().getManagerStatus();
        if (status == BTManagerStatus.Syncing)
            return;
        // Stopping auto-connect and emptying the plugin's device list before addDevice leaves this
        // device as the only one the plugin tries to connect.
        AHDevicePlugin.getInstance().stopAutoConnect();
        AHDevicePlugin.getInstance().setDevices(null);

        AHDevicePlugin.getInstance().addDevice(SpO2DeviceUtil.toDevice(sphgBleDevice));
        AHDevicePlugin.getInstance().startAutoConnect(mDataCallback);
        sendConnectState(BTConnectState.Connecting);
    }

    /**
     * The same listener object is passed to startAutoConnect, connectDevice and stopAndClean, so
     * each re-registration refers to one callback.
     */
    private OnSyncingListener mDataCallback = new OnSyncingListener() {
        @Override
        public void onStateChanged(String s, BTConnectState connectState) {
            sendConnectState(connectState);
        }

        @Override
        public void onDeviceInfoUpdate(String s, BTDeviceInfo btDeviceInfo) {

        }

        @Override
        public void onDeviceDataUpdate(String s, IDeviceData iDeviceData) {
            if (iDeviceData instanceof AHSpO2) {
                AHSpO2 spO2 = (AHSpO2) iDeviceData;
                // The timestamp is the phone's clock when the reading arrives. The reading itself
                // travels as a Gson JSON string in the result field.
                BleConnEventObject object = new BleConnEventObject(BleConnEventObject.WHAT_SPO2_RESULT, null, null, Calendar.getInstance().getTimeInMillis());
                object.setResult(GsonUtils.toJson(spO2));
                EventBus.getDefault().post(object);
            } else if (iDeviceData instanceof AHBpmErrorData) {
                AHBpmErrorData error = (AHBpmErrorData) iDeviceData;
            }
        }
    };


    /**
     * Only ConnectSuccess becomes an event (WHAT_CONN_SUCCESS). Every other state posts nothing.
     */
    private void sendConnectState(BTConnectState connectState) {
        if (BTConnectState.ConnectSuccess == connectState) {
            BleConnEventObject object = new BleConnEventObject(BleConnEventObject.WHAT_CONN_SUCCESS, null, null, Calendar.getInstance().getTimeInMillis());
            EventBus.getDefault().post(object);
        } else {
            BTConnectState state = connectState;
            BTManagerStatus status = AHDevicePlugin.getInstance().getManagerStatus();
            if (status == BTManagerStatus.Syncing) {

            }
        }

    }

    /**
     * Clears the stored devices, stops the scan, re-registers the listener, stops auto-connect and
     * empties the plugin's device list, in that order.
     */
    public void stopAndClean() {
        if (!ListUtils.isEmpty(devices)) {
            devices.clear();
        }
        stopSearch();
        AHDevicePlugin.getInstance().resetSyncingListener(mDataCallback);
        AHDevicePlugin.getInstance().stopAutoConnect();
        AHDevicePlugin.getInstance().setDevices(null);
    }
}

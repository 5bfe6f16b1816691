/*
 * connect closes any earlier link, chooses the protocol from the device name and gives it a
 * BleManager. BleManager connects the GATT, discovers services, finds service FF12's first
 * notifying and first writable characteristics, and enables notifications. Only a successful
 * descriptor write counts as connected. Every other request is forwarded to the current protocol
 * and silently dropped when no device is set, so its callback is never called. isDelete and
 * checkDevice are static and shared by all instances.
 */
package com.valberia.spo2.code.connect;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valberia.spo2.code.base.CommunicationManager;
import com.valberia.spo2.code.base.ValberiaDevice;
import com.valberia.spo2.code.bean.SdkConstants;
import com.valberia.spo2.code.bean.SystemParameter;
import com.valberia.spo2.code.callback.CommunicateCallback;
import com.valberia.spo2.code.callback.ConnectCallback;
import com.valberia.spo2.code.callback.DataStorageInfoCallback;
import com.valberia.spo2.code.callback.DeleteDataCallback;
import com.valberia.spo2.code.callback.GetStorageModeCallback;
import com.valberia.spo2.code.callback.RealtimeCallback;
import com.valberia.spo2.code.callback.RealtimeSpO2Callback;
import com.valberia.spo2.code.callback.StorageModeCallback;
import com.valberia.spo2.code.device.SpO2BleDevice2;
import com.valberia.spo2.code.device.Spo2Device;

import java.util.UUID;

/**
 * Entry to the oximeter: connects it over Bluetooth LE (service FF12) and passes the app's
 * requests to the device's protocol. Oximeters named "SpO2..." speak the protocol of
 * Spo2Device, others that of SpO2BleDevice2.
 */
public class ValberiaSdk {
    /**
     * Looked up in onServicesDiscovered; if the oximeter lacks it,
     * CONNECT_DISCONNECT_SERVICE_UNFOUND is reported.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    /**
     * Whether a download deletes what it downloaded from the oximeter.
     */
    public static boolean isDelete;
    /**
     * Static, so the last init on any instance decides it for all of them.
     */
    private static boolean checkDevice;
    /**
     * The application context is kept so that a long-lived SDK does not hold an activity.
     */
    private final Context context;
    /**
     * The current protocol. It is null before connect and after disconnect, and every request is
     * ignored while it is null.
     */
    private ValberiaDevice device;
    /**
     * Milliseconds from connectGatt until the connect timeout check; 10000 gives 10 s.
     */
    private int connectTimeout = 10000;

    public ValberiaSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * With checkDevice the oximeter and the app check each other with a key before a download.
     */
    public void init(boolean checkDevice) {
        ValberiaSdk.checkDevice = checkDevice;
    }

    public static boolean getIsCheckDevice() {
        return checkDevice;
    }

    /**
     * The key the check uses. No key is configured, so none is given.
     */
    public static String getRangID() {
        return null;
    }

    /**
     * Read only in connect, so a new value applies from the next connect on.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @SuppressLint("MissingPermission")
    public void connect(BluetoothDevice bluetoothDevice, ConnectCallback callback) {
        // Closes any previous protocol first, so only one link is open at a time.
        disconnect();
        // getName can return null; the test is case-sensitive. "SpO2-A1" picks Spo2Device, while
        // "spo2" or a null name picks SpO2BleDevice2.
        String name = bluetoothDevice.getName();
        device = name != null && name.startsWith("SpO2") ? new Spo2Device() : new SpO2BleDevice2();
        // A fresh BleManager for each connect. The device must have its link before connect is
        // called.
        device.setCommunicationManager(new BleManager(context, bluetoothDevice, device, connectTimeout));
        device.connect(callback);
    }

    public void disconnect() {
        if (device != null) {
            device.disconnect();
            device = null;
        }
    }

    /**
     * Like the forwarders below, it does nothing when not connected, and the callback then never
     * fires.
     */
    public void communicate(CommunicateCallback callback) {
        if (device != null) {
            device.communicate(callback);
        }
    }

    public void deleteData(DeleteDataCallback callback) {
        if (device != null) {
            device.deleteData(callback);
        }
    }

    public void getDataStorageInfo(SystemParameter.DataStorageInfo info, DataStorageInfoCallback callback) {
        if (device != null) {
            device.getDataStorageInfo(info, callback);
        }
    }

    public void getDeviceStorageMode(GetStorageModeCallback callback) {
        if (device != null) {
            device.getDeviceStorageMode(callback);
        }
    }

    public void setDeviceStorageMode(SystemParameter.StorageMode mode, StorageModeCallback callback) {
        if (device != null) {
            device.setDeviceStorageMode(mode, callback);
        }
    }

    /**
     * Takes no callback; the type only changes how later downloads are requested.
     */
    public void setDataType(SystemParameter.DataType type) {
        if (device != null) {
            device.setDataType(type);
        }
    }

    public void startRealtime(RealtimeCallback callback) {
        if (device != null) {
            device.startRealtime(callback);
        }
    }

    public void startRealtimeSpO2(RealtimeSpO2Callback callback) {
        if (device != null) {
            device.startRealtimeSpO2(callback);
        }
    }

    public void stopRealtime() {
        if (device != null) {
            device.stopRealtime();
        }
    }

    /**
     * The GATT link to the oximeter: notifications of service FF12 go to the device, commands
     * are written to its writable characteristic.
     */
    static class BleManager extends CommunicationManager {
        /**
         * Descriptor into which onServicesDiscovered writes ENABLE_NOTIFICATION_VALUE.
         */
        private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        private final Context context;
        private final BluetoothDevice bluetoothDevice;
        private final ValberiaDevice device;
        private final int connectTimeout;
        /**
         * The timeout runs on the main looper.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Null before connect and after close, in which case write drops its bytes.
         */
        private BluetoothGatt gatt;
        /**
         * The first writable characteristic found. It is set once and is not cleared by close.
         */
        private BluetoothGattCharacteristic writeCharacteristic;
        /**
         * Null until connect, and report does nothing while it is null.
         */
        private ConnectCallback callback;

        BleManager(Context context, BluetoothDevice bluetoothDevice, ValberiaDevice device, int connectTimeout) {
            this.context = context;
            this.bluetoothDevice = bluetoothDevice;
            this.device = device;
            this.connectTimeout = connectTimeout;
        }

        /**
         * Fires connectTimeout ms after connect. Connected is set only after notifications are
         * enabled, so a link not ready in 10 s is closed and reported as CONNECT_DISCONNECTED, not
         * a separate timeout code.
         */
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!device.isConnected()) {
                    close();
                    report(SdkConstants.CONNECT_DISCONNECTED);
                }
            }
        };

        private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A connection alone is not reported; the link is ready only after services
                    // and notifications are set up.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Read before clearing. A drop with a non-success status after full setup
                    // reports CONNECT_DISCONNECT_EXCEPTION. Any other drop, including one during
                    // setup, reports CONNECT_DISCONNECTED.
                    boolean wasConnected = device.isConnected();
                    device.setConnectStatus(false);
                    report(wasConnected && status != BluetoothGatt.GATT_SUCCESS
                            ? SdkConstants.CONNECT_DISCONNECT_EXCEPTION : SdkConstants.CONNECT_DISCONNECTED);
                }
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService service = gatt.getService(SERVICE_UUID);
                // The link stays open here. Since connected stays false, the pending timeout later
                // closes it and reports CONNECT_DISCONNECTED.
                if (service == null) {
                    report(SdkConstants.CONNECT_DISCONNECT_SERVICE_UNFOUND);
                    return;
                }
                BluetoothGattCharacteristic notify = null;
                // One pass keeps the first notifying and the first writable characteristic in
                // service order; a single characteristic may be both.
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if (notify == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notify = characteristic;
                    }
                    if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = characteristic;
                    }
                }
                // Null when nothing notifies or the notifying characteristic lacks the descriptor;
                // either case counts as a notify failure.
                BluetoothGattDescriptor descriptor = notify == null ? null : notify.getDescriptor(CLIENT_CONFIG);
                // setCharacteristicNotification only enables delivery on the phone. The descriptor
                // write below asks the oximeter itself to send notifications.
                if (descriptor == null || !gatt.setCharacteristicNotification(notify, true)) {
                    report(SdkConstants.CONNECT_DISCONNECT_NOTIFY_FAIL);
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The outcome arrives in onDescriptorWrite.
                gatt.writeDescriptor(descriptor);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    report(SdkConstants.CONNECT_DISCONNECT_NOTIFY_FAIL);
                    return;
                }
                // The timeout is removed before connected is set, so it cannot close a ready link.
                handler.removeCallbacks(timeout);
                device.setConnectStatus(true);
                report(SdkConstants.CONNECT_CONNECTED);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Each notification's raw bytes go to the protocol unparsed and in arrival order.
                device.onDataReceived(characteristic.getValue());
            }
        };

        @SuppressLint("MissingPermission")
        @Override
        public void connect(ConnectCallback connectCallback) {
            this.callback = connectCallback;
            // CONNECT_CONNECTING is reported before the GATT call, so the caller sees it even if
            // connecting fails at once.
            report(SdkConstants.CONNECT_CONNECTING);
            // autoConnect false makes a direct connection attempt instead of waiting for the
            // device to appear.
            gatt = bluetoothDevice.connectGatt(context, false, gattCallback);
            handler.postDelayed(timeout, connectTimeout);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void write(byte[] bytes) {
            // Bytes are dropped silently until services are found, and after close.
            if (gatt != null && writeCharacteristic != null) {
                writeCharacteristic.setValue(bytes);
                gatt.writeCharacteristic(writeCharacteristic);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void close() {
            // Removes the timeout first so that it cannot report after an explicit close.
            // disconnect comes before close, and connected is cleared even if there was no GATT.
            handler.removeCallbacks(timeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
            device.setConnectStatus(false);
        }

        private void report(int status) {
            // Reports before connect or without a callback are dropped.
            if (callback != null) {
                callback.onConnectStatus(status);
            }
        }
    }
}

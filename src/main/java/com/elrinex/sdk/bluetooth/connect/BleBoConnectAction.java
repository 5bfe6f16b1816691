/*
 * Opens a GATT connection to a receive-only meter and subscribes to its measurement
 * characteristic. The callback drives the steps in order: connect, discover services, pick the
 * glucose or oximeter ids by mDeviceType, enable notifications, write the descriptor, then
 * createHandle. Any failure along the way calls back null with an error message, which ends the
 * base action's wait. Once mReturnData holds a result, notifications go to onDataChange and a drop
 * goes to onStateChange. destroy closes the client only when no result was handed back.
 */
package com.elrinex.sdk.bluetooth.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.bluetooth.BluetoothConnectAction;
import com.elrinex.sdk.device.InnerDfthDevice;

import java.util.UUID;

/**
 * BLE link to the meters that speak the standard health profiles and only send: the oximeter
 * (type 17, pulse oximeter service) and the glucose meter (type 16, glucose service). Their
 * measurement characteristic is subscribed to and each notification goes to the parser whole.
 */
public class BleBoConnectAction extends BluetoothConnectAction {
    private static final UUID PLX_SERVICE = UUID.fromString("00001822-0000-1000-8000-00805f9b34fb");
    private static final UUID PLX_MEASUREMENT = UUID.fromString("00002a5f-0000-1000-8000-00805f9b34fb");
    private static final UUID GLUCOSE_SERVICE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    private static final UUID GLUCOSE_MEASUREMENT = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");

    /**
     * Set by connect and cleared by disconnect or destroy; null means no client is open.
     */
    private BluetoothGatt mGatt;

    private final BluetoothGattCallback mCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery starts only after the link is up; subscribing waits for
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // While connecting, this ends the wait with a failure; after run has finished it
                // is ignored because mStop is set.
                callBackData(null, "连接失败");
                // Only a link that had produced a result reports state 11 when it drops.
                if (mReturnData != null) {
                    onStateChange(11);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Type 16 selects the glucose ids; every other type, 17 included, falls back to the
            // pulse oximeter ids.
            BluetoothGattService service = gatt.getService(mDeviceType == 16 ? GLUCOSE_SERVICE : PLX_SERVICE);
            BluetoothGattCharacteristic measurement = service == null ? null
                    : service.getCharacteristic(mDeviceType == 16 ? GLUCOSE_MEASUREMENT : PLX_MEASUREMENT);
            // A failed discovery, a missing service or a missing characteristic all end the
            // connect with the same message.
            if (status != BluetoothGatt.GATT_SUCCESS || measurement == null) {
                callBackData(null, "服务获取失败");
                return;
            }
            gatt.setCharacteristicNotification(measurement, true);
            BluetoothGattDescriptor descriptor = measurement.getDescriptor(SupportedDevice.getDesUUID());
            // Without the descriptor no write is possible, so the handle is created straight away.
            if (descriptor == null) {
                createHandle();
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The handle is created only in onDescriptorWrite, once the device confirms this
            // write.
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                createHandle();
            } else {
                callBackData(null, "连接失败");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // Notifications that arrive before a result is held are dropped; each value is passed
            // whole, with its full length.
            if (value != null && mReturnData != null) {
                onDataChange(value, value.length);
            }
        }
    };

    public BleBoConnectAction(InnerDfthDevice device, int deviceType) {
        super("BLE连接任务", device, deviceType);
    }

    @Override
    protected void connect() {
        // autoConnect false asks for a direct connection attempt instead of a background one.
        mGatt = mInputData.getDevice().connectGatt(SdkApp.getContext(), false, mCallback);
    }

    @Override
    protected void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
            // close after disconnect releases the client, and clearing mGatt makes a second call
            // skip this block.
            mGatt.close();
            mGatt = null;
        }
        if (mReturnData != null) {
            onStateChange(11);
        }
    }

    /**
     * These meters take no commands.
     */
    @Override
    protected void write(byte[] buffer) {
    }

    @Override
    protected void initHandle() {
    }

    @Override
    protected void destroy() {
        // Only a connect that handed back no result closes the client here; a working link stays
        // open after run ends.
        if (mReturnData == null && mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
    }
}

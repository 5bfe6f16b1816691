/*
 * Runs the phone as a BLE GATT peripheral. perform checks the adapter, starts advertising through
 * a synchronously dispatched AdvertiseStartAction, opens a GATT server, hands an InnerHandle back
 * through callBackData, and then adds the profile's service. The server callback routes client
 * events into that handle. Enabling notifications on the client config descriptor registers a
 * device, while disabling them or leaving the connected state removes it. Characteristic writes go
 * to that device's SingleHandle parser. InnerHandle's device list is shared by the callback and
 * the caller-facing methods, and outgoing data leaves as notifications on the write
 * characteristic.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;
import com.elrinex.sdk.device.InnerDfthCentralDevice;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.handle.ActionHandle;
import com.elrinex.sdk.handle.AdvertiseActionHandle;
import com.elrinex.sdk.handle.CentralDeviceActionHandle;
import com.elrinex.sdk.handle.SingleHandle;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CentralServerStartAction extends Action<InnerDfthCentralDevice, CentralDeviceActionHandle> {
    private final BluetoothAdapter mAdapter;
    private final BluetoothManager mBluetoothManager;
    private BluetoothGattServer mGattServer;
    private InnerHandle mHandle;
    private AdvertiseActionHandle mAdvertiseHandle;

    public CentralServerStartAction(InnerDfthCentralDevice device) {
        super("Gatt服务", 30000, device);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothManager = (BluetoothManager) SdkApp.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * The server callback reads mHandle and mGattServer, which perform assigns. mGattServer is
     * opened before mHandle is created.
     */
    private BluetoothGattServerCallback mGattServerCallBack = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            // Any state other than connected leads to removeDevice, which notifies the listener
            // even when the device was never added.
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                mHandle.removeDevice(device);
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            // Only READ_C reads are answered, with success and no value. Reads of other
            // characteristics get no response from this callback.
            if (characteristic.getUuid().equals(DfthCentralDeviceProfile.READ_C)) {
                // 读请求直接回复成功,不带数据
                mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            // The whole array is passed with offset and its full length. Data from a device with
            // no registered SingleHandle is dropped inside doData.
            byte[] data = value;
            if (mHandle != null)
                mHandle.doData(device, data, offset, data.length);
        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
            super.onDescriptorReadRequest(device, requestId, offset, descriptor);
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            // Only the client config descriptor is accepted. Any value other than the enable or
            // disable constants leaves the list unchanged but is still answered with success. A
            // repeated enable adds a second SingleHandle for the same device, and doData and
            // removeDevice act on the first match only.
            if (DfthCentralDeviceProfile.CLIENT_CONFIG.equals(descriptor.getUuid())) {
                if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, value)) {
                    mHandle.addDevice(device);
                } else if (Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, value)) {
                    mHandle.removeDevice(device);
                }
                if (responseNeeded) mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
            } else {
                // A write to any other descriptor that needs a response drops the device and
                // answers with failure. Without responseNeeded, the write is ignored.
                if (responseNeeded) {
                    if (mHandle != null) mHandle.removeDevice(device);
                    mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, 0, null);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            super.onMtuChanged(device, mtu);
        }
    };

    /**
     * Runs AdvertiseStartAction synchronously and keeps its return data as the advertise handle.
     * The result is true when a handle is held.
     */
    private boolean startAdvertise() {
        DfthResult result = DispatchUtils.perfromSyncAction(new AdvertiseStartAction(mInputData));
        if (result.getReturnData() != null) {
            mAdvertiseHandle = (AdvertiseActionHandle) result.getReturnData();
        }
        return mAdvertiseHandle != null;
    }

    /**
     * Does nothing if advertising never produced a handle.
     */
    private void stopAdvertise() {
        if (mAdvertiseHandle != null) mAdvertiseHandle.disconnect();
    }

    @Override
    protected void perform() {
        // Support is checked before the enabled state, so a missing adapter is never queried.
        if (!checkBluetoothSupport(mAdapter)) {
            callBackData(null, "蓝牙不支持");
            return;
        }
        if (!mAdapter.isEnabled()) {
            callBackData(null, "蓝牙没有打开");
            return;
        }
        // The advertising result is not checked. The server is opened even if no advertise handle
        // came back.
        startAdvertise();
        mGattServer = mBluetoothManager.openGattServer(SdkApp.getContext(), mGattServerCallBack);
        if (mGattServer == null) {
            callBackData(null, "蓝牙服务创建失败");
            return;
        }
        // The handle is created only after the server opened, so its write and disconnect paths
        // find mGattServer set. On any earlier failure, null is returned with a message.
        mHandle = new InnerHandle();
        callBackData(mHandle, "");
        mGattServer.addService(DfthCentralDeviceProfile.createService());
    }


    /**
     * Returns false when there is no default adapter or the package manager reports no
     * FEATURE_BLUETOOTH_LE.
     */
    private boolean checkBluetoothSupport(BluetoothAdapter bluetoothAdapter) {

        if (bluetoothAdapter == null) {
            return false;
        }

        if (!SdkApp.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        return true;
    }

    private final class InnerHandle implements CentralDeviceActionHandle {
        /**
         * Holds one SingleHandle per notification-enabled device. Entries are added and removed by
         * the server callback and pruned by the disconnect methods.
         */
        List<SingleHandle> mConnectedDevices = new ArrayList<>();
        private DfthCentralDeviceListener mListener;

        /**
         * Devices with an empty address are ignored. The listener is bound when the SingleHandle
         * is created, so a listener set later through bindListener reaches only devices added
         * afterwards.
         */
        private void addDevice(BluetoothDevice device) {
            if (TextUtils.isEmpty(device.getAddress())) {
                return;
            }
            SingleHandle handle = new SingleHandle(device, this);
            handle.bindDataListener(mListener);
            mConnectedDevices.add(handle);

            if (mListener != null) {
                mListener.connectedDevice(device);
            }
        }

        @Override
        public void bindListener(DfthCentralDeviceListener listener) {
            this.mListener = listener;
        }

        /**
         * Only the first SingleHandle whose device equals the sender parses the data.
         */
        public void doData(BluetoothDevice device, byte[] data, int offset, int len) {
            for (SingleHandle single : mConnectedDevices) {
                if (single.getDevice().equals(device)) {
                    single.parse(data, offset, len);
                    break;
                }
            }
        }

        /**
         * Only the first matching entry is removed, yet the listener is told of the disconnect
         * even when no entry matched.
         */
        private void removeDevice(BluetoothDevice device) {
            if (TextUtils.isEmpty(device.getAddress())) {
                return;
            }
            SingleHandle single = null;
            for (SingleHandle handle : mConnectedDevices) {
                if (handle.getDevice().equals(device)) {
                    single = handle;
                    break;
                }
            }
            if (single != null) mConnectedDevices.remove(single);
            if (mListener != null) {
                mListener.disconnectDevice(device);
            }
        }

        @Override
        public void disconnectAllConnected() {
            // cancelConnection is issued for each device and the entry is removed through the
            // iterator, which avoids modifying the list during iteration. The listener is not
            // called here.
            Iterator<SingleHandle> handles = mConnectedDevices.iterator();
            while (handles.hasNext()) {
                SingleHandle handle = handles.next();
                mGattServer.cancelConnection(handle.getDevice());
                handles.remove();
            }
        }

        @Override
        public void disconnect(BluetoothDevice device) {
            // Cancels and removes only the first entry for the device.
            Iterator<SingleHandle> handles = mConnectedDevices.iterator();
            while (handles.hasNext()) {
                SingleHandle handle = handles.next();
                if (handle.getDevice().equals(device)) {
                    mGattServer.cancelConnection(handle.getDevice());
                    handles.remove();
                    break;
                }
            }
        }

        @Override
        public void writeAllDevice(byte[] value) {
            // Sends the same bytes to each listed device in list order.
            for (SingleHandle handle : mConnectedDevices) {
                write(handle.getDevice(), value);
            }
        }

        @Override
        public void write(BluetoothDevice device, byte[] value) {
            try {
                // If the data service is absent, getService returns null and the chained call
                // throws inside the try. The error is only logged, so nothing is sent.
                BluetoothGattCharacteristic writeCharacteristic = mGattServer.getService(DfthCentralDeviceProfile.DATA_SERVICE)
                        .getCharacteristic(DfthCentralDeviceProfile.WRITE_C);
                if (writeCharacteristic != null) {
                    // The value is split into 20-byte notifications followed by one shorter
                    // remainder. For example, 45 bytes give cycle 2 with chunks 0–19 and 20–39,
                    // then 5 bytes 40–44. Exactly 40 bytes give two chunks and no remainder, and
                    // an empty array sends nothing.
                    int value_len = 20;
                    int cycle = value.length / value_len;
                    for (int i = 0; i < cycle; i++) {
                        byte[] temp_value = new byte[value_len];
                        System.arraycopy(value, i * value_len, temp_value, 0, value_len);
                        writeCharacteristic.setValue(temp_value);
                        // The false argument sends a notification, not a confirmed indication.
                        mGattServer.notifyCharacteristicChanged(device, writeCharacteristic, false);
                    }
                    if (value.length > cycle * value_len) {
                        byte[] temp_value = new byte[value.length % value_len];
                        System.arraycopy(value, cycle * value_len, temp_value, 0, value.length % value_len);
                        writeCharacteristic.setValue(temp_value);
                        mGattServer.notifyCharacteristicChanged(device, writeCharacteristic, false);
                    }
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        @Override
        public void bindEventListener(BluetoothDevice device, CommandCode cmd, ActionHandle.CommandEventListener listener) {
            // Unlike doData, this binds the listener on every entry for the device, including
            // duplicates.
            for (SingleHandle handle : mConnectedDevices) {
                if (handle.getDevice().equals(device)) {
                    handle.bindListener(cmd, listener);
                }
            }
        }

        /**
         * Connections are dropped before advertising is stopped. The GATT server is closed
         * afterwards.
         */
        @Override
        public void destory() {
            disconnectAllConnected();
            stopAdvertise();
            if (mGattServer != null) mGattServer.close();
        }

        @Override
        public boolean isListen() {
            return false;
        }
    }
}

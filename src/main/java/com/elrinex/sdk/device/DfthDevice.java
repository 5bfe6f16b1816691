/*
 * The contract every measuring device offers. Connect, disconnect, start and stop return a
 * DfthCall, so nothing happens until the caller executes it, while listeners and the member id are
 * bound directly. The nested factory picks the implementation from the scanned device type.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

/**
 * 测量设备: a device the SDK measures with; T is its data listener, P what is known about it.
 */
public interface DfthDevice<T extends DfthDeviceDataListener, P> {

    /**
     * In YCGluDevice, calling this while the device is not disconnected gives a call that fails at
     * once.
     */
    DfthCall<Boolean> connect();

    DfthCall<Boolean> disconnect();

    DfthCall<Boolean> startMeasure();

    DfthCall<Boolean> stopMeasure();

    DfthCall<String> queryDeviceVersion();

    String getMacAddress();

    String getDeviceName();

    int getDeviceType();

    /**
     * 10 connected, 11 disconnected, 12 measuring.
     */
    int getDeviceState();

    void bindDataListener(T listener);

    void unBindDataListener();

    void bindStateListener(DfthDeviceStateListener listener);

    void bindUserId(String userId);

    P getParamsConfig();

    /**
     * What this releases differs by device: some only unbind the data listener, while YCGluDevice
     * also disconnects and frees its handle.
     */
    void onDestory();

    /**
     * Builds the device object for a scanned device of the given type.
     */
    class Factoty {
        /**
         * Types: 6 BP meter, 7 twelve-lead ECG, 8 single-lead ECG patch, 9 storing ECG patch,
         * 16 glucose meter, 17 oximeter; any other type gives null.
         */
        public static DfthDevice createDeviceByType(BluetoothDevice device, ScanDeviceInfo info) {
            // Only info's type decides. Device and info go to the constructor unchanged, and
            // callers must check for the null result.
            switch (info.getDeviceType()) {
                case 6:
                    return new DfthBpDevice(device, info);
                case 7:
                    return new RealDfthTwelveECGDevice(device, info);
                case 8:
                    return new RealDfthSingleDevice(device, info);
                case 9:
                    return new RealDfthStoreSingleDevice(device, info);
                case 16:
                    return new YCGluDevice(device, info);
                case 17:
                    return new DfthBoDevice(device, info);
                default:
                    return null;
            }
        }
    }
}

/*
 * Scans on the legacy LE callback API and compares addresses and names ignoring case. A packet
 * needs a non-empty address and a non-empty cached device name. It is reported when the filtered
 * device's address equals the target or, with no target, when SupportedDevice gives its name a
 * nonzero type and the name matches a list entry.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;

public class OldBluetoothScanner extends BluetoothScannerCompat {

    public OldBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);
    }


    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {

        this.mCallBack = mCallBack;
        this.mAddress = mAddress;
        this.mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        mAdapter.startLeScan(mLeCallBack);
        mIsScanning = true;
    }

    @Override
    public void stopScan() {
        mIsScanning = false;
        mAdapter.stopLeScan(mLeCallBack);
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    private BluetoothAdapter.LeScanCallback mLeCallBack = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            if (!mIsScanning) return;
            if (TextUtils.isEmpty(device.getAddress())) return;
            // Unlike JBBluetoothLeScanner, only the cached device name is used, and the
            // advertising record is not parsed.
            if (TextUtils.isEmpty(device.getName())) return;


            device = SupportedDevice.filter(device);

            // Ignoring case lets a lower-case target address match.
            if (device.getAddress().equalsIgnoreCase(mAddress)) {
                BluetoothScanDevice scanDevice = new BluetoothScanDevice(device, rssi);
                mCallBack.onDiscoverDevice(scanDevice);
                return;
            }

            if (!TextUtils.isEmpty(mAddress)) return;

            // A type of 0 for the name rejects the device before the list is searched.
            if (SupportedDevice.getDeviceTypeByName(device.getName()) == 0) return;

            for (String name : mDeviceName) {
                if (name.equalsIgnoreCase(device.getName())) {
                    BluetoothScanDevice scanDevice = new BluetoothScanDevice(device, rssi);
                    mCallBack.onDiscoverDevice(scanDevice);
                    return;
                }
            }
        }
    };
}

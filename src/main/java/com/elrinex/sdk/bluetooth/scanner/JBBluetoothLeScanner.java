/*
 * Scans with the legacy BluetoothAdapter LE callback API. startScan stores the callback, the
 * target address and the name list for the device type, then registers mLeCallBack. Every packet
 * is passed to doLeScan, which subclasses may override. A packet is reported when the filtered
 * device's address equals the target or, with no target, when its name matches the list.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.BluetoothUtils;

/**
 * @Description 刚开始出现的搜索
 */

public class JBBluetoothLeScanner extends BluetoothScannerCompat {


    public JBBluetoothLeScanner(BluetoothAdapter adapter) {
        super(adapter);
    }


    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        this.mAddress = mAddress;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        mAdapter.startLeScan(mLeCallBack);
        mIsScanning = true;
    }

    @Override
    public void stopScan() {
        mIsScanning = false;
        // The platform stops the scan only when given the same callback instance that was passed
        // to startLeScan.
        mAdapter.stopLeScan(mLeCallBack);
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }

    /**
     * Kept in one protected field so start and stop use the same instance, and
     * ConfigJBBluetoothScanner can reuse it.
     */
    protected BluetoothAdapter.LeScanCallback mLeCallBack = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            doLeScan(device, rssi, scanRecord);
        }
    };

    protected void doLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        if (!mIsScanning) return;

        BluetoothUtils.BleAdvertisedData parseedData = BluetoothUtils.parseAdertisedData(scanRecord);
        if (parseedData == null) return;

        // 1:设备名本身或者广播包解析的名称为空的要排除
        if (TextUtils.isEmpty(device.getName()) && TextUtils.isEmpty(parseedData.getName()))
            return;

        // Uses the device's cached name and falls back to the name parsed from the advertising
        // record only when the cached name is null.
        String name = device.getName();
        if (name == null) {
            name = parseedData.getName();
        }

        //已经连接上的设备MAC地址对比
        device = SupportedDevice.filter(device);
        // An address match is reported before any name check, so the target device is found
        // whatever its name.
        if (device.getAddress().equals(mAddress)) {
            BluetoothScanDevice scanDevice = new BluetoothScanDevice(device, rssi);
            scanDevice.setDeviceName(name);
            mCallBack.onDiscoverDevice(scanDevice);
            return;
        }


        // 未设置地址
        if (!TextUtils.isEmpty(mAddress)) return;

        for (String receName : mDeviceName) {
            boolean discover = false;
            // The entry TK-H01- is matched as a prefix, so a name such as TK-H01-0001 matches it.
            // Every other entry needs exact equality.
            if (receName.equals("TK-H01-")) {
                if (name.startsWith(receName)) {
                    discover = true;
                }
            } else {
                if (receName.equals(name)) {
                    discover = true;
                }
            }
            if (discover) {
                BluetoothScanDevice scanDevice = new BluetoothScanDevice(device, rssi);
                scanDevice.setDeviceName(name);
                mCallBack.onDiscoverDevice(scanDevice);
                return;
            }
        }
    }
}

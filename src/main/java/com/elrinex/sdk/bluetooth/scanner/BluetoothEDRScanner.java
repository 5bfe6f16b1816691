/*
 * Finds classic Bluetooth devices through adapter discovery and reports matches to the callback.
 * The constructor registers a receiver for found-device and discovery-finished broadcasts.
 * startScan stores the callback, the target address and the names for the device type, then starts
 * discovery. Each found broadcast goes through doDevice, which reports a device whose address
 * equals the target or, when no target address is set, a device whose name is in the name list.
 * When discovery finishes the receiver starts it again, so discovery repeats until stopScan
 * cancels it and unregisters the receiver.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.SdkApp;

public class BluetoothEDRScanner extends BluetoothScannerCompat {

    public BluetoothEDRScanner(BluetoothAdapter adapter) {
        super(adapter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        SdkApp.registerReceiver(filter, mReceiver);
    }

    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        this.mAddress = mAddress;
        // The name list is read only when mAddress is null or empty.
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        mIsScanning = true;
        mAdapter.startDiscovery();
    }

    @Override
    public void stopScan() {
        mIsScanning = false;
        mAdapter.cancelDiscovery();
        SdkApp.unRegisterReceiver(mReceiver);
    }

    @Override
    public boolean isScanning() {
        // Reads the adapter's discovery state, not mIsScanning, so it can be false briefly between
        // a finished discovery and its restart.
        return mAdapter.isDiscovering();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                // A broadcast may carry no name. A device whose address contains the fixed prefix
                // is then given a fixed name, so it passes the empty-name check in doDevice.
                if (name == null) {
                    try {
                        // 无名称时按地址前缀识别设备
                        if (device.getAddress().toUpperCase().contains("00:1B:35"))
                            name = "DFTHECG";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // RSSI is passed as 0, because the broadcast's signal-strength extra is not read.
                doDevice(device, name, 0);
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // Restarting here keeps discovery running past the adapter's single discovery
                // cycle.
                if (mAdapter != null)
                    mAdapter.startDiscovery();
            }
        }
    };


    private void doDevice(BluetoothDevice device, String sName, int rssi) {

        if (!mIsScanning) return;
        // Unnamed devices are dropped before the address check, so even the target address is
        // ignored when it has no name.
        if (TextUtils.isEmpty(sName)) return;
        BluetoothDevice bd = SupportedDevice.filter(device);
        if (bd.getAddress().equals(mAddress)) {
            BluetoothScanDevice blDevice = new BluetoothScanDevice(bd, rssi);
            blDevice.setDeviceName(sName);
            mCallBack.onDiscoverDevice(blDevice);
            return;
        }
        // With a target address set, only that address is reported, and name matching is skipped.
        if (!TextUtils.isEmpty(mAddress)) return;
        for (String name : mDeviceName) {
            if (name.equals(sName)) {
                BluetoothScanDevice blDevice = new BluetoothScanDevice(bd, rssi);
                blDevice.setDeviceName(sName);
                mCallBack.onDiscoverDevice(blDevice);
                return;
            }
        }
    }
}

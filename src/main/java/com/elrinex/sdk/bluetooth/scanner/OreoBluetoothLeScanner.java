/*
 * Scans on the BluetoothLeScanner API and serves as the base for the configuration and list
 * scanners. startScan stores the callback, the name list and the target address, then starts the
 * platform scan with getFilters and getScanSetting. Subclasses override these two to narrow what
 * the platform delivers. Single and batched results both go through doDevice, and scan failures
 * are forwarded to the callback's onFailed.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 第一次扫描
 */

public class OreoBluetoothLeScanner extends BluetoothScannerCompat {

    protected BluetoothLeScanner mScanner;


    public OreoBluetoothLeScanner(BluetoothAdapter adapter) {
        super(adapter);
        // Read once at construction. stopScan allows this to be null.
        mScanner = adapter.getBluetoothLeScanner();
    }

    //得到配置
    protected ScanSettings getScanSetting() {
        // Default platform settings.
        return new ScanSettings.Builder().build();
    }

    //得到过滤器
    protected List<ScanFilter> getFilters() {
        // An empty filter list means no platform filtering, so every result reaches doDevice.
        List<ScanFilter> list = new ArrayList<>();
        return list;
    }


    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        this.mAddress = mAddress;
        // The flag is set before the platform scan starts, so doDevice accepts results as soon as
        // they arrive.
        mIsScanning = true;
        mScanner.startScan(getFilters(), getScanSetting(), mScanCallBack);
    }

    @Override
    public void stopScan() {
        mIsScanning = false;
        if (mScanner != null)
            mScanner.stopScan(mScanCallBack);
    }

    @Override
    public boolean isScanning() {
        return mIsScanning;
    }


    //回调
    protected ScanCallback mScanCallBack = new ScanCallback() {
        //当以ScanSettings为CALLBACK_TYPE_ALL_MATCHES时，发现后续通告包也会触发此回调函数。
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            doDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                doDevice(result);
            }
        }


        @Override
        public void onScanFailed(int errorCode) {
            // Forwards the platform error code unchanged. mIsScanning stays true.
            mCallBack.onFailed(errorCode);
        }
    };

    //广播回调:包括MAC
    protected void doDevice(ScanResult sn) {

        if (!mIsScanning) return;
        if (sn.getScanRecord() == null) return;
        // Only the advertised name in the scan record gates entry. The name match below uses the
        // device's cached name instead.
        if (TextUtils.isEmpty(sn.getScanRecord().getDeviceName())) return;


        BluetoothDevice device = SupportedDevice.filter(sn.getDevice());
        //已经连接上的设备MAC地址对比
        if (device.getAddress().equals(mAddress)) {
            // An address match is reported whatever the device name is.
            BluetoothScanDevice scanDevice = new BluetoothScanDevice(sn);
            mCallBack.onDiscoverDevice(scanDevice);
            return;
        }

        //未配置任何mac地址,传入所有支持的设备名,和当前的设备名对比
        if (!TextUtils.isEmpty(mAddress)) return;

        //防止为null
        for (String name : mDeviceName) {
            if (name.equals(device.getName())) {
                BluetoothScanDevice scanDevice = new BluetoothScanDevice(sn);
                mCallBack.onDiscoverDevice(scanDevice);
                return;
            }
        }
    }
}

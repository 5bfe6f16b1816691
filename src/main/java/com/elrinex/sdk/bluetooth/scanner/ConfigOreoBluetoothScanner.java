/*
 * Runs a configuration-mode scan on the BluetoothLeScanner API, where the platform does the
 * filtering. startScan takes a device name, and getFilters requests only packets carrying that
 * name and the data service UUID. Any result with a non-empty advertised name is then reported
 * with no further checks.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.elrinex.sdk.device.DfthCentralDeviceProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 配网设备异步操作
 */

public class ConfigOreoBluetoothScanner extends OreoBluetoothLeScanner {

    public ConfigOreoBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);
    }


    @Override
    protected List<ScanFilter> getFilters() {
        List<ScanFilter> filters = new ArrayList<>();
        // Builds one filter per name. Because startScan wraps a single name with Arrays.asList,
        // this yields exactly one filter.
        for (String name : mDeviceName) {
            ScanFilter.Builder builder = new ScanFilter.Builder();

            builder.setServiceUuid(new ParcelUuid(DfthCentralDeviceProfile.DATA_SERVICE));
            builder.setDeviceName(name);
            ScanFilter filter = builder.build();
            filters.add(filter);
        }
        return filters;
    }

    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String deviceName) {

        this.mCallBack = mCallBack;
        // The third parameter is a device name here, not an address. mAddress is cleared, so no
        // address check applies.
        mDeviceName = Arrays.asList(deviceName);
        mAddress = "";
        mIsScanning = true;
        mScanner.startScan(getFilters(), getScanSetting(), mScanCallBack);
    }



    //    广播回调:不包括MAC
    @Override
    protected void doDevice(ScanResult devices) {

        //配网设备过滤
        if (!mIsScanning) return;
        if (devices.getScanRecord() == null) return;
        if (TextUtils.isEmpty(devices.getScanRecord().getDeviceName())) return;
        BluetoothScanDevice scanDevice = new BluetoothScanDevice(devices);
        mCallBack.onDiscoverDevice(scanDevice);
    }

}

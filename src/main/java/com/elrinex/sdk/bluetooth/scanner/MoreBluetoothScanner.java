/*
 * Scans on the BluetoothLeScanner API for a given list of devices. startScan takes ScanDeviceInfo
 * entries, and getFilters builds one platform filter per entry, keyed on the entry's MAC address
 * when it has one. Results are not checked against names or an address in code. Any result with a
 * non-empty advertised name is reported.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class MoreBluetoothScanner extends OreoBluetoothLeScanner {

    public MoreBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);

    }

    @Override
    protected void doDevice(ScanResult scanResult) {

        if (!mIsScanning) return;
        if (scanResult.getScanRecord() == null) return;
        if (TextUtils.isEmpty(scanResult.getScanRecord().getDeviceName())) return;
        BluetoothScanDevice scanDevice = new BluetoothScanDevice(scanResult);
        mCallBack.onDiscoverDevice(scanDevice);
    }

    private List<ScanDeviceInfo> addressList;


    @Override
    protected List<ScanFilter> getFilters() {
        List<ScanFilter> list = new ArrayList<>();
        for (ScanDeviceInfo info : addressList) {
            ScanFilter.Builder builder = new ScanFilter.Builder();
            // An entry without a MAC address yields a filter with no criteria, which the platform
            // treats as matching any device.
            if (!TextUtils.isEmpty(info.getMacAddress())) {
                builder.setDeviceAddress(info.getMacAddress());
            }
            ScanFilter res = builder.build();
            list.add(res);
        }
        return list;
    }

    /**
     * This overload takes a list instead of an address and leaves mAddress unchanged. Stopping
     * uses the parent's stopScan with the same callback.
     */
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, List<ScanDeviceInfo> addressList) {

        this.mCallBack = mCallBack;
        this.mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        this.addressList = addressList;
        this.mIsScanning = true;
        mScanner.startScan(getFilters(), getScanSetting(), mScanCallBack);
    }
}

/*
 * Scans on the BluetoothLeScanner API without platform filters and does all matching in code.
 * startScan stores the callback, the name list and the target address, then starts an unfiltered
 * scan. Each single or batched result goes to doDevice, and failures go to onFailed. doDevice
 * reports a result whose filtered address equals the target or, with no target, one whose cached
 * device name is in the list. create builds this class for scans that are neither classic nor
 * configuration scans, on Android 8.0 and later.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;

import java.util.ArrayList;
import java.util.List;

public class TransBluetoothLeScanner extends BluetoothScannerCompat {

    protected BluetoothLeScanner mScanner;


    public TransBluetoothLeScanner(BluetoothAdapter adapter) {
        super(adapter);
        // Can be null when the adapter has no LE scanner. create builds this class only after that
        // call returned non-null.
        mScanner = adapter.getBluetoothLeScanner();
    }

    //得到配置
    protected ScanSettings getScanSetting() {
        return new ScanSettings.Builder().build();
    }

    //得到过滤器
    protected List<ScanFilter> getFilters() {
        List<ScanFilter> list = new ArrayList<>();
        // Builds one filter per supported name, each also requiring the service UUID and, when
        // set, the target address. For example, names A and B with an address give two filters
        // that share the same address and UUID.
        for (String name : mDeviceName) {

            ScanFilter.Builder builder = new ScanFilter.Builder();
            //设置过滤名称
            builder.setDeviceName(name);
            //设置过滤MAC
            if (!TextUtils.isEmpty(mAddress)) {
                builder.setDeviceAddress(mAddress);
            }
            builder.setServiceUuid(new ParcelUuid(SupportedDevice.UUID_SE_SERVICE_4));
            ScanFilter res = builder.build();
            list.add(res);
        }
        return list;
    }

    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        mDeviceName = SupportedDevice.getDeviceNameByType(deviceType);
        this.mAddress = mAddress;
        // The one-argument startScan uses no filters and default settings, so doDevice receives
        // every advertiser.
        mIsScanning = true;
        //无限制搜索
        mScanner.startScan(mScanCallBack);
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
    private final ScanCallback mScanCallBack = new ScanCallback() {
        //当以ScanSettings为CALLBACK_TYPE_ALL_MATCHES时，发现后续通告包也会触发此回调函数。
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            doDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Each batched result is handled exactly like a single result.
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

    //广播回调
    private void doDevice(ScanResult sn) {
        // Results that arrive after stopScan are dropped here.
        if (!mIsScanning) return;
        if (sn.getScanRecord() == null) return;
        if (TextUtils.isEmpty(sn.getScanRecord().getDeviceName())) return;


        // The address comparison below is case-sensitive, unlike the one in OldBluetoothScanner.
        BluetoothDevice device = SupportedDevice.filter(sn.getDevice());
        //已经连接上的设备MAC地址对比
        if (device.getAddress().equals(mAddress)) {
            BluetoothScanDevice scanDevice = new BluetoothScanDevice(sn);
            mCallBack.onDiscoverDevice(scanDevice);
            return;
        }

        //未配置任何mac地址,传入所有支持的设备名,和当前的设备名对比
        if (!TextUtils.isEmpty(mAddress)) return;

        //防止为null
        for (String name : mDeviceName) {
            // With names A and B in the list, a device whose cached name is B is reported once,
            // and the loop stops at the first match.
            if (name.equals(device.getName())) {
                BluetoothScanDevice scanDevice = new BluetoothScanDevice(sn);
                mCallBack.onDiscoverDevice(scanDevice);
                return;
            }
        }
    }

}

/*
 * Scans over BLE for several target devices in one pass, each described by a ScanDeviceInfo in the
 * input list. Each discovered named device is matched against the list. An entry with a MAC
 * address matches on address only, and an entry without one matches on device type. A matched
 * device is built through the DfthDevice factory and passed to callBackData.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScanDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCallBack;
import com.elrinex.sdk.bluetooth.scanner.MoreBluetoothScanner;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;

import java.util.List;

public class BluetoothScanMoreAction extends Action<List<ScanDeviceInfo>, DfthDevice> {

    private BluetoothAdapter mAdapter;
    private MoreBluetoothScanner mBleScanner;

    public BluetoothScanMoreAction(List<ScanDeviceInfo> list) {
        // The whole scan uses the scan time of the first entry, or a timeout of 0 for an empty
        // list.
        super("蓝牙扫描任务", list.size() > 0 ? list.get(0).getScanTime() : 0L, list);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected void perform() {
        if (mAdapter == null) {
            callBackData(null, "不支持蓝牙设备");
            return;
        }else if (!mAdapter.isEnabled()) {
            callBackData(null, "蓝牙未打开");
            return;
        }
        if (mBleScanner == null) {
            mBleScanner = new MoreBluetoothScanner(mAdapter);
        }
        // The whole target list is handed to the scanner with a device type of 0; failures are
        // ignored and the scan simply runs to the timeout.
        mBleScanner.startScan(new BluetoothScannerCallBack() {
            @Override
            public void onDiscoverDevice(BluetoothScanDevice scanDevice) {
                doDevice(scanDevice);
            }

            @Override
            public void onFailed(int err) {

            }
        }, 0, mInputData);
    }

    @Override
    protected void onTimeout() {
        // The error message is set only if no device was reported before the timeout.
        if (mReturnData == null) {
            mErrorMessage = "没有找到任何设备";
        }
        super.onTimeout();
    }

    @Override
    protected void destroy() {
        if (mAdapter != null ) {
            if (mBleScanner != null) {
                mBleScanner.stopScan();
            }
        }
    }

    private void doDevice(BluetoothScanDevice scanDevice) {
        // Results that arrive after the action has stopped are dropped.
        if (mStop) {
            return;
        }
        String name = scanDevice.getDeviceName();
        if (name == null) {
            return;
        }
        int type = SupportedDevice.getDeviceTypeByName(scanDevice.getDeviceName());
        ScanDeviceInfo info = getInfo(scanDevice, type);
        if (info == null) {
            return;
        }
        DfthDevice device = DfthDevice.Factoty.createDeviceByType(scanDevice.getDevice(), info);
        callBackData(device, "");
    }

    private ScanDeviceInfo getInfo(BluetoothScanDevice scanDevice, int type) {
        ScanDeviceInfo des = null;
        // A device without an address cannot be matched, so null is returned.
        if (scanDevice.getDevice() == null || scanDevice.getDevice().getAddress() ==null) {
            return des;
        }
        // Entries are checked in list order and the first match wins. For example, with [{mac A},
        // {no mac, type 5}], a type 5 device at address B skips the first entry and matches the
        // second. A device at address A matches the first entry, whose type is overwritten with
        // the derived type.
        for (ScanDeviceInfo item : mInputData) {
            if (!TextUtils.isEmpty(item.getMacAddress())) {
                if (scanDevice.getDevice().getAddress().equals(item.getMacAddress())) {
                    item.setDeviceType(type);
                    return item;
                }
                continue;
            }
            if (TextUtils.isEmpty(item.getMacAddress()) &&type == item.getDeviceType()) {
                return item;
            }
        }
        return des;
    }
}

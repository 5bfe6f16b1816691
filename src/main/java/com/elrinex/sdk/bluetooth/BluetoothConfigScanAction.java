/*
 * Scans for one device described by ScanDeviceInfo, using its scan time as the action timeout.
 * perform first checks that an adapter exists and is enabled. It then creates the scanner once and
 * starts a scan filtered by the input's device type and MAC address. The first discovered device
 * that has a name sets the input's device type to 2 and is returned through callBackData. If the
 * timeout passes with no result, an error message is set; destroy stops the scan.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.scanner.BluetoothScanDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCallBack;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCompat;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;

public class BluetoothConfigScanAction extends Action<ScanDeviceInfo, BluetoothDevice> {
    /**
     * Null on hardware without Bluetooth, which perform checks before scanning.
     */
    private BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private ScanDeviceInfo mScanDeviceInfo;
    private BluetoothScannerCompat mBleScanner;

    public BluetoothConfigScanAction(ScanDeviceInfo target) {
        // The action timeout comes from the target's scan time, so the caller sets how long the
        // scan runs.
        super("蓝牙扫描任务", target.getScanTime(), target);
        this.mScanDeviceInfo = target;
    }

    @Override
    protected void perform() {
        if (mAdapter == null) {
            callBackData(null, "不支持蓝牙设备");
            return;
        }
        if (!mAdapter.isEnabled()) {
            callBackData(null, "蓝牙未打开");
            return;
        }
        // Created only on the first perform and reused after that.
        if(mBleScanner == null) mBleScanner = BluetoothScannerCompat.create(mAdapter, 2, mScanDeviceInfo.getConnectMethod());
        mBleScanner.startScan(new BluetoothScannerCallBack() {
            @Override
            public void onDiscoverDevice(BluetoothScanDevice result) {
                doDevice(result);
            }

            @Override
            public void onFailed(int reason) {
                // A failed scan only stops the scanner; no result is delivered, so the action ends
                // through onTimeout with the not-found message.
                mBleScanner.stopScan();

            }
        }, mInputData.getDeviceType(), mInputData.getMacAddress());
    }

    @Override
    protected void onTimeout() {
        // The message is replaced only when nothing was found.
        if (mReturnData == null) {
            mErrorMessage = "没有找到任何设备";
        }
        super.onTimeout();
    }

    @Override
    protected void destroy() {
        if (mAdapter != null && mBleScanner != null) {
            mBleScanner.stopScan();
        }
    }

    private void doDevice(BluetoothScanDevice result) {
        // Results that arrive after the action stopped are ignored, as are devices that report no
        // name.
        if (mStop) return;
        if (result.getDeviceName() == null) return;
        mInputData.setDeviceType(2);
        callBackData(result.getDevice(), "");
    }

}

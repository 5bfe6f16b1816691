/*
 * Scans for a device with a BLE scanner, a classic (EDR) scanner or both, chosen by the input's
 * Bluetooth type code (2, 1 or 3). Each discovered device that has a name gets a device type
 * derived from that name. The type is written back into the input info and the device is passed to
 * callBackData. On timeout or destroy, both scanners are stopped or the error message is set, and
 * any thread waiting on mLock is woken.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScanDevice;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCallBack;
import com.elrinex.sdk.bluetooth.scanner.BluetoothScannerCompat;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;

public class BluetoothScanAction extends Action<ScanDeviceInfo, BluetoothDevice> {

    /**
     * Notified in onTimeout and destroy so that any thread waiting on it is released when scanning
     * ends.
     */
    private final Object mLock = new Object();
    private BluetoothAdapter mAdapter;
    private BluetoothScannerCompat mBleScanner;
    private BluetoothScannerCompat mEDRScanner;
    private ScanDeviceInfo mScanDeviceInfo;

    /**
     * The scan timeout is taken from the scan info; the second constructor takes an explicit scan
     * time instead.
     */
    public BluetoothScanAction(ScanDeviceInfo scanDeviceInfo) {
        super("蓝牙扫描任务", scanDeviceInfo.getScanTime(), scanDeviceInfo);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mScanDeviceInfo = scanDeviceInfo;
    }

    public BluetoothScanAction(ScanDeviceInfo scanDeviceInfo, long scanTime) {
        super("蓝牙扫描任务", scanTime, scanDeviceInfo);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mScanDeviceInfo = scanDeviceInfo;
    }

    @Override
    public void perform() {
        // A missing adapter and a disabled adapter are reported as errors before any scanner is
        // created.
        if (mAdapter == null) {
            callBackData(null, "不支持蓝牙设备");
            return;
        }else if (!mAdapter.isEnabled()) {
            callBackData(null, "蓝牙未打开");
            return;
        }
        // 2 = BLE, 1 = EDR, 3 = both
        if (mInputData.getDeviceBtType() == 2 || mInputData.getDeviceBtType() == 3) {
            // Scanners are created on first use and reused if perform runs again.
            if (mBleScanner == null) {
                mBleScanner = BluetoothScannerCompat.create(mAdapter, 2, mScanDeviceInfo.getConnectMethod());
            }
            android.util.Log.e("com.elrinex.sdk", "create scanner ->" + mBleScanner.getClass().toString());
            mBleScanner.startScan(new BluetoothScannerCallBack() {
                @Override
                public void onDiscoverDevice(BluetoothScanDevice scanDevice) {
                    doDevice(scanDevice);
                }

                @Override
                public void onFailed(int err) {
                    // A failure stops only the scanner that failed; with type 3 the other scanner
                    // keeps running.
                    mBleScanner.stopScan();
                }
            }, mInputData.getDeviceType(), mInputData.getMacAddress());
            android.util.Log.e("com.elrinex.sdk", "start scanner ->");
        }

        if (mInputData.getDeviceBtType() == 1 || mInputData.getDeviceBtType() == 3) {
            if (mEDRScanner == null) {
                mEDRScanner = BluetoothScannerCompat.create(mAdapter, 1, mScanDeviceInfo.getConnectMethod());
            }
            mEDRScanner.startScan(new BluetoothScannerCallBack() {
                @Override
                public void onDiscoverDevice(BluetoothScanDevice scanDevice) {
                    doDevice(scanDevice);
                }

                @Override
                public void onFailed(int err) {
                    mEDRScanner.stopScan();
                }
            }, mInputData.getDeviceType(), mInputData.getMacAddress());
        }
    }

    @Override
    protected void onTimeout() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
        // The error message is set only if no device was reported before the timeout.
        if (mReturnData == null) {
            mErrorMessage = "没有找到任何设备";
        }
        super.onTimeout();
    }

    @Override
    protected void destroy() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
        // Both scanners are stopped, but only those that were created.
        if (mAdapter != null) {
            Log.e("com.elrinex.sdk", "stop bluetooth scan");
            if (mBleScanner != null) {
                mBleScanner.stopScan();
            }

            if (mEDRScanner != null) {
                mEDRScanner.stopScan();
            }
        }
    }

    private void doDevice(BluetoothScanDevice scanDevice) {
        // Results that arrive after the action has stopped are dropped.
        if (mStop) {
            return;
        }
        // Devices without a name are skipped because the device type is derived from the name.
        if (scanDevice.getDeviceName() == null) {
            return;
        }
        int type = SupportedDevice.getDeviceTypeByName(scanDevice.getDeviceName());
        mInputData.setDeviceType(type);
        callBackData(scanDevice.getDevice(),"");
    }
}

/*
 * Base type for the scanners, plus the factory that picks one. Subclasses share the adapter,
 * callback, name list, target address and scanning flag held here. startScan fills these fields
 * and stopScan clears the flag. create returns a classic-discovery scanner for device type 1 and a
 * configuration scanner when sdkVersion is 102. Otherwise it returns an LE scanner, using the
 * BluetoothLeScanner-based variants only on new enough Android versions where the adapter yields
 * an LE scanner.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Build;

import java.util.List;

/**
 * @Description 蓝牙扫描器选择
 */

public abstract class BluetoothScannerCompat {

    /**
     * 蓝牙适配器
     */
    protected BluetoothAdapter mAdapter;

    /**
     * 回调
     */
    protected BluetoothScannerCallBack mCallBack;

    /**
     * 设备名称列表
     */
    protected List<String> mDeviceName;

    /**
     * 蓝牙mac地址
     */
    protected String mAddress;

    /**
     * 是否正在搜索
     */
    protected boolean mIsScanning;

    public BluetoothScannerCompat(BluetoothAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }


    /**
     * 开始扫描
     *
     * @param callBack   回调
     * @param deviceType 设备类型
     * @param address    蓝牙地址
     */
    public abstract void startScan(BluetoothScannerCallBack callBack, int deviceType, String address);


    /**
     * 停止扫描
     */
    public abstract void stopScan();

    /**
     * 是否正在扫描
     *
     * @return true 搜索   false 停止或者未进行搜索
     */
    public abstract boolean isScanning();

    /**
     * 获取{@link BluetoothLeScanner},失败时返回null
     */
    private static BluetoothLeScanner getBluetoothLeScanner(BluetoothAdapter adapter) {
        // Any exception from the adapter is swallowed and becomes null, which create treats as
        // having no LE scanner.
        BluetoothLeScanner scanner = null;
        try {
            scanner = adapter.getBluetoothLeScanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scanner;
    }

    /**
     * 获取搜索类型
     *
     * @param sdkVersion 版本
     * @return 搜索类型
     */
    public static BluetoothScannerCompat create(BluetoothAdapter adapter, int deviceType, int sdkVersion) {

        // 经典蓝牙设备
        if (deviceType == 1) {
            return new BluetoothEDRScanner(adapter);
        }

        // 配置模式
        if (sdkVersion == 102) {

            // Device type 1 never reaches here, whatever sdkVersion is. For example, deviceType 2
            // with sdkVersion 102 on Android 10, where an LE scanner exists, gives
            // ConfigOreoBluetoothScanner. The same call on Android 9 gives
            // ConfigJBBluetoothScanner.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getBluetoothLeScanner(adapter) != null) {

                return new ConfigOreoBluetoothScanner(adapter);
            } else {
                return new ConfigJBBluetoothScanner(adapter);
            }
        }

        // Android 8.0 or later with an LE scanner gives TransBluetoothLeScanner. Any other case
        // falls back to the legacy callback scanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getBluetoothLeScanner(adapter) != null) {
            return new TransBluetoothLeScanner(adapter);
        } else {
            return new JBBluetoothLeScanner(adapter);
        }
    }
}

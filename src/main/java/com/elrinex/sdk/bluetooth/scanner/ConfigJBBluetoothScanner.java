/*
 * Runs a configuration-mode scan on the legacy LE callback API. It reports named devices that
 * advertise the data service UUID, with no name list involved. It reuses the parent's
 * LeScanCallback and stopScan, and overrides only how a scan starts and how each packet is
 * checked.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.BluetoothUtils;
import com.elrinex.sdk.device.DfthCentralDeviceProfile;

import java.util.List;
import java.util.UUID;

public class ConfigJBBluetoothScanner extends JBBluetoothLeScanner {

    public ConfigJBBluetoothScanner(BluetoothAdapter adapter) {
        super(adapter);

    }

    @Override
    public void startScan(BluetoothScannerCallBack mCallBack, int deviceType, String mAddress) {
        this.mCallBack = mCallBack;
        // 直接全部扫描,DFTH设备会配置服务UUID
        this.mAddress = mAddress;
        mAdapter.startLeScan(mLeCallBack);
        mIsScanning = true;
    }

    //广播回调:包括MAC
    @Override
    protected void doLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        if (!mIsScanning) return;

        // A null parse result drops the packet.
        BluetoothUtils.BleAdvertisedData parseedData = BluetoothUtils.parseAdertisedData(scanRecord);
        if (parseedData == null) return;

        // 1:设备名本身或者广播包解析的名称为空的要排除
        if (TextUtils.isEmpty(device.getName()) && TextUtils.isEmpty(parseedData.getName()))
            return;

        // 2:判断是否存在数据服务,不存在的直接拜托
        List<UUID> dataUUids = parseedData.getUuids();
        // Packets with no service UUID list are dropped before the loop.
        if (dataUUids == null || dataUUids.size() == 0) return;
        boolean contain = false;
        for (UUID uuid : dataUUids) {
            if (uuid.equals(DfthCentralDeviceProfile.DATA_SERVICE)) {
                contain = true;
                break;
            }
        }


        //已经连接上的设备MAC地址对比
        if (device.getAddress().equals(mAddress) || TextUtils.isEmpty(mAddress)) {
            //有配置对比UUid
            if (!contain) return;
            // Reached when the address equals the target or the target is null or empty. In the
            // second case, any named device advertising the data service is reported. Unlike the
            // parent, this path sets no name on the result.
            BluetoothScanDevice scanDevice = new BluetoothScanDevice(device, rssi);
            mCallBack.onDiscoverDevice(scanDevice);
        }
    }
}

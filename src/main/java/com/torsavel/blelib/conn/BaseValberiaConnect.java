/*
 * Keeps one device, found by MAC address, connected from a background thread. startConnect starts
 * a single worker that runs run, which loops about once a second: it checks the adapter, confirms
 * by a service-UUID scan that the device is advertising, then calls the subclass's connectSDK.
 * Subclasses supply initSDK, connectSDK, registerDataListener and stopConnectSDK; isConnected is
 * only cleared here, so the loop keeps retrying until other code sets it. The worker and
 * stopConnect share isRun and the bluetoothScan monitor, which wakes a thread blocked in
 * deviceExits. Scan results update the shared DeviceInfo that the getters read, and are passed on
 * to the listener.
 */
package com.torsavel.blelib.conn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.torsavel.blelib.entity.DeviceInfo;
import com.torsavel.blelib.scan.BaseBluetoothScan;
import com.torsavel.blelib.scan.BleBluetoothScan;
import com.torsavel.blelib.utils.BleLog;
import com.dravanex.qnble.scanner.ScanRecord;

import java.util.UUID;

public abstract class BaseValberiaConnect implements IConnect, Runnable {
    protected final BaseBluetoothDevice.IConnetListner connetListner;
    protected final Context context;
    private final String devType;
    private final UUID serviceUUID;
    private final BaseBluetoothScan bluetoothScan;
    private final DeviceInfo deviceInfo;
    protected boolean isConnected = false;
    protected BluetoothDevice device;
    private boolean isRun = false;
    private Thread task;

    /**
     * The scanner built here filters on the service UUID alone, with no name filter.
     */
    public BaseValberiaConnect(Context context, String devType, BaseBluetoothDevice.IConnetListner connetListner, String deviceMac,
                             UUID serviceUUID, byte[] record) {
        this.context = context;
        this.devType = devType;
        this.connetListner = connetListner;
        this.serviceUUID = serviceUUID;
        UUID[] scanUUID = new UUID[]{serviceUUID};
        bluetoothScan = new BleBluetoothScan(scanUUID, null);
        deviceInfo = new DeviceInfo(deviceMac);
        initSDK();
    }

    public BaseValberiaConnect(Context context, String devType, BaseBluetoothDevice.IConnetListner connetListner, String deviceMac,
                             UUID serviceUUID, String deviceName,byte[] record) {
        this.context = context;
        this.devType = devType;
        this.connetListner = connetListner;
        this.serviceUUID = serviceUUID;
        UUID[] scanUUID = new UUID[]{serviceUUID};
        String[] deviceNames = null;
        // A null or empty name leaves deviceNames null, so the scan again matches on service UUID
        // only.
        if (!TextUtils.isEmpty(deviceName)) {
            deviceNames = new String[]{deviceName};
        }
        bluetoothScan = new BleBluetoothScan(scanUUID, deviceNames);
        deviceInfo = new DeviceInfo(deviceMac);
        // A supplied record seeds currentRecord; once a scan has also set currentRssi, run can
        // treat the device as present without scanning again.
        if (record != null) {
            deviceInfo.currentRecord = record;
            byte[] data = getManufacturerSpecificData(record);
            if (data != null) {
                // new String uses the platform default charset on the raw bytes.
                deviceInfo.currentRecordData = new String(data);
            }
        }
        // initSDK runs inside the base constructor, before any subclass field initializers have
        // run.
        initSDK();
    }

    @Override
    public byte[] getManufacturerSpecificData(byte[] record) {
        printLog(ScanRecord.parseFromBytes(record).toString());
        // Walks the advertising structures: each starts with a length byte that counts the type
        // byte plus the data, so the next structure begins length + 1 bytes later. Stopping at
        // record.length - 1 keeps record[i + 1] in bounds.
        for (int i = 0; i < record.length - 1; i += (record[i] & 0xFF) + 1) {
            int length = record[i] & 0xFF;
            if (((byte) -1) == record[i + 1]) {
                // A structure of type 0xFF with zero length, or one running past the end of the
                // array, yields null instead of a partial copy.
                if (length < 1 || i + length >= record.length) {
                    return null;
                }
                // For example, {0x03, 0xFF, 0x12, 0x34} gives length 3 and returns {0x12, 0x34},
                // the length - 1 bytes after the type byte.
                byte[] data = new byte[(length - 1)];
                for (int j = 0; j < data.length; j++) {
                    data[j] = record[(i + j) + 2];
                }
                return data;
            }
        }
        return null;
    }

    @Override
    public synchronized final void startConnect() {
        // The isRun guard keeps repeated calls from starting a second worker thread.
        if (!isRun) {
            isRun = true;
            task = new Thread(this);
            task.start();
        }
    }

    @Override
    public synchronized final void stopConnect() {
        // isRun is cleared first so that the woken scan wait and the worker loop both see the
        // stop.
        isRun = false;
        stopConnectSDK();
        // Wakes a worker waiting in deviceExits, and the interrupt below ends its sleep, so the
        // thread exits without waiting for the scan timeout or the one-second pause.
        synchronized (bluetoothScan) {
            bluetoothScan.notifyAll();
        }
        if (task != null) {
            task.interrupt();
        }
        task = null;
    }

    @Override
    public synchronized boolean isConnected() {
        return isConnected;
    }

    /**
     * The listener gets disConnet on every call, including repeated calls while already
     * disconnected, such as each pass of run while the adapter is missing or off.
     */
    protected synchronized void disConnected() {
        if (connetListner != null) {
            connetListner.disConnet(device);
        }
        isConnected = false;
        printLog("连接断开");
    }

    protected abstract void initSDK();

    protected abstract boolean connectSDK(BluetoothDevice device);

    protected abstract void registerDataListener();

    protected abstract void stopConnectSDK();

    private boolean deviceExits() {
        printLog("检查设备是否可用");
        // Blocks the worker for up to SCAN_DEVICE_TIME_OUT seconds (6000 ms). The wait ends early
        // when the listener sets done on a match or on scan end, or when stopConnect clears isRun.
        // If startScan fails, nothing waits and the result comes straight from the listener.
        ScanListener scanListener = new ScanListener(deviceInfo.deviceMac);
        bluetoothScan.init();
        if (bluetoothScan.startScan(scanListener, false, ConnectConfig.SCAN_DEVICE_TIME_OUT * 1000)) {
            synchronized (bluetoothScan) {
                try {
                    while (isRun && !scanListener.done) {
                        bluetoothScan.wait();
                    }
                } catch (InterruptedException e) {
                }
            }
            // The scanner is released only when its scan started.
            bluetoothScan.onDestroy();
        }
        boolean exits = scanListener.isExits();
        printLog("检查设备是否可用结束:" + exits);
        return exits;
    }

    @Override
    public String getDeviceMac() {
        return deviceInfo.deviceMac;
    }

    @Override
    public String getData() {
        return deviceInfo.currentData;
    }

    @Override
    public Integer getBatteryLevel() {
        return deviceInfo.currentBattery;
    }

    @Override
    public Integer getRssi() {
        return deviceInfo.currentRssi;
    }

    @Override
    public byte[] getRecord() {
        return deviceInfo.currentRecord;
    }

    @Override
    public void run() {
        printLog("startConnect");
        // device is resolved from the MAC once and kept for later connect attempts.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        long connectTime = 0;
        long scanTime = 0;
        boolean connectResult = false;
        while (isRun) {
            long time = 1000;
            if (adapter == null) {
                disConnected();
                // With no adapter the loop backs off to 5000 ms between checks.
                time = 5000;
                printLog("蓝牙不可用");
            } else if (!adapter.isEnabled()) {
                disConnected();
                // Resetting scanTime makes the first pass after Bluetooth is turned back on scan
                // at once.
                scanTime = 0;
                printLog("蓝牙未开启");
            } else {
                if (!isConnected()) {
                    // A new attempt is allowed on the first pass, or once more than
                    // CONNECT_TIME_OUT seconds (4000 ms) have passed since the last connectSDK
                    // call; otherwise the loop just logs and waits.
                    if (connectTime <= 0 || System.currentTimeMillis() - connectTime > ConnectConfig.CONNECT_TIME_OUT * 1000) {
                        if (device == null) {
                            device = adapter.getRemoteDevice(deviceInfo.deviceMac);
                        }
                        boolean isExits;
                        // rescan less often once the last connect attempt succeeded
                        if (connectResult && System.currentTimeMillis() - scanTime > ConnectConfig.READ_BATTERY_TIME_INTERVAL * 1000) {
                            scanTime = System.currentTimeMillis();
                            isExits = deviceExits();
                        } else if (!connectResult && System.currentTimeMillis() - scanTime > 10000) {
                            scanTime = System.currentTimeMillis();
                            isExits = deviceExits();
                        } else {
                            // Between scans, the device counts as present if an earlier scan or
                            // the constructor left both a record and an RSSI.
                            isExits = deviceInfo.currentRecord != null && deviceInfo.currentRssi != null;
                        }
                        // These conditions are checked again because the scan can take up to 6 s,
                        // during which the worker may have been stopped, Bluetooth turned off, or
                        // a connection made.
                        if (isRun && isExits && adapter.isEnabled() && !isConnected()) {
                            printLog("开始连接");
                            connectResult = connectSDK(device);
                            connectTime = System.currentTimeMillis();
                        }
                    } else {
                        printLog("等待连接");
                    }
                }
            }
            if (!isRun) {
                break;
            }
            try {
                // An interrupt from stopConnect ends the loop.
                Thread.sleep(time);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Runs whenever the loop ends, so the listener always hears a final disconnect.
        disConnected();
    }

    protected void printLog(String msg) {
        BleLog.printLog_d(devType + "==>" + msg);
    }

    /**
     * done and the notifyAll calls are made under the bluetoothScan lock, the same one deviceExits
     * waits on, so a wake-up cannot slip in between the wait loop's check and its wait.
     */
    private class ScanListener implements BaseBluetoothScan.BluetoothScanListner {
        boolean exits = false;
        boolean done = false;
        final String address;

        ScanListener(String address) {
            this.address = address;
        }

        @Override
        public void startScan() {
            printLog("开始扫描");
        }

        @Override
        public void onScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
            byte[] data = null;
            String dataString = null;
            if (scanRecord != null) {
                data = getManufacturerSpecificData(scanRecord);
                if (data != null) {
                    dataString = new String(data);
                    printLog(dataString);
                }
            }
            // A matching address stops the wait at once rather than waiting for the scan to time
            // out.
            if (TextUtils.equals(device.getAddress(), address)) {
                printLog("扫描结果");
                exits = true;
                deviceInfo.currentRssi = rssi;
                deviceInfo.currentRecord = scanRecord;
                deviceInfo.currentRecordData = dataString;
                if (connetListner != null) {
                    connetListner.notifyRssi(device, rssi);
                    if (scanRecord != null) {
                        connetListner.notifyRecord(device, data, dataString);
                    }
                }
                synchronized (bluetoothScan) {
                    done = true;
                    bluetoothScan.notifyAll();
                }
            }
        }

        @Override
        public void onScanEnd() {
            printLog("扫描结束");
            // Ending the scan without a match still releases the waiting worker, and exits stays
            // false.
            synchronized (bluetoothScan) {
                done = true;
                bluetoothScan.notifyAll();
            }
        }

        boolean isExits() {
            return exits;
        }

    }
}

/*
 * Keeps a reconnecting BLE link to one blood pressure monitor, identified by MAC address, on a
 * background thread, and hosts the SDK object whose callback turns measurement JSON into listener
 * events. startConnect spawns a thread running run(), which repeatedly checks the adapter and
 * connection and, when the device was recently seen in a scan, opens a GATT connection through
 * gattCallback. Connection events flow through manageConnected and disConnected, which share
 * bluetoothGatt and isConnected under the object lock. stopConnect clears isRun, closes every GATT
 * handle collected in bluetoothGattSet, wakes any scan wait and interrupts the thread.
 */
package com.torsavel.blelib.conn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valberia.bp.code.base.ValberiaDevice;
import com.valberia.bp.code.callback.CommunicateCallback;
import com.valberia.bp.code.connect.ValberiaSdk;
import com.dravanex.qnble.utils.QNLogUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.entity.DeviceInfo;
import com.torsavel.blelib.scan.BaseBluetoothScan;
import com.torsavel.blelib.scan.BleBluetoothScan;
import com.torsavel.blelib.utils.BleLog;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseValberiaBPConnect implements IConnect, Runnable {
    protected BluetoothDevice mDevice;
    protected final Context context;
    /**
     * Reused across connections; each successful connect refreshes its device, record and RSSI.
     */
    protected ValberiaDevice targetDevice;

    private final BluetoothManager bluetoothManager;
    private final BaseBluetoothDevice.IConnetListner connetListner;
    private final BaseBluetoothScan bluetoothScan;
    private final UUID serviceUUID;
    private final DeviceInfo deviceInfo;// 存储设备信息
    /**
     * Loop flag for run() and the scan wait; set by startConnect and cleared by stopConnect.
     */
    private boolean isRun = false;
    private Thread task;
    /**
     * Fallback connection flag, used by isConnected only when the manager reports no GATT devices.
     */
    private boolean isConnected = false;
    /**
     * GATT handle adopted by manageConnected; run() keeps its own local handle with the same name.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Every handle seen in a connect or data callback, so stopConnect can close them all.
     */
    private HashSet<BluetoothGatt> bluetoothGattSet;

    // SDK 通信进度
    private static final int CONNECTED = 1;
    private static final int FOUND_SERVICE = 2; // 扫描到服务
    private static final int START_LISTENER = 3; // 开启监听
    private static final int RECIEVEING_DATA = 4;
    private static final int DISCONNECTED = 5;

    // SDK 通信错误码
    private static final int ERROR_NOT_SUPPORT = 0;// 类型不支持
    private static final int ERROR_CONNECT_TYPE = 1;// 创建通信方式失败
    private static final int ERROR_EXCEPTION = 2;// 异常断开
    private static final int ERROR_CONNECT = 3;
    private static final int ERROR_FOUND_SERVICE = 4;// 获取设备服务失败
    private static final int ERROR_START_LISTENER = 5;
    private static final int ERROR_RECIEVEING = 6;

    /**
     * Prefix for every log line, so logs from several connectors can be told apart.
     */
    private final String devType;

    protected final ValberiaSdk valberiaSdk;
    protected final CommunicateCallback communicateCallback;

    @Override
    public String getDeviceMac() {
        return deviceInfo.deviceMac;
    }

    public ValberiaSdk getSDK() {
        return valberiaSdk;
    }

    /**
     * The record, when given, seeds the cached advertisement, so run() can try to connect before
     * the first scan has found the device.
     */
    public BaseValberiaBPConnect(Context context, String type, BaseBluetoothDevice.IConnetListner connetListner,
                               String deviceMac, UUID serviceUUID, String deviceName, byte[] record) {
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.context = context;
        this.devType = type;
        this.connetListner = connetListner;
        this.serviceUUID = serviceUUID;
        // The scan filters on the service UUID, and also on the name when one is given; an empty
        // name means no name filter.
        this.bluetoothScan = new BleBluetoothScan(new UUID[]{serviceUUID}, TextUtils.isEmpty(deviceName) ? null : new String[]{deviceName});
        this.deviceInfo = new DeviceInfo(deviceMac);
        this.bluetoothGattSet = new HashSet<BluetoothGatt>();
        //传入设备初始广播包
        if (record != null) {
            this.deviceInfo.currentRecord = record;
            byte[] manufacturerData = getManufacturerSpecificData(record);
            if (manufacturerData != null) {
                // The manufacturer bytes are decoded with the platform default charset.
                this.deviceInfo.currentRecordData = new String(manufacturerData);
            }
        }
        valberiaSdk = new ValberiaSdk();
        // Passes 10000 as the SDK communication timeout.
        valberiaSdk.setCommunicateOvertime(10000);
        valberiaSdk.init("ff", false);
        // Reports progress and errors to the log only; just a successful result reaches the
        // listener.
        communicateCallback = new CommunicateCallback() {
            @Override
            public void onCommunicateSuccess(String result) {
                printLog("SDK-数据获取成功");
                if (connetListner != null) {
                    try {
                        // The result must be a JSON object holding a "BloodPressureData" array; if
                        // parsing fails the trace is printed and the listener is not called.
                        JSONObject root = new JSONObject(result);
                        JSONArray bpArray = root.getJSONArray("BloodPressureData");
                        connetListner.notifyResult(mDevice, BleConnEventObject.WHAT_BP_RESULT, bpArray.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCommunicateFailed(int errorCode) {
                // The codes map to the ERROR_ constants above; an unknown code logs nothing.
                switch (errorCode) {
                    case ERROR_NOT_SUPPORT:
                        printLog("SDK-类型不支持");
                        break;
                    case ERROR_CONNECT_TYPE:
                        printLog("SDK-创建通信方式失败");
                        break;
                    case ERROR_EXCEPTION:
                        printLog("SDK-异常断开");
                        break;
                    case ERROR_CONNECT:
                        printLog("SDK-与设备建立连接失败");
                        break;
                    case ERROR_FOUND_SERVICE:
                        printLog("SDK-获取设备服务失败");
                        break;
                    case ERROR_START_LISTENER:
                        printLog("SDK-开启设备监听失败");
                        break;
                    case ERROR_RECIEVEING:
                        printLog("SDK-数据传输过程中断");
                        break;
                }
            }

            @Override
            public void onCommunicateProgress(int state) {
                switch (state) {
                    case CONNECTED:
                        printLog("SDK-连接成功");
                        break;
                    case FOUND_SERVICE:
                        printLog("SDK-扫描到服务");
                        break;
                    case START_LISTENER:
                        printLog("SDK-开启设备监听");
                        break;
                    case RECIEVEING_DATA:
                        printLog("SDK-获取数据中");
                        break;
                    case DISCONNECTED:
                        printLog("SDK-连接断开");
                        break;
                }
            }
        };
    }

    @Override
    public final synchronized void startConnect() {
        // A second call while the thread is alive is ignored, so at most one run() loop is started
        // per start/stop cycle.
        if (isRun)
            return;
        isRun = true;
        task = new Thread(this);
        task.start();
    }

    @Override
    public final synchronized void stopConnect() {
        // Cleared first, so run() and the scan wait in deviceExits see it as soon as they are
        // woken.
        isRun = false;
        if (bluetoothGattSet != null && bluetoothGattSet.size() > 0) {
            printLog("FLY-连接数" + bluetoothGattSet.size());
            for (BluetoothGatt bluetoothGatt : bluetoothGattSet) {
                release(bluetoothGatt);
            }
            bluetoothGattSet.clear();
        }
        // Wakes a thread blocked in deviceExits so it can see isRun is false and return.
        synchronized (bluetoothScan) {
            bluetoothScan.notifyAll();
        }
        // Interrupt ends the sleep in run(), which then breaks out of its loop and releases its
        // handle.
        if (task != null)
            task.interrupt();
        task = null;
    }

    @Override
    public synchronized boolean isConnected() {
        // With no adopted handle the link is reported down, whatever the flag says.
        if (this.bluetoothManager == null || this.bluetoothGatt == null) {
            printLog("未找到连接 - 001");
            return false;
        }

        List<BluetoothDevice> bluetoothDevices = this.bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        // An empty list from the manager does not prove a disconnect, so the isConnected flag
        // decides.
        if (bluetoothDevices == null || bluetoothDevices.isEmpty()) {
            if (isConnected) {
                printLog("找到连接标识");
                return true;
            }
            printLog("未找到连接 - 002");
            return false;
        }

        // The link counts only if the adopted handle's device is among the GATT-connected devices.
        for (BluetoothDevice connectedDevice : bluetoothDevices) {
            if (connectedDevice.equals(this.bluetoothGatt.getDevice())) {
                return true;
            }
        }
        printLog("未找到连接 - 003");
        return false;
    }

    private synchronized void manageConnected(BluetoothGatt gatt) {
        // A connection that completes after stopConnect is closed at once instead of being
        // adopted.
        if (isRun) {
            // Tears down any handle adopted earlier, telling the listener, before the new one
            // replaces it.
            disConnected();
            // The answer arrives in onReadRemoteRssi, which updates the cached RSSI.
            gatt.readRemoteRssi();
            this.bluetoothGatt = gatt;
            if (this.targetDevice == null) {
                this.targetDevice = new ValberiaDevice();
            }
            targetDevice.setDevice(mDevice);
            targetDevice.setRecord(getRecord());
            // Falls back to -1 when no RSSI has been cached yet.
            targetDevice.setRssi(getRssi() == null ? -1 : getRssi());
            if (connetListner != null) {
                connetListner.connetSuccess(gatt.getDevice());
            }

            isConnected = true;
            printLog("连接成功");
        } else {
            release(gatt);
        }
    }

    private synchronized void disConnected() {
        // Nothing to do when no handle is adopted, so the listener gets disConnet only once per
        // link.
        if (this.bluetoothGatt == null)
            return;
        if (connetListner != null) {
            connetListner.disConnet(this.bluetoothGatt.getDevice());
        }
        release(this.bluetoothGatt);
        isConnected = false;
        this.bluetoothGatt = null;
        printLog("连接断开");

    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTING) {

                printLog("蓝牙设备Connecting");
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Recorded before any check, so stopConnect can close it even if it is never
                // adopted.
                bluetoothGattSet.add(gatt);
                // Adopted only if the service is already cached or discovery could be started;
                // otherwise the handle stays open but unused.
                if (gatt.getService(serviceUUID) != null || gatt.discoverServices()) {
                    printLog("蓝牙设备Connected");
                    manageConnected(gatt);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                printLog("蓝牙设备Disconnecting");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                printLog("蓝牙设备Disconnected");
                disConnected();
            } else {
                // Any state other than the four known ones is treated like a disconnect.
                printLog("蓝牙设备断开连接:" + newState);
                disConnected();
            }
            printLog("onConnectionStateChange--end");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On success the listener gets WHAT_SERVICES_DISCOVERED with an empty payload; failure
            // is only logged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                printLog("onServicesDiscovered：GATT_SUCCESS");
                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService service : services) {
                    printLog("service------: " + service.getUuid().toString());
                }
                if (connetListner != null) {
                    connetListner.notifyData(mDevice, BleConnEventObject.WHAT_SERVICES_DISCOVERED, "");
                }
            } else {
                printLog("onServicesDiscovered：" + status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            deviceInfo.currentRssi = rssi;
            if (connetListner != null) {
                connetListner.notifyRssi(gatt.getDevice(), rssi);
            }
        }

        // Read replies take the same path as notifications.
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status) {
            onCharacteristicChanged(gatt, characteristic);
        }

        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (characteristic == null || characteristic.getUuid() == null)
                return;
            printLog("onCharacteristicChanged---收到数据:  " + QNLogUtils.byte2hex(characteristic.getValue()));
            // Handles that deliver data are also kept for closing in stopConnect.
            bluetoothGattSet.add(gatt);
        }

    };

    @Override
    public void run() {
        printLog("StartConnect -- run");
        // currentTime is when the last connectGatt returned a handle; checkTime is when the last
        // scan ran.
        long currentTime = 0, checkTime = 0;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothGatt bluetoothGatt = null;
        boolean isExits = false;
        while (isRun) {
            // Poll once a second, or every 5 seconds when there is no adapter.
            long time = 1000;
            if (bluetoothAdapter == null) {
                disConnected();
                time = 5000;
                currentTime = 0;
                printLog("蓝牙不可用");
            } else if (!bluetoothAdapter.isEnabled()) {
                disConnected();
                printLog("蓝牙未开启");
                currentTime = 0;
                checkTime = 0;
            } else if (!isConnected()) {
                // Gives a started connection 4 seconds to finish before another attempt.
                if (currentTime > 0 && System.currentTimeMillis() - currentTime <= 1000 * 4) {
                    printLog("等待连接");
                } else {
                    if (mDevice == null) {
                        this.mDevice = bluetoothAdapter.getRemoteDevice(deviceInfo.deviceMac);
                    }
                    // The listener is told of each attempt, including ones later skipped because
                    // the device was not found.
                    connetListner.startConnet(this.mDevice);
                    // A scan runs at most once a minute after a handle exists and every 10 seconds
                    // before one does; between scans the cached record and RSSI count as proof the
                    // device is near.
                    if (bluetoothGatt != null && System.currentTimeMillis() - checkTime > 1000 * 60) {// 1分钟扫描一次
                        checkTime = System.currentTimeMillis();
                        isExits = deviceExits();
                    } else if (bluetoothGatt == null && System.currentTimeMillis() - checkTime > 1000 * 10) {// 10s扫描一次
                        checkTime = System.currentTimeMillis();
                        isExits = deviceExits();
                    } else {
                        isExits = deviceInfo.currentRecord != null && deviceInfo.currentRssi != null;
                    }
                    if (isRun && isExits) {
                        if (bluetoothAdapter.isEnabled() && !isConnected()) {
                            printLog("开始连接");

                            // Closes the previous attempt's handle so failed attempts do not pile
                            // up.
                            release(bluetoothGatt);

                            // From API 23 the LE transport is requested explicitly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                bluetoothGatt = mDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                            } else {
                                bluetoothGatt = mDevice.connectGatt(context, false, gattCallback);
                            }

                            // A null handle resets currentTime, so the next pass retries without
                            // the 4 second wait.
                            if (bluetoothGatt != null)
                                currentTime = System.currentTimeMillis();
                            else
                                currentTime = 0;
                        }
                    }
                }
            }
            // Interruption or a cleared isRun ends the loop; after it, both the local handle and
            // the adopted one are released.
            if (isRun) {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    break;
                }
            } else {
                break;
            }
        }
        printLog("StopConnect -- run");
        release(bluetoothGatt);
        disConnected();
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
    public byte[] getManufacturerSpecificData(byte[] scanRecord) {
        int dataLength = 0;
        // 0xFF 类型的 AD 结构为厂商数据
        for (int i = 0; i < scanRecord.length - 1; i += dataLength + 1) {
            // Each AD structure is one length byte, then a type byte, then length minus one data
            // bytes; i jumps to the next length byte.
            dataLength = scanRecord[i] & 0xFF;
            // The byte 0xFF is -1 as a signed Java byte, which marks manufacturer data.
            if (-1 == scanRecord[i + 1]) {
                // An empty or truncated manufacturer entry gives null.
                if (dataLength < 1 || i + dataLength >= scanRecord.length) {
                    return null;
                }
                // Example: for 02 01 06 03 FF A1 B2 the loop skips the first entry (i goes 0 to
                // 3), finds length 3 and type FF, and returns the two bytes A1 B2 from indexes 5
                // and 6.
                byte[] specificData = new byte[dataLength - 1];
                for (int j = 0; j < dataLength - 1; j++) {
                    specificData[j] = scanRecord[i + j + 2];
                }
                return specificData;
            }
        }
        return null;
    }

    /**
     * Disconnects, then closes, so the handle cannot be used again.
     */
    private void release(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt == null)
            return;
        bluetoothGatt.disconnect();
        bluetoothGatt.close();
        printLog("release");

    }


    /**
     * Blocks the calling thread until the device is seen with manufacturer data, the scan ends, or
     * stopConnect is called.
     */
    private boolean deviceExits() {
        printLog("检查设备是否可用");
        ScanListener scanListener = new ScanListener(deviceInfo.deviceMac);
        bluetoothScan.init();
        // The scan is asked to end after 6000; if it cannot start, no wait happens and the result
        // is false.
        if (bluetoothScan.startScan(scanListener, false, 1000 * 6)) {
            synchronized (bluetoothScan) {
                try {
                    // Loops on done, so a spurious wakeup does not end the wait early.
                    while (isRun && !scanListener.done) {
                        bluetoothScan.wait();
                    }
                } catch (InterruptedException e) {
                    // nothing;
                }
            }
            // Runs only when the scan started.
            bluetoothScan.onDestroy();
        }
        boolean isExits = scanListener.isExits();
        printLog("检查设备是否可用结束:" + isExits);
        return isExits;
    }

    protected void printLog(String info) {
        BleLog.printLog_d(devType + "==>" + info);
    }

    /**
     * Fresh for each scan; done wakes deviceExits and exits becomes its result.
     */
    private class ScanListener implements BaseBluetoothScan.BluetoothScanListner {
        final String address;
        boolean exits = false;
        boolean done = false;

        ScanListener(String address) {
            this.address = address;
        }

        @Override
        public void startScan() {
            printLog("开始扫描");
        }

        @Override
        public void onScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
            String record = null;
            byte[] bs = null;
            if (scanRecord != null) {
                bs = getManufacturerSpecificData(scanRecord);//厂商数据 即是广播包
                if (bs != null) {
                    record = new String(bs);
                    printLog(record);
                }
            }
            // A match on address without manufacturer data does not count as found.
            if (TextUtils.equals(device.getAddress(), address)) {//拿到厂商广播包才说明真的找到了设备
                if (bs != null) {
                    printLog("扫描结果");
                    exits = true;
                    deviceInfo.currentRssi = rssi;
                    deviceInfo.currentRecord = scanRecord;
                    deviceInfo.currentRecordData = record;
                    connetListner.notifyRecord(device, bs, record);
                    // done is set and notified under the same lock deviceExits waits on, so the
                    // wakeup cannot be lost.
                    synchronized (bluetoothScan) {
                        done = true;
                        bluetoothScan.notifyAll();
                    }
                }
            }
        }

        @Override
        public void onScanEnd() {
            printLog("扫描结束");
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

/*
 * Keeps one BLE device, chosen by MAC address, connected from a background thread and turns its
 * GATT traffic into listener calls. startConnect starts a thread running run(), which wakes about
 * once a second: on a live link it sends a heartbeat, otherwise it opens a new GATT connection at
 * most every four seconds, sometimes after a six-second scan to confirm the device is advertising.
 * gattCallback adopts connected handles through manageConnected and routes battery values and data
 * notifications into deviceInfo and the listener. Subclasses supply the data characteristic, its
 * descriptor and the value parsing; stopConnect clears the run flag, releases every recorded
 * handle and wakes any waiting scan.
 */
package com.torsavel.blelib.conn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torsavel.blelib.entity.DeviceInfo;
import com.torsavel.blelib.scan.BaseBluetoothScan;
import com.torsavel.blelib.scan.BroadcastBluetoothScan;
import com.torsavel.blelib.utils.BleLog;
import com.dravanex.qnble.scanner.ScanRecord;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * 基础的连接实现
 */

public abstract class BaseBleHDPConnect implements IConnect, Runnable {
    private final BluetoothManager bluetoothManager;
    /**
     * The adopted live link, set only in manageConnected and cleared only in disConnected, both
     * synchronized on this object; run() keeps a separate local of the same name for its latest
     * connect attempt.
     */
    private BluetoothGatt bluetoothGatt;
    //电量服务及特征
    private final UUID batteryServiceUUID = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    private final UUID batteryCharacteristicUUID = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    private final Context context;
    private final UUID serviceUUID;
    //最后获取电量的时间
    private long lastGetBatteryLevelTime;
    /**
     * Written under the object lock by startConnect and stopConnect, but read without it by the
     * worker loop and the scan wait.
     */
    private boolean isRun = false;
    private Thread task;
    private final String devType;
    private final BaseBluetoothDevice.IConnetListner connetListner;
    private final BaseBluetoothScan bluetoothScan;
    private final DeviceInfo deviceInfo;
    /**
     * Collects every handle seen connected or delivering a characteristic, so stopConnect can
     * release handles from earlier attempts that the single field no longer refers to.
     */
    private HashSet<BluetoothGatt> bluetoothGattSet;


    /**
     * The record argument is not stored; deviceInfo starts with only the MAC, and the getters
     * return whatever DeviceInfo holds until callbacks fill it.
     */
    public BaseBleHDPConnect(Context context, String devType, BaseBluetoothDevice.IConnetListner connetListner, String deviceMac, UUID serviceUUID, byte[] record) {
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.context = context;
        this.devType = devType;
        this.connetListner = connetListner;
        this.serviceUUID = serviceUUID;
        // This scanner instance is also the monitor for the wait/notify handshake between
        // deviceExits and ScanListener.
        bluetoothScan = new BroadcastBluetoothScan(context);
        this.deviceInfo = new DeviceInfo(deviceMac);
        this.bluetoothGattSet = new HashSet<>();
    }


    @Override
    public final synchronized void startConnect() {
        // A second call while running returns without starting another worker thread.
        if (isRun) {
            return;
        }
        isRun = true;
        task = new Thread(this);
        task.start();
    }

    @Override
    public final synchronized void stopConnect() {
        isRun = false;
        if (bluetoothGattSet != null && bluetoothGattSet.size() > 0) {
            printLog("FLY-连接数" + bluetoothGattSet.size());
            for (BluetoothGatt gatt : bluetoothGattSet) {
                release(gatt);
            }
            bluetoothGattSet.clear();
        }
        // Wakes deviceExits if the worker is blocked on a scan, so its loop sees isRun false and
        // stops waiting.
        synchronized (bluetoothScan) {
            bluetoothScan.notifyAll();
        }
        if (task != null) {
            // The interrupt ends Thread.sleep in run(), whose catch breaks the loop; run() then
            // releases its last handle and calls disConnected.
            task.interrupt();
        }
        task = null;
    }

    @Override
    public synchronized boolean isConnected() {
        if (bluetoothManager == null) {
            return false;
        }
        if (bluetoothGatt == null) {
            return false;
        }
        List<BluetoothDevice> device = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if (device == null || device.isEmpty()) {
            return false;
        }
        for (BluetoothDevice d : device) {
            if (d.equals(bluetoothGatt.getDevice())) {
                return true;
            }
        }
        return false;
    }

    /**
     * One callback is shared by every connectGatt call, so events from older handles arrive here
     * too.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTING) {
                printLog("onConnectionStateChange蓝牙设备Connecting");
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                printLog("onConnectionStateChange蓝牙设备Connected");
                bluetoothGattSet.add(gatt);
                // With the data service already cached, the link is adopted at once; otherwise it
                // is adopted as soon as discovery is requested, before onServicesDiscovered, so
                // later heartbeats are what enable notifications once the service appears.
                if (gatt.getService(serviceUUID) != null || gatt.discoverServices()) {
                    manageConnected(gatt);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                printLog("onConnectionStateChange蓝牙设备Disconnecting");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                printLog("onConnectionStateChange蓝牙设备Disconnected");
                // Tears down the adopted link, whichever handle reported the state change.
                disConnected();
            } else {
                printLog("onConnectionStateChange蓝牙设备断开连接:" + newState);
                disConnected();
            }
            printLog("onConnectionStateChange");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (BluetoothGatt.GATT_SUCCESS == status) {
                printLog("onServicesDiscovered：GATT_SUCCESS");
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

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Read results take the notification path, so the battery read issued by sendHeart
            // lands in the battery branch below.
            onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (characteristic == null || characteristic.getUuid() == null) {
                return;
            }
            // Recorded here as well, so stopConnect releases any handle that delivers data.
            bluetoothGattSet.add(gatt);
            if (characteristic.getUuid().equals(getBatteryCharacteristicUUID())) {
                byte[] values = characteristic.getValue();
                if (values == null || values.length == 0) {
                    return;
                }
                // Only the first byte is used as the level; the rest of the value is ignored.
                deviceInfo.currentBattery = (int) values[0];
                printLog("battery：" + deviceInfo.currentBattery);
                if (connetListner != null) {
                    connetListner.notifyBattery(gatt.getDevice(), values[0]);
                }
                return;
            }

            try {
                // The subclass parses the value; a null or empty result drops the event, and any
                // exception is logged rather than thrown into the callback.
                String value = onCharacteristic(gatt, characteristic);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // Only values from the configured data characteristic are stored and passed to
                // notifyResult.
                if (characteristic.getUuid().equals(getCharacteristicUUID())) {
                    deviceInfo.currentData = value;
                    if (connetListner != null) {
                        connetListner.notifyResult(gatt.getDevice(), 27, value);
                    }
                }
            } catch (Exception e) {
                BleLog.printLog(e);
            }


        }
    };

    /**
     * 解析自定义的advertisements data
     */
    @Override
    public byte[] getManufacturerSpecificData(byte[] data) {
        // Returns null by default, so onScanResult hands null data to notifyRecord unless a
        // subclass overrides this.
        return null;
    }

    protected abstract String onCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    /**
     * While running, first drops any previously adopted link (disConnet plus release), then adopts
     * the new handle, requests RSSI, reports connetSuccess and enables data notifications; a
     * connection that completes after stop is released instead.
     */
    private synchronized void manageConnected(BluetoothGatt gatt) {
        if (isRun) {
            disConnected();
            gatt.readRemoteRssi();//读取rssi
            bluetoothGatt = gatt;
            if (this.connetListner != null) {
                this.connetListner.connetSuccess(bluetoothGatt.getDevice());
            }
            printLog("连接成功");
            notificationData(bluetoothGatt);//打开数据开关
        } else {
            release(gatt);
        }
    }

    private synchronized void disConnected() {
        // Returns early when nothing is adopted, so repeated calls from the loop and the callback
        // fire disConnet only once per link.
        if (bluetoothGatt == null) {
            return;
        }
        if (this.connetListner != null) {
            this.connetListner.disConnet(bluetoothGatt.getDevice());
        }
        release(bluetoothGatt);
        bluetoothGatt = null;
        lastGetBatteryLevelTime = 0;
        printLog("连接断开");
    }

    /**
     * 发送心跳
     *
     * @return true 为成功
     */
    private synchronized boolean sendHeart() {
        // Returns false only when no link is adopted or the data service is missing; run() counts
        // those failures. Every other outcome counts as success, even when a notification toggle
        // fails.
        if (bluetoothGatt == null) {
            return false;
        }
        //判断连接的是否是正确的服务
        BluetoothGattService gattService = bluetoothGatt.getService(serviceUUID);
        if (gattService == null) {
            return false;
        }

        gattService = bluetoothGatt.getService(getBatteryServiceUUID());

        //判断设备是否要获取电量
        if (gattService == null) {
            // Without a battery service, data notifications are re-enabled on every heartbeat.
            notificationData(bluetoothGatt);
        } else {
            // Once a minute data notifications are switched off and the battery level is read; for
            // example, with lastGetBatteryLevelTime at 0 the first heartbeat reads, and the next
            // about 60 heartbeats re-enable data notifications instead.
            if (System.currentTimeMillis() - lastGetBatteryLevelTime > 1000 * 60) {
                if (!stopNotificationData(bluetoothGatt, serviceUUID, getCharacteristicUUID())) {
                    return true;
                }
                readCharacteristic(bluetoothGatt, gattService, getBatteryCharacteristicUUID());
                lastGetBatteryLevelTime = System.currentTimeMillis();
            } else {
                // On the other ticks battery notifications are switched off before data
                // notifications are re-enabled.
                if (!stopNotificationData(bluetoothGatt, getBatteryServiceUUID(), getBatteryCharacteristicUUID())) {
                    return true;
                }
                notificationData(bluetoothGatt);
            }
        }
        return true;
    }


    @Override
    public void run() {
        printLog("startConnect");
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        int heartFalse = 0;//心跳发出失败的次数
        long sleepTime;
        long lastConnetTime = 0, lastDeviceExits = 0;
        BluetoothDevice device = null;
        BluetoothGatt bluetoothGatt = null;
        while (isRun) {
            sleepTime = 1000;
            // No adapter means no Bluetooth hardware, so the loop retries every five seconds.
            if (mBluetoothAdapter == null) {
                disConnected();
                sleepTime = 5000;
                lastConnetTime = 0;
                heartFalse = 0;
                printLog("蓝牙不可用");
            } else if (!mBluetoothAdapter.isEnabled()) {//蓝牙是否关闭了
                disConnected();
                lastConnetTime = 0;
                lastDeviceExits = 0;
                heartFalse = 0;
                printLog("蓝牙未开启");
            } else {
                if (isConnected()) {//已连接上
                    if (sendHeart()) {
                        heartFalse = 0;
                    } else {
                        heartFalse += 1;
                        printLog("发送心跳失败:" + heartFalse);
                    }
                    // Four consecutive heartbeat failures drop the link; the 100 ms sleep lets the
                    // next pass reconnect almost at once if four seconds have passed since the
                    // last attempt.
                    if (heartFalse > 3) {
                        sleepTime = 100;
                        disConnected();
                    }

                } else {//未连接
                    // lastConnetTime of 0 means try now; otherwise attempts are spaced more than
                    // four seconds apart.
                    if (lastConnetTime <= 0 || System.currentTimeMillis() - lastConnetTime > 1000 * 4) {
                        if (device == null) {
                            device = mBluetoothAdapter.getRemoteDevice(deviceInfo.deviceMac);
                        }
                        printLog("开始连接");
                        connetListner.startConnet(device);
                        //是否执行连接
                        boolean startReal = true;
                        // The existence scan runs only after an earlier attempt produced a handle,
                        // and at most once a minute; it blocks this thread for up to its
                        // six-second timeout.
                        if (bluetoothGatt != null && System.currentTimeMillis() - lastDeviceExits > 1000 * 60) {//判断设备是否存在
                            lastDeviceExits = System.currentTimeMillis();
                            startReal = deviceExits();
                        }
                        // Checked again because the scan can take seconds, during which stop may
                        // have been called or a connection may have come up.
                        if (isRun && startReal && mBluetoothAdapter.isEnabled() && !isConnected()) {//还是未连接就执行连接操作

                            // Closes the previous attempt's handle so only one pending attempt is
                            // open at a time.
                            release(bluetoothGatt);//释放之前的连接

                            //开始连接
                            if (Build.VERSION.SDK_INT >= 23) {
                                // TRANSPORT_LE exists from API 23, so newer systems force the LE
                                // transport and older ones let the system choose.
                                bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                            } else {
                                bluetoothGatt = device.connectGatt(context, false, gattCallback);
                            }

                            // A null handle resets the timer, so the next pass, one second later,
                            // tries again.
                            if (bluetoothGatt != null) {
                                lastConnetTime = System.currentTimeMillis();
                            } else {
                                lastConnetTime = 0;
                            }
                        }
                        heartFalse = 0;
                    } else {
                        printLog("等待连接");
                    }
                }
            }
            if (!isRun) {
                break;
            }
            try {
                // The interrupt from stopConnect ends this sleep and leaves the loop.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                break;
            }
        }
        printLog("stopConnect");
        // Releases the last attempt's handle, then the adopted link if any.
        release(bluetoothGatt);
        disConnected();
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

    private void notificationData(BluetoothGatt bluetoothGatt) {
        // The result is ignored; callers rely on later heartbeats to retry.
        startNotificationData(bluetoothGatt, serviceUUID, getCharacteristicUUID(), getDescriptorUUID());
    }

    private boolean readCharacteristic(BluetoothGatt bluetoothGatt, BluetoothGattService service, UUID characteristic) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = service.getCharacteristic(characteristic);
        if (bluetoothGattCharacteristic == null) {
            printLog("getCharacteristic null：" + characteristic);
            return false;
        }
        return bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic);
    }


    /**
     * Turns off delivery only in the local stack without writing the descriptor; returns false
     * when the service or characteristic is missing or the call fails.
     */
    private boolean stopNotificationData(BluetoothGatt bluetoothGatt, UUID service, UUID characteristic) {
        if (bluetoothGatt == null) {
            return false;
        }
        BluetoothGattService serviceManager = bluetoothGatt.getService(service);
        if (serviceManager == null) {
            return false;
        }

        BluetoothGattCharacteristic bluetoothGattCharacteristic = serviceManager.getCharacteristic(characteristic);
        if (bluetoothGattCharacteristic == null) {
            return false;
        }
        if (bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, false)) {
            return true;
        }
        return false;
    }

    /**
     * 打开数据开关
     *
     * @param bluetoothGatt
     * @param service
     * @param characteristic
     * @param descriptor
     */
    private boolean startNotificationData(BluetoothGatt bluetoothGatt, UUID service, UUID characteristic, UUID descriptor) {
        if (bluetoothGatt == null) {
            return false;
        }
        BluetoothGattService serviceManager = bluetoothGatt.getService(service);
        if (serviceManager == null) {
            printLog("getService null：" + service);
            return false;
        }

        BluetoothGattCharacteristic bluetoothGattCharacteristic = serviceManager.getCharacteristic(characteristic);
        if (bluetoothGattCharacteristic == null) {
            printLog("getCharacteristic null：" + characteristic);
            return false;
        }

        // Enabling locally comes first; the descriptor write below is what asks the device to
        // start sending.
        if (!bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true)) {
            printLog("setCharacteristicNotification faild");
            return false;
        }


        BluetoothGattDescriptor bluetoothGattDescriptor = bluetoothGattCharacteristic.getDescriptor(descriptor);
        if (bluetoothGattDescriptor == null) {
            printLog("getDescriptor null：" + descriptor);
            return false;
        }
        // Notification is chosen when the characteristic supports it, otherwise indication.
        if ((bluetoothGattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        // True only means the write was queued; the outcome arrives later through the callback.
        return bluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
    }


    private void release(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt == null) {
            return;
        }
        // disconnect ends the link and close frees the handle; after close the handle cannot be
        // reused.
        bluetoothGatt.disconnect();
        bluetoothGatt.close();
        printLog("release");
    }

    /**
     * 扫描设备,判断是否存在
     */
    private boolean deviceExits() {
        printLog("检查设备是否可用");
        // Blocks the calling worker until the scan sees the target, the scan ends, or stop is
        // requested.
        ScanListener scanListener = new ScanListener(deviceInfo.deviceMac);
        bluetoothScan.init();
        // If the scan cannot start, no wait happens and the result stays false.
        if (bluetoothScan.startScan(scanListener, false, 1000 * 6)) {
            synchronized (bluetoothScan) {
                try {
                    // The loop guards against spurious wakeups, and the isRun check lets
                    // stopConnect's notifyAll end the wait.
                    while (isRun && !scanListener.done) {
                        bluetoothScan.wait();
                    }
                } catch (InterruptedException e) {

                }
            }
            bluetoothScan.onDestroy();
        }
        boolean isTrue = scanListener.isExits();
        printLog("检查设备是否可用结束:" + isTrue);
        return isTrue;
    }

    /**
     * Flags are plain fields, written inside the scanner monitor and read by deviceExits after the
     * wait.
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

        }

        @Override
        public void onScanResult(BluetoothDevice device, byte[] currentRecord, int rssi) {
            // Other devices are ignored, so the wait continues until the target shows up or the
            // scan ends.
            if (TextUtils.equals(device.getAddress(), address)) {
                exits = true;
                deviceInfo.currentRssi = rssi;
                deviceInfo.currentRecord = currentRecord;
                if (currentRecord != null) {//解析蓝牙广播数据
                    printLog(ScanRecord.parseFromBytes(currentRecord).toString());
                    byte[] data = getManufacturerSpecificData(currentRecord);
                    // The advertisement is also logged, parsed by ScanRecord, before the extracted
                    // data goes to the listener.
                    connetListner.notifyRecord(device, data, null);
                }
                synchronized (bluetoothScan) {
                    done = true;
                    bluetoothScan.notifyAll();
                }
            }
        }

        @Override
        public void onScanEnd() {
            // A scan that times out without a match sets done but leaves exits false, so
            // deviceExits returns false.
            synchronized (bluetoothScan) {
                done = true;
                bluetoothScan.notifyAll();
            }
        }

        boolean isExits() {
            return exits;
        }
    }

    private void printLog(String msg) {
        // Prefixes each message with devType so logs from several devices can be told apart.
        BleLog.printLog_d(devType + "==>" + msg);
    }

    /**
     * Not final, so a subclass may point the battery logic at different UUIDs.
     */
    public UUID getBatteryServiceUUID() {
        return batteryServiceUUID;
    }

    public UUID getBatteryCharacteristicUUID() {
        return batteryCharacteristicUUID;
    }

    /**
     * Characteristic inside serviceUUID whose notifications are enabled and whose parsed values
     * become currentData.
     */
    protected abstract UUID getCharacteristicUUID();

    /**
     * Descriptor on that characteristic that startNotificationData writes to turn on notification
     * or indication.
     */
    protected abstract UUID getDescriptorUUID();


}

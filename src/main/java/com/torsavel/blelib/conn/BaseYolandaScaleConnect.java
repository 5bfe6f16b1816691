/*
 * Keeps a Bluetooth LE link to one scale, chosen by MAC address, and passes its traffic through
 * the QN protocol handler. startConnect starts a worker thread that runs run(). When no link
 * exists, that loop confirms the device with a scan, builds the QN device and handler, and calls
 * connectGatt. gattCallback adopts the link and finds either the ffe0 or the fff0 service. It then
 * picks characteristics, enables notify and indicate, and hands incoming bytes to the handler. The
 * handler reads and writes back through the delegate. Weights, battery and RSSI go to the
 * connection listener. stopConnect clears isRun, releases every recorded GATT and wakes any scan
 * wait.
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

import com.dravanex.qnble.utils.QNLogUtils;
import com.qn.device.constant.QNBleConst;
import com.qn.device.listener.QNBleProtocolDelegate;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNScaleDataListener;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleProtocolHandler;
import com.qn.device.out.QNConfig;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleStoreData;
import com.qn.device.out.QNUser;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.entity.DeviceInfo;
import com.torsavel.blelib.scan.BaseBluetoothScan;
import com.torsavel.blelib.scan.BleBluetoothScan;
import com.torsavel.blelib.utils.BleLog;
import com.dravanex.qnble.scanner.ScanRecord;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Declared abstract; run() here is the body of the worker thread that startConnect creates.
 */
public abstract class BaseYolandaScaleConnect implements IConnect, Runnable {
    /**
     * Built once in buildHandler and kept after that; null until the first connect attempt, so
     * every caller checks it before use.
     */
    private QNBleProtocolHandler mProtocolhandler;
    /**
     * Created once; routes the handler's read and write requests to GATT calls, chosen only by the
     * characteristic UUID string.
     */
    private QNBleProtocolDelegate qnBleProtocolDelegate;
    /**
     * Filled by initCharacteristic after service discovery and cleared by disConnected; only the
     * ffe0 path assigns the last two.
     */
    private BluetoothGattCharacteristic qnReadBgc, qnWriteBgc,qnBleReadBgc, qnBleWriteBgc;
    private QNBleApi mQNBleApi;
    private QNUser user;
    /**
     * The scale's BluetoothDevice, resolved from the MAC once in run(); also passed to listener
     * callbacks, so it is null until run has resolved it.
     */
    private BluetoothDevice mDevice;
    /**
     * Records which service discovery found; getService uses it to tell the handler where incoming
     * data came from.
     */
    private boolean isFirstService;
    /**
     * Characteristic whose indication write must wait for the current descriptor write to finish;
     * onDescriptorWrite consumes it once.
     */
    private BluetoothGattCharacteristic pendingIndicationBgc;

    private final Context context;
    /**
     * GATT of the adopted connection, set in manageConnected and cleared in disConnected; separate
     * from the local in run() that holds the latest connectGatt result.
     */
    private BluetoothGatt bluetoothGatt;
    private final BluetoothManager bluetoothManager;
    private final DeviceInfo deviceInfo;
    private final BaseBluetoothDevice.IConnetListner connetListner;
    private final BaseBluetoothScan bluetoothScan;
    /**
     * Loop flag set and cleared under this object's lock; run, manageConnected and the scan wait
     * in deviceExits all check it.
     */
    private boolean isRun = false;
    private Thread task;
    private final String devType;
    private final UUID serviceUUID;
    /**
     * Every GATT seen connected or sending data, including ones never adopted, so that stopConnect
     * can close them all; the HashSet ignores duplicates.
     */
    private HashSet<BluetoothGatt> bluetoothGattSet;


    /**
     * 构造函数
     *
     * @param context         上下文
     * @param devType         device类型
     * @param connetListner   连接监听
     * @param deviceMac       当前设备MAC地址
     * @param serviceUUID     服务UUID
     * @param currentRecord   当前广播的Record记录
     */
    public BaseYolandaScaleConnect(final Context context, final String devType, final BaseBluetoothDevice.IConnetListner connetListner
            , String deviceMac,
                                   final UUID serviceUUID, byte[] currentRecord) {
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.context = context;
        this.devType = devType;
        this.connetListner = connetListner;
        this.serviceUUID = serviceUUID;
        // The scan filter holds only the service UUID; ScanListener then matches the MAC itself.
        UUID[] uuids = new UUID[1];
        uuids[0] = serviceUUID;
        this.bluetoothScan = new BleBluetoothScan(uuids, null);

        this.deviceInfo = new DeviceInfo(deviceMac);
        this.bluetoothGattSet = new HashSet<>();
        // The user and the data listener are set up once per instance, on the QNBleApi instance
        // from getInstance.
        this.mQNBleApi = QNBleApi.getInstance(context);
        setQNUser();
       setDataListener();
    }

    /**
     * 构造蓝牙设备
     */
    private void buildHandler(BluetoothDevice device) {
        // Needs an RSSI and a raw record from an earlier scan; without them nothing is built,
        // mProtocolhandler stays null and onServicesDiscovered will skip setup.
        if (device == null || deviceInfo.currentRssi == null || deviceInfo.currentRecord == null) {
            printLog("device==null");
            return;
        }
        // The delegate ignores the MAC from device.getMac() for routing; only the characteristic
        // UUID picks the target.
        if (qnBleProtocolDelegate == null) {
            qnBleProtocolDelegate = new QNBleProtocolDelegate() {
                @Override
                public void writeCharacteristicValue(String serviceUUID, String characteristicUUID, byte[] data, QNBleDevice device) {
                    writeCharacteristicData(serviceUUID, characteristicUUID, data,device.getMac());
                }

                @Override
                public void readCharacteristic(String serviceUUID, String characteristicUUID, QNBleDevice device) {
                    readCharacteristicData(serviceUUID, characteristicUUID,device.getMac());
                }
            };

        }
        // A new QNBleDevice is built on every call from the latest scan RSSI and record; this
        // local shadows the mDevice field, which is left unchanged.
        QNBleDevice mDevice = mQNBleApi.buildDevice(device, deviceInfo.currentRssi == null ? -100 : deviceInfo.currentRssi, deviceInfo.currentRecord, new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                printLog("创建DEVICE结果----" + code + " ------------- " + msg);
            }
        });
        // The handler is built only once, around the first QNBleDevice; later calls build a device
        // object but keep the earlier handler.
        if (mProtocolhandler == null) {
            mProtocolhandler = mQNBleApi.buildProtocolHandler(mDevice, user, qnBleProtocolDelegate, new QNResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    printLog("创建结果----" + code + " ------------- " + msg);
                }
            });
        }

    }

    /**
     * 设置手机的用户信息，体脂称会根据用户的信息进行出具数据
     */
    private void setQNUser() {
        // Built with fixed values: id "123456", height 170, "male", and the current moment as the
        // date; buildHandler passes this user into the handler.
        user = mQNBleApi.buildUser("123456", 170, "male", new Date(), new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                printLog("创建用户信息返回:" + msg);
            }
        });

    }

    /**
     * 设置秤的单位配置
     */
    public void setQNConfig(int unit) {
        // Changes the shared config from the API and saves it; the save result is only logged.
        QNConfig config = mQNBleApi.getConfig();
        config.setUnit(unit);
        config.save(new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                printLog("配置设置情况:" + msg);
            }
        });
    }


    /**
     * 设置秤的数据回调信息
     */
    private void setDataListener() {
        // Callbacks report the mDevice field, a BluetoothDevice, and not the QNBleDevice argument.
        // Unsteady weight goes out as WHAT_SCALE_DATA and the final weight as WHAT_SCALE_RESULT,
        // both as decimal strings, so 62.5 becomes "62.5".
        mQNBleApi.setDataListener(new QNScaleDataListener() {
            @Override
            public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
                printLog("体重是:" + weight);
                if (connetListner != null)
                    connetListner.notifyData(mDevice, BleConnEventObject.WHAT_SCALE_DATA, weight + "");
            }

            @Override
            public void onGetScaleData(QNBleDevice device, QNScaleData data) {
                printLog("收到测量数据");
                double weight = data.getWeight();
                if (connetListner != null)
                    connetListner.notifyResult(mDevice, BleConnEventObject.WHAT_SCALE_RESULT, weight + "");

            }

            @Override
            public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedList) {
                printLog("收到存储数据");
            }

            @Override
            public void readSnComplete(QNBleDevice device, String sn) {

            }

            @Override
            public void onGetElectric(QNBleDevice device, int electric) {
                printLog("收到电池数据:" + electric);
                // The value -1 is treated as no reading and is not forwarded.
                if (electric==-1){
                    return;
                }
                if (connetListner!=null){
                    connetListner.notifyBattery(mDevice,electric);
                }
            }

            @Override
            public void onGetBatteryLevel(QNBleDevice device, int level, boolean isLow) {

            }

            @Override
            public void onScaleStateChange(QNBleDevice device, int status) {
                printLog("秤的连接状态是:" + status);
            }

            @Override
            public void onGetBleVer(QNBleDevice device, int mainVer) {

            }

            @Override
            public void onScaleEventChange(QNBleDevice device, int event) {
                printLog("秤返回的事件是:" + event);
            }
        });
    }


    @Override
    public final synchronized void startConnect() {
        // Prevents a second worker thread; the method shares its lock with stopConnect, so a start
        // and a stop do not interleave.
        if (isRun)
            return;
        isRun = true;
        task = new Thread(this);
        task.start();
    }


    @Override
    public final synchronized void stopConnect() {
        // Clearing the flag first stops run() and manageConnected from adopting new links while
        // the recorded GATTs are being released below.
        isRun = false;
        if (bluetoothGattSet != null && bluetoothGattSet.size() > 0) {
            printLog("FLY-连接数"+bluetoothGattSet.size());
            for (BluetoothGatt gatt : bluetoothGattSet) {
                release(gatt);
            }
            bluetoothGattSet.clear();
        }

        // Wakes deviceExits, which waits on bluetoothScan while isRun is true; with isRun now
        // false its loop exits.
        synchronized (bluetoothScan) {
            bluetoothScan.notifyAll();
        }

        // Interrupting cuts short the worker's sleep or scan wait; run() treats the
        // InterruptedException from sleep as a stop.
        if (task != null) {
            task.interrupt();
        }
        task = null;
    }

    @Override
    public synchronized boolean isConnected() {
        // Connected only when there is an adopted GATT and the system's GATT-connected list
        // contains its device. A link from connectGatt that was never adopted counts as not
        // connected.
        if (bluetoothManager == null || bluetoothGatt == null) {
            return false;
        }
        List<BluetoothDevice> bleDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        if (bleDevices == null || bleDevices.isEmpty()) {
            return false;
        }
        for (BluetoothDevice deviceItem : bleDevices) {
            if (deviceItem.equals(bluetoothGatt.getDevice())) {
                return true;
            }
        }
        return false;
    }

    private synchronized void manageConnected(BluetoothGatt gatt) {
        // If stopConnect ran between connectGatt and this callback, the new link is released
        // instead. Otherwise disConnected first drops any earlier adopted GATT, which sends
        // disConnet for it. readRemoteRssi then leads to onReadRemoteRssi, which updates
        // deviceInfo.
        if (isRun) {
            disConnected();
            gatt.readRemoteRssi();
            bluetoothGatt = gatt;
            if (connetListner != null) {
                connetListner.connetSuccess(gatt.getDevice());
            }
            printLog("连接成功");
        } else {
            release(gatt);
        }
    }

    private synchronized void disConnected() {
        // Does nothing when no link is adopted, so run() can call it on every pass while the
        // adapter is off without sending repeated disConnet events.
        if (bluetoothGatt == null) {
            return;
        }
        if (connetListner != null) {
            connetListner.disConnet(bluetoothGatt.getDevice());
        }
        release(bluetoothGatt);
        bluetoothGatt = null;
        // With the characteristics cleared, read and write requests from the handler are dropped
        // until the next discovery.
        qnReadBgc = null;
        qnWriteBgc = null;
        qnBleReadBgc = null;
        qnBleWriteBgc = null;
        printLog("连接断开");
    }


    /**
     * Android delivers these callbacks on a Binder thread, not on the worker thread that runs
     * run().
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTING) {
                printLog("onConnectionStateChange蓝牙设备Connecting");
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Recorded before adoption, so stopConnect can still close this link if the check
                // below fails.
                bluetoothGattSet.add(gatt);
                // When the service is already cached, the || short-circuits and discoverServices
                // is not called. If discovery cannot start either, the link is recorded but not
                // adopted, so run() retries once its 4-second wait has passed.
                if (gatt.getService(serviceUUID) != null || gatt.discoverServices()) {
                    printLog("onConnectionStateChange蓝牙设备Connected");
                    manageConnected(gatt);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                printLog("onConnectionStateChange蓝牙设备Disconnecting");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                printLog("onConnectionStateChange蓝牙设备Disconnected");
                // disConnected acts on the adopted bluetoothGatt, not on the gatt argument;
                // unknown states are handled the same way.
                disConnected();
            } else {
                printLog("onConnectionStateChange蓝牙设备断开连接:" + newState);
                disConnected();
            }
            printLog("onConnectionStateChange");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                printLog("onServicesDiscovered：GATT_SUCCESS");
                List<BluetoothGattService> services = gatt.getServices();
                // The first service in list order that matches ffe0 or fff0 wins. When the handler
                // is still null, the loop breaks without setting up any characteristics.
                for (BluetoothGattService service : services) {
                    if (service.getUuid().equals(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"))) {
                        if (mProtocolhandler != null) {
                            // Characteristics are assigned before prepare, so the delegate can
                            // find them if the handler reads or writes during prepare.
                            initCharacteristic(gatt, true);
                            printLog("onServicesDiscovered------: 发现服务为第一套");
                            mProtocolhandler.prepare("0000ffe0-0000-1000-8000-00805f9b34fb");
                        }
                        break;
                    } else if (service.getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                        if (mProtocolhandler != null) {
                            printLog("onServicesDiscovered------: 发现服务为第二套");
                            initCharacteristic(gatt, false);
                            mProtocolhandler.prepare("0000fff0-0000-1000-8000-00805f9b34fb");
                        }
                        break;
                    }
                }
            } else {
                printLog("onServicesDiscovered：" + status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // The stored RSSI is reused by the next buildHandler and by run()'s existence check.
            deviceInfo.currentRssi = rssi;
            if (connetListner != null)
                connetListner.notifyRssi(gatt.getDevice(), rssi);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Taken and cleared, so the indication is enabled only once; the descriptor write that
            // this triggers finds null here and the chain stops.
            BluetoothGattCharacteristic pending = pendingIndicationBgc;
            pendingIndicationBgc = null;
            if (pending != null) {
                enableIndications(pending);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A read result follows the same path as a notification, so the handler sees it as
            // incoming data.
            onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (characteristic != null && characteristic.getUuid() != null) {
                printLog("onCharacteristicChanged---收到数据:  "+ QNLogUtils.byte2hex(characteristic.getValue()));
                bluetoothGattSet.add(gatt);
                // getService reports the service chosen at discovery, not the characteristic's own
                // service.
                if (mProtocolhandler!=null)
                    mProtocolhandler.onGetBleData(getService(), characteristic.getUuid().toString(), characteristic.getValue());
            }
        }
    };



    @Override
    public void run() {
        printLog("startConnect");
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Latest connectGatt result; released before each new attempt and on exit, whether or not
        // it was ever adopted.
        BluetoothGatt bluetoothGatt = null;
        // conTime is when the last connectGatt returned a GATT, 0 if none; scanTime is when the
        // last scan started.
        long conTime = 0;
        long scanTime = 0;
        while (isRun) {
            // One-second pass by default; five seconds while no adapter exists.
            long sleepTime = 1000;
            if (bluetoothAdapter == null) {
                disConnected();
                sleepTime = 5000;
                printLog("蓝牙不可用");
                conTime = 0;
            } else if (!bluetoothAdapter.isEnabled()) {
                disConnected();
                printLog("蓝牙未开启");
                conTime = 0;
                scanTime = 0;
            } else {
                if (!isConnected()) {
                    // Gives each attempt 4 seconds. Example: connectGatt at t=0, then passes at
                    // about 1, 2, 3 and 4 s only log; at about 5 s, if still not connected, a new
                    // attempt starts.
                    if (conTime > 0 && System.currentTimeMillis() - conTime <= 4000) {
                        printLog("等待连接");
                    } else {
                        if (mDevice == null) {
                            mDevice = bluetoothAdapter.getRemoteDevice(deviceInfo.deviceMac);
                        }
                        // The listener is told about each attempt, even when the scan below finds
                        // nothing.
                        connetListner.startConnet(mDevice);
                        boolean isExits;
                        // Rescans at most every 60 s once an attempt has produced a GATT, and at
                        // most every 10 s before that. In between, the last values cached in
                        // deviceInfo decide. With scanTime 0, the first pass scans at once. Each
                        // scan blocks this thread for up to 6 s.
                        if (bluetoothGatt != null && System.currentTimeMillis() - scanTime > 1000 * 60) {
                            scanTime = System.currentTimeMillis();
                            isExits = deviceExits();
                        } else if (bluetoothGatt == null && System.currentTimeMillis() - scanTime > 1000 * 10) {
                            scanTime = System.currentTimeMillis();
                            isExits = deviceExits();
                        } else {
                            isExits = deviceInfo.currentRecord != null && deviceInfo.currentRssi != null;
                        }
                        // Rechecked because the scan may have taken seconds, during which stop, an
                        // adapter change or a connection could have happened.
                        if (isRun && isExits && bluetoothAdapter.isEnabled() && !isConnected()) {
                            printLog("开始连接");
                            // Closes the previous attempt's GATT before opening a new one, so only
                            // one pending attempt is held.
                            release(bluetoothGatt);
                            buildHandler(mDevice);
                            // The overload with TRANSPORT_LE exists from API 23 and forces an LE
                            // connection; older versions use the three-argument form. autoConnect
                            // is false in both.
                            if (Build.VERSION.SDK_INT >= 23) {
                                bluetoothGatt = mDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                            } else {
                                bluetoothGatt = mDevice.connectGatt(context, false, gattCallback);
                            }
                            // A null result leaves conTime 0, so the next pass may try again
                            // without the 4-second wait.
                            if (bluetoothGatt != null) {
                                conTime = System.currentTimeMillis();
                            } else {
                                conTime = 0;
                            }
                        }
                    }
                }
            }
            // Skips the sleep once stop has been requested.
            if (!isRun) {
                break;
            }
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException ignored) {
                break;
            }
        }
        printLog("stopConnect");
        // Releases the latest local attempt and then the adopted link, which also sends disConnet.
        release(bluetoothGatt);
        disConnected();
    }

    @Override
    public String getDeviceMac() {
        return deviceInfo.deviceMac;
    }

    /**
     * The constructor already sets mQNBleApi, so this normally returns that same instance.
     */
    public QNBleApi getQNBleApi(){
        if (mQNBleApi==null){
            mQNBleApi=QNBleApi.getInstance(context);
        }
        return mQNBleApi;
    }

    @Override
    public String getData() {
        return deviceInfo.currentData;
    }

    /**
     * Returns null, so ScanListener passes null manufacturer data to notifyRecord.
     */
    @Override
    public byte[] getManufacturerSpecificData(byte[] scanRecord) {
        return null;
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

    /**
     * Null is ignored. disconnect ends the link and close frees the client, after which that GATT
     * gets no more callbacks.
     */
    private void release(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.disconnect();
        bluetoothGatt.close();
        printLog("release");
    }


    /**
     * A fresh instance for each deviceExits call; the scan callback sets its flags and the worker
     * thread reads them.
     */
    private class ScanListener implements BaseBluetoothScan.BluetoothScanListner {
        final String address;
        boolean exits = false;
        boolean done = false;

        ScanListener(String ad) {
            address = ad;
        }


        @Override
        public void startScan() {
            printLog("开始扫描");
        }

        @Override
        public void onScanResult(BluetoothDevice device, byte[] scanRecord, final int rssi) {
            // Matches the exact MAC string; other devices are ignored and the scan goes on.
            if (TextUtils.equals(device.getAddress(), address)) {
                printLog("扫描结果");
                exits = true;
                deviceInfo.currentRssi = rssi;
                // Saved for buildHandler and for run()'s cached existence check.
                deviceInfo.currentRecord = scanRecord;
                if (scanRecord != null) {
                    ScanRecord scanRecordUtils = ScanRecord.parseFromBytes(scanRecord);
                    printLog(scanRecordUtils.toString());
                    byte[] manufacturerSpecificData = getManufacturerSpecificData(scanRecord);//广播数据
                    connetListner.notifyRecord(device,manufacturerSpecificData,null);
                }
                // done is set under the monitor that deviceExits waits on, so the wake-up cannot
                // slip in before the wait.
                synchronized (bluetoothScan) {
                    done = true;
                    bluetoothScan.notifyAll();
                }
            }
        }

        @Override
        public void onScanEnd() {
            printLog("扫描结束");
            synchronized (bluetoothScan) {
                // Ending without a match sets done but leaves exits false.
                done = true;
                bluetoothScan.notifyAll();
            }
        }

        boolean isExits() {
            return exits;
        }
    }

    /**
     * 判断设备是否可用
     *
     * @return true 可用
     */
    private boolean deviceExits() {
        printLog("检查设备是否可用");
        // Starts a 6000 ms scan and blocks the worker until a match, the end of the scan or a
        // stop. If startScan returns false, the wait and onDestroy are skipped and the listener's
        // flag is returned.
        ScanListener scanListener = new ScanListener(deviceInfo.deviceMac);
        bluetoothScan.init();
        if (bluetoothScan.startScan(scanListener, false, 6 * 1000)) {
            synchronized (bluetoothScan) {
                try {
                    // The loop guards against wake-ups that come before done is set, and it exits
                    // when stopConnect clears isRun.
                    while (isRun && !scanListener.done) {
                        bluetoothScan.wait();
                    }
                } catch (InterruptedException ignored) {
                }
            }
            // Also reached after an interrupted wait, so the scan is torn down in both cases.
            bluetoothScan.onDestroy();
        }
        boolean isExits = scanListener.isExits();
        printLog("检查设备是否可用结束:" + isExits);

        return isExits;
    }



    private void readCharacteristicData(String serviceUUID, String characteristicUUID, String deviceMac) {
        printLog("readCharacteristicData");
        // The service and MAC arguments are ignored. ffe1 and fff1 both map to qnReadBgc, which
        // holds whichever one discovery found; ffe2 maps to qnBleReadBgc. Other UUIDs, a missing
        // link or a null characteristic drop the request, and a null UUID makes the switch throw.
        switch (characteristicUUID) {
            case "0000ffe1-0000-1000-8000-00805f9b34fb":
            case "0000fff1-0000-1000-8000-00805f9b34fb":
                if (bluetoothGatt != null && qnReadBgc != null)
                    bluetoothGatt.readCharacteristic(qnReadBgc);
                break;
            case "0000ffe2-0000-1000-8000-00805f9b34fb":
                if (bluetoothGatt != null && qnBleReadBgc != null)
                    bluetoothGatt.readCharacteristic(qnBleReadBgc);
                break;
        }
    }

    private void writeCharacteristicData(String serviceUUID, String characteristicUUID, byte[] data, String deviceMac) {
        printLog("writeCharacteristicData");
        switch (characteristicUUID) {
            // fff2 and ffe3 both use qnWriteBgc and ffe4 uses qnBleWriteBgc; the value is set on
            // the characteristic before the write call sends it.
            case "0000fff2-0000-1000-8000-00805f9b34fb":
            case "0000ffe3-0000-1000-8000-00805f9b34fb":
                if (bluetoothGatt != null && qnWriteBgc != null) {
                    qnWriteBgc.setValue(data);
                    bluetoothGatt.writeCharacteristic(qnWriteBgc);
                }
                break;
            case "0000ffe4-0000-1000-8000-00805f9b34fb":
                if (bluetoothGatt != null && qnBleWriteBgc != null) {
                    qnBleWriteBgc.setValue(data);
                    bluetoothGatt.writeCharacteristic(qnBleWriteBgc);
                }
                break;
        }
    }



    /**
     * 初始化特征值
     *
     *
     * @param gatt
     * @param isFirstService true 第一套服务，false 第二套服务
     */
    private void initCharacteristic(BluetoothGatt gatt, boolean isFirstService) {
        // Recorded so that getService names the same service that prepare was given.
        this.isFirstService = isFirstService;
        if (isFirstService) {
            // Any characteristic missing from the service comes back null, and later reads and
            // writes for it are dropped.
            qnReadBgc = getCharacteristic(gatt, "0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb");
            qnWriteBgc = getCharacteristic(gatt, "0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb");
            qnBleReadBgc=getCharacteristic(gatt, "0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb");
            qnBleWriteBgc=getCharacteristic(gatt, "0000ffe0-0000-1000-8000-00805f9b34fb", "0000ffe4-0000-1000-8000-00805f9b34fb");

        } else {
            // The fff0 path assigns only two characteristics and leaves the other two fields as
            // they were.
            qnReadBgc = getCharacteristic(gatt, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb");
            qnWriteBgc = getCharacteristic(gatt, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb");
        }
        // Each call writes a CCC descriptor. Android runs only one GATT operation at a time, so
        // the indication write waits for onDescriptorWrite when the notification write was issued.
        pendingIndicationBgc = null;
        // Example on ffe0: if ffe1 supports notify and its descriptor write starts, ffe2 waits for
        // onDescriptorWrite; otherwise ffe2 is tried at once. A null qnBleReadBgc makes both
        // branches do nothing.
        if (enableNotifications(qnReadBgc)) {
            pendingIndicationBgc = qnBleReadBgc;
        } else {
            enableIndications(qnBleReadBgc);
        }
    }

    private String getService() {
        if (isFirstService) {
            return "0000ffe0-0000-1000-8000-00805f9b34fb";
        } else {
            return "0000fff0-0000-1000-8000-00805f9b34fb";
        }
    }


    /**
     * 获取特征值
     *
     * @param serviceUUID        服务UUID
     * @param characteristicUUID 特征值UUID
     * @return 特征值
     */
    private BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, final String serviceUUID, final String characteristicUUID) {
        // A missing service returns null instead of throwing.
        final BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
        if (service == null) {
            return null;
        }
        return service.getCharacteristic(UUID.fromString(characteristicUUID));
    }


    /**
     * Enables notification on a given characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @return If the operation was executed successfully
     */
    private boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        // Uses the adopted link, so it does nothing before manageConnected; the CONNECTED callback
        // adopts the link before discovery completes.
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null || characteristic == null) {
            return false;
        }
        final int properties = characteristic.getProperties();
        // Returns false without touching the descriptor, which lets initCharacteristic move
        // straight to the indication.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            return false;
        }
        // Both steps are needed: the local flag routes incoming values to onCharacteristicChanged,
        // and the CCC descriptor write turns notify on at the scale.
        gatt.setCharacteristicNotification(characteristic, true);
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(QNBleConst.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // True means a descriptor write was started, and onDescriptorWrite will follow.
            return gatt.writeDescriptor(descriptor);
        }
        return false;
    }

    /**
     * Enables indication on a given characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @return If the operation was executed successfully
     */
    private boolean enableIndications(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null || characteristic == null) {
            return false;
        }
        final int properties = characteristic.getProperties();
        // Same steps as enableNotifications, but it needs the indicate property and writes the
        // indication value.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
            return false;
        }
        gatt.setCharacteristicNotification(characteristic, true);
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(QNBleConst.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        }
        return false;
    }


    private void printLog(String msg) {
        // Prefixes every log line with devType so logs from several connections can be told apart.
        BleLog.printLog_d(devType + "==>" + msg);
    }

}

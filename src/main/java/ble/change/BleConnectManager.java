/*
 * Keeps a per-MAC registry of device adapters and an ordered list of devices to keep connected,
 * and drives reconnection from a periodic RxJava timer. connectDevices records devices, creates
 * adapters through ProtocolFactory and starts the timer, whose ticks call reconnectAll. Unless
 * paused or Bluetooth is off, each tick snapshots the pending devices and drops those the system
 * already has connected over GATT. It then attempts one connection: from devices a scan has
 * reported when scanning is on, or from the pending list when it is off. Per-device operations
 * look up the adapter by MAC and only log when none is bound. init2 must run first, since it
 * creates the maps and obtains the Bluetooth adapter.
 */
package ble.change;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.ScanCallBack;
import com.dortano.multicriteriasdk.bluebooth.exceptions.EasyBleException;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;

import device.ble.BleScanner;
import app.device.protocol.ProtocolFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BleConnectManager implements ScanCallBack {
    public static final String TAG = "a";
    /**
     * Adapters keyed by device MAC, filled by bindAdapter and read by getAdapter2; null until
     * initDevices runs.
     */
    public HashMap<String, BleDeviceAdapter> adapters;
    /**
     * Devices to keep connected, keyed by MAC; insertion order matters because reconnectOne
     * rotates the device it tried to the end when scanning is off.
     */
    public LinkedHashMap<String, SNDevice> connectingDevices;
    public BluetoothAdapter bluetoothAdapter;
    public Context context;
    /**
     * Guards startConnectTask against building a second timer; cleared once a subscription is
     * made, and set back to true by stopConnecting, the error handler and the completion action.
     */
    public boolean canConnect = true;
    /**
     * While true, each timer tick returns at once from reconnectAll but the timer keeps running.
     */
    public boolean paused = false;

    /**
     * Pending devices that a scan has reported, keyed by MAC; getScanResult adds them and
     * reconnectOne removes one per connection attempt.
     */
    public final Map<String, SNDevice> scannedDevices = new HashMap<>();

    /**
     * Per-tick synchronized snapshot of connectingDevices, minus devices the system already has
     * connected; rebuilt on every tick and cleared by stopConnecting.
     */
    public Map<String, SNDevice> connectableDevices;

    /**
     * Chooses where reconnectAll takes its next device from, and whether getScanResult records
     * anything at all.
     */
    public boolean scanEnabled = true;

    /**
     * Milliseconds between timer ticks; only read when a new timer is built, so a change does not
     * affect a running timer.
     */
    public long connectInterval = 3000;
    public Observable<Long> connectTimer;
    public Disposable connectDisposable;

    /**
     * Holds the shared instance returned by getInstance; setInstance can replace it.
     */
    public static class InstanceHolder {
        public static BleConnectManager instance;

        public static BleConnectManager setInstance(BleConnectManager instance) {
            return InstanceHolder.instance = instance;
        }

        public static BleConnectManager getInstance() {
            return instance;
        }
    }

    public BleConnectManager() {
    }

    /**
     * @return 单例
     */
    public static BleConnectManager getInstance() {
        // The first call creates the instance lazily; later calls return the same object.
        if (InstanceHolder.getInstance() == null) {
            InstanceHolder.setInstance(new BleConnectManager());
        }
        return InstanceHolder.getInstance();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void getScanResult(BluetoothDevice bluetoothDevice) {
        // Reads the field once so that the loop keeps working on one snapshot even if reconnectAll
        // replaces the map meanwhile.
        Map<String, SNDevice> devices = connectableDevices;
        if (devices != null && scanEnabled) {
            Set<String> set = devices.keySet();
            // Iterating a Collections.synchronizedMap view must happen while holding the map's own
            // lock, otherwise a concurrent change could break the iteration.
            synchronized (devices) {
                for (String key : set) {
                    SNDevice device = devices.get(key);
                    // Scan results without an address can match no device, so they are skipped.
                    if (TextUtils.isEmpty(bluetoothDevice.getAddress())) {
                        continue;
                    }
                    if (bluetoothDevice.getAddress().equals(device.getMac())) {
                        LogUtils.i(TAG, "---reConnect--搜索到ble设备加入能搜索到的待连接ble设备列表---=" + bluetoothDevice.toString() + "; " + device.getName());
                        // A device reported many times during one scan is queued only once.
                        if (scannedDevices.get(device.getMac()) == null) {
                            LogUtils.i(TAG, "scanDevices.put: " + device.getMac());
                            scannedDevices.put(device.getMac(), device);
                        }
                    }
                }
            }
        }
    }

    /**
     * Raw scan payloads are not used; only the address reported to getScanResult matters here.
     */
    @Override
    public void getData(BluetoothDevice bluetoothDevice, byte[] data) {
    }

    @Override
    public void complete() {
        // Logs how many pending devices were found; nothing else happens at the end of a scan.
        LogUtils.i(TAG, "---reConnect----搜索完成 ，能搜索到的待连接ble设备数目---=" + scannedDevices.size());
    }

    /**
     * 初始化设备列表，用以保存执行设备连接任务分配的adapter
     */
    @SuppressLint("UseSparseArrays")
    public void initDevices() {
        // Replaces both maps, so any adapters and pending devices bound before are dropped.
        adapters = new HashMap<>();
        connectingDevices = new LinkedHashMap<>();
    }

    public void requestVersionInfo(SNDevice device) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "getVersionInfo ----------=" + device.toSimpleString());
            // Adapter failures are logged and not passed to the caller.
            try {
                adapter.getVersionInfo();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "getVersionInfo: " + e.toString());
            }
        } else {
            LogUtils.i(TAG, "getVersionInfo no adapter error...");
        }
    }

    public final void reconnectDevice(SNDevice device) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            // Any running scan is stopped first, so the connection attempt is made with no scan in
            // progress.
            if (BleScanner.getInstance().isScanning()) {
                LogUtils.d(TAG, "reconnectDevice----" + device.toSimpleString() + "  ble蓝牙连接，终止扫描");
                BleScanner.getInstance().stopScan();
            }
            adapter.connect(device);//发起ble连接
        } else {
            LogUtils.i(TAG, "reconnectDevice no adapter error..." + device.toSimpleString());
        }
    }

    public void removeAllDevices() {
        // Calls remove on each device's adapter; the pending list itself is left unchanged.
        for (String key : connectingDevices.keySet()) {
            SNDevice device = connectingDevices.get(key);
            removeDevice(device);
        }
    }

    /**
     * 添加设备
     *
     * @param devices 设备
     */
    public void connectDevices(List<SNDevice> devices) {
        // A null or empty list does nothing and starts no timer.
        if (devices == null || devices.size() == 0) {
            return;
        }
        for (SNDevice device : devices) {
            // A device whose MAC is already pending replaces the earlier entry and keeps its place
            // in the order.
            connectingDevices.put(device.getMac(), device);
            // createAdapterFor skips devices that already have an adapter, so adding a device
            // again reuses it.
            createAdapterFor(device);
        }
        // Does nothing if a timer is already running.
        startConnectTask();
    }

    public final void disconnectDevice(SNDevice device) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "disconnectDevice ----------=" + device.toSimpleString());
            adapter.disconnect();
        } else {
            LogUtils.i(TAG, "disconnectDevice no adapter error...");
        }
    }

    public void disconnectDevices(List<SNDevice> devices) {
        for (SNDevice device : devices) {
            LogUtils.d(TAG, "disconnectDevice ------要移除的：" + device.toSimpleString());
            // Only devices pending under the same MAC are handled; others are logged and ignored.
            SNDevice removeDevice = connectingDevices.get(device.getMac());
            if (removeDevice != null) {
                LogUtils.d(TAG, "disconnectDevice ----已经移除：" + removeDevice.toSimpleString());
                // Disconnecting has to come before forgetDevice, because disconnectDevice finds
                // the adapter by MAC and would get null once it is forgotten.
                disconnectDevice(removeDevice);
                connectingDevices.remove(device.getMac());
                forgetDevice(removeDevice);
            }
        }
        // Stops the timer once no device is left to keep connected.
        if (connectingDevices.size() == 0) {
            stopConnecting();
        }
    }

    /**
     * 获取历史数据,
     *
     * @param device device
     * @param time   time
     */
    @Deprecated
    public void getHistoryData(SNDevice device, String time) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "getHistoryData ----------=" + device.toSimpleString());
            // Forwards the time string unchanged; requestHistoryData and fetchHistoryData below
            // use the same lookup pattern.
            adapter.getHistoryData(time);
        } else {
            LogUtils.i(TAG, "getHistoryData no adapter error...");
        }
    }

    public void requestHistoryData(SNDevice device, String timestamp) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "getHistoryData ----------=" + device.toSimpleString());
            adapter.requestHistoryData(timestamp);
        } else {
            LogUtils.i(TAG, "getHistoryData no adapter error...");
        }
    }

    public void fetchHistoryData(SNDevice device, String timestamp, int maxResults) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "getHistoryData ----------=" + device.toSimpleString());
            adapter.fetchHistoryData(timestamp, maxResults);
        } else {
            LogUtils.i(TAG, "getHistoryData no adapter error...");
        }
    }

    public void clearHistory(SNDevice device) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "clearHistoryData ----------=" + device.toSimpleString());
            adapter.clearHistoryData();
        } else {
            LogUtils.i(TAG, "clearHistoryData no adapter error...");
        }
    }

    public void clearHistoryRecord(SNDevice device, String timestamp) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "clearHistoryData ----------=" + device.toSimpleString());
            adapter.clearHistoryRecord(timestamp);
        } else {
            LogUtils.i(TAG, "clearHistoryData no adapter error...");
        }
    }

    /**
     * 移除设备
     *
     * @param device device
     */
    public final void removeDevice(SNDevice device) {
        // Only the adapter is told to remove the device; it stays in adapters and
        // connectingDevices.
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            adapter.remove();
        } else {
            LogUtils.i(TAG, "removeDevices no adapter error...");
        }
    }

    /**
     * 发送指令到设备
     *
     * @param device device
     * @param cmd    cmd
     */
    public void executeCommand(SNDevice device, Object cmd) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "exeCmd ----------=" + device.toSimpleString());
            try {
                // Only EasyBleException is caught here; any other runtime exception reaches the
                // caller.
                adapter.executeCommand(cmd);
            } catch (EasyBleException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "exeCmd: " + e.toString());
            }
        } else {
            LogUtils.i(TAG, "exeCmd no adapter error...");
        }
    }

    /**
     * 设置设备时间
     *
     * @param device device
     * @param time   time
     */
    public void setDeviceTime(SNDevice device, long time) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "setDeviceTime ----------=" + device.toSimpleString());
            try {
                adapter.setDeviceTime(time);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "setDeviceTime: " + e.toString());
            }
        } else {
            LogUtils.i(TAG, "setDeviceTime no adapter error...");
        }
    }

    public void startUpgrade(SNDevice device, File file) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "startUpgrade ----------=" + device.toSimpleString());
            try {
                adapter.startUpgrade(file);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "startUpgrade: " + e.toString());
            }
        } else {
            LogUtils.i(TAG, "startUpgrade no adapter error...");
        }
    }

    public void stopUpgrade(SNDevice device) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "stopUpgrade ----------=" + device.toSimpleString());
            try {
                adapter.stopUpgrade();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "stopUpgrade: " + e.toString());
            }
        } else {
            LogUtils.i(TAG, "stopUpgrade no adapter error...");
        }
    }

    /**
     * 开始测量
     *
     * @param device device
     */
    public void startMeasuring(SNDevice device) {
        BleDeviceAdapter adapter = getAdapter2(device);
        if (adapter != null) {
            LogUtils.d(TAG, "startMeasuring ----------=" + device.toSimpleString());
            try {
                adapter.startMeasuring();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "startMeasuring: " + e.toString());
            }
        } else {
            LogUtils.i(TAG, "startMeasuring no adapter error...");
        }
    }

    public void stopConnecting() {
        // Without a subscription this returns at once, so the snapshot is not cleared and
        // canConnect is not reset in that case.
        if (connectDisposable == null) {
            return;
        }
        if (connectableDevices != null) {
            connectableDevices.clear();
        }
        // Resetting canConnect lets a later startConnectTask build a new timer.
        canConnect = true;
        connectDisposable.dispose();
        connectDisposable = null;
        connectTimer = null;
    }

    public void closeAllConnections() {
        // With no pending devices this returns before touching adapters, shared connection states
        // or BleManager.
        if (connectingDevices.size() == 0) {
            return;
        }
        LogUtils.d(TAG, "finish: 关闭所有ble连接");
        // Tears down in this order: adapters, per-device remove, shared connection states, pending
        // list, timer, then every BleManager connection. BleManager is destroyed last, and init2
        // is where it is set up again.
        adapters.clear();
        removeAllDevices();
        MulticriteriaSDKManager.stateHashMap.clear();
        connectingDevices.clear();
        stopConnecting();
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    public boolean isDeviceListEmpty() {
        // True before the first tick has built a snapshot, and when nothing is left to connect.
        return connectableDevices == null || connectableDevices.size() == 0;
    }

    public void init2(Application application, boolean autoReConnect) {
        // Stores the context first, because reconnectAll later uses it to get the
        // BluetoothManager.
        this.context = application;
        this.bluetoothAdapter = getBluetoothAdapter(application);
        BleManager.getInstance().init(application);
        BleManager.getInstance().enableLog(false);
        if (autoReConnect) {
            // With autoReConnect, Bluetooth is switched on if it is off; initDevices still runs
            // either way.
            openBluetooth();
        }
        initDevices();
    }

    /**
     * 存储设备连接适配器
     *
     * @param device  设备
     * @param adapter 适配器
     */
    public final void bindAdapter(SNDevice device, BleDeviceAdapter adapter) {
        // A second adapter for the same MAC replaces the first.
        adapters.put(device.getMac(), adapter);
    }

    public final void reconnectAll(Long time) {
        if (paused) {
            return;
        }
        // With Bluetooth off, all system connections are dropped and each adapter is told to
        // remove its device, but the pending list stays, so a later tick retries once Bluetooth is
        // back on.
        if (!isBluetoothEnabled()) {
            try {
                BleManager.getInstance().disconnectAllDevice();
            } catch (Exception ignored) {
            }
            removeAllDevices();
            LogUtils.d(TAG, "reConnect: bluetooth is close");
            return;
        }
        //待连接的ble设备集合
        connectableDevices = Collections.synchronizedMap((HashMap<String, SNDevice>) connectingDevices.clone());
        if (connectableDevices.size() == 0) {
            LogUtils.d(TAG, "reConnect: -----没有需要连接的ble设备-----");
            return;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return;
        }
        // The system list includes GATT connections made outside this SDK, as the log notes.
        List<BluetoothDevice> bleDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        LogUtils.d(TAG, "reConnect----已经连接的ble设备数目为(包括非sdk连接)----" + bleDevices.size());
        /**
         * 如果系统已经连接上了设备，则去刷新存储的连接状态。
         */
        Map<String, BoothDeviceConnectState> map = MulticriteriaSDKManager.stateHashMap;
        // For example, with A and B pending and the system reporting A connected with no stored
        // state: A leaves the snapshot, state 2 is broadcast and stored for A, and only B remains
        // to connect.
        for (BluetoothDevice bluetoothDevice : bleDevices) {
            SNDevice snDevice = connectableDevices.get(bluetoothDevice.getAddress());
            connectableDevices.remove(bluetoothDevice.getAddress());
            BoothDeviceConnectState state = map.get(bluetoothDevice.getAddress());
            /**
             * 防止连接上了再次执行连接的情况。
             */
            if (state != null && state.getmState() == 2) {
                continue;
            }
            if (snDevice != null) {
                SnDeviceReceiver.sendConnectState(context, snDevice, new BoothDeviceConnectState(2));
                BoothDeviceConnectState connectState = new BoothDeviceConnectState(2);
                MulticriteriaSDKManager.stateHashMap.put(bluetoothDevice.getAddress(), connectState);
            }
        }

        // Every pending device is already connected, so no attempt is made this tick.
        if (connectableDevices.size() == 0) {
            return;
        }


        LogUtils.i(TAG, "reConnect-----是否开启扫描-----" + this.scanEnabled);
        // With scanning on, only devices seen by a scan are tried, and nothing happens until a
        // scan reports one.
        if (this.scanEnabled) {
            /**
             * 查看搜索到的BLE设备数目大于0,连接
             */
            if (scannedDevices.size() > 0) {
                LogUtils.i(TAG, "reConnect----待连接Ble设备数：" + connectableDevices.size() + " ----已搜索到ble设备数：" + scannedDevices.size());
                // Only one connection is started per tick; the others wait for later ticks.
                reconnectOne(this.scannedDevices);
            }
        } else {
            if (connectableDevices.size() > 0) {
                LogUtils.i(TAG, "reConnect----待连接Ble设备数：" + connectableDevices.size());
                reconnectOne(this.connectableDevices);
            }
        }
    }

    public final void reconnectOne(Map<String, SNDevice> devices) {
        if (devices.size() > 0) {
            // Takes the first key in the map's iteration order; for the HashMap of scanned devices
            // that order follows the hash and not the order of discovery.
            String[] keys = devices.keySet().toArray(new String[0]);
            String key = keys[0];
            SNDevice device = devices.get(key);
            if (device != null) {
                LogUtils.i(TAG, "reConnect----待连接Ble：" + device.getName() + "===" + key);
                reconnectDevice(device);
            }
            // In scan mode the device leaves scannedDevices, so it must be seen again before
            // another try. Otherwise removing and re-adding it moves it to the end of the
            // LinkedHashMap: with A, B, C pending and A tried, the order becomes B, C, A, so the
            // next tick tries B.
            if (scanEnabled) {
                scannedDevices.remove(key);
            } else {
                connectingDevices.remove(key);
                connectingDevices.put(key, device);
            }
        }
    }

    public final boolean isBluetoothEnabled() {
        // Also false when the device has no Bluetooth adapter.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 取消指定设备的干预
     *
     * @param device device
     */
    public final void forgetDevice(SNDevice device) {
        // Only the adapter binding is dropped; pending and scanned lists are not touched.
        adapters.remove(device.getMac());
    }

    /**
     * 执行ble连接，连接开启间隔{@link BleConnectManager#connectInterval}
     */
    public final void startConnectTask() {
        LogUtils.d(TAG, "connectThread: Ble设备连接启动");
        // Returns early when nothing is pending, or when canConnect is false because a timer is
        // already running.
        if (connectingDevices == null || connectingDevices.size() == 0 || !canConnect) {
            return;
        }
        // A new timer is built only when none exists or the old subscription has been disposed.
        if (connectTimer == null || connectDisposable == null || connectDisposable.isDisposed()) {
            // The first tick fires after 1 ms and then every connectInterval ms on the io
            // scheduler; ticks are handled on one single-thread scheduler, so reconnectAll calls
            // never overlap.
            connectTimer = Observable.interval(1, connectInterval, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(Schedulers.single());
            connectDisposable = connectTimer.subscribe(new Consumer<Long>() {
                                                           @Override
                                                           public void accept(Long aLong) {
                                                               reconnectAll(aLong);
                                                           }
                                                       }, new Consumer<Throwable>() {
                                                           @Override
                                                           public void accept(Throwable throwable) throws Exception {
                                                               // After an error the stream has ended; the handler
                                                               // waits two seconds, then resets canConnect so that
                                                               // startConnectTask can build a fresh timer.
                                                               Thread.sleep(2000);
                                                               canConnect = true;
                                                               startConnectTask();
                                                               LogUtils.i(TAG, "连接----connectThread---onError----------=" + throwable.toString());
                                                           }
                                                       },
                    new Action() {
                        @Override
                        public void run() {
                            canConnect = true;
                            LogUtils.i(TAG, "连接----connectThread-------------");
                        }
                    });
            // Marks the timer as started, so later calls return at the canConnect check.
            canConnect = false;
        }
    }

    /**
     * 获取设备适配器
     *
     * @param snDevice snDevice
     * @return adapter
     */
    public final BleDeviceAdapter getAdapter2(SNDevice snDevice) {
        // Returns null for devices without a bound adapter; adapters must have been created by
        // initDevices.
        return adapters.get(snDevice.getMac());
    }

    /**
     * 为设备创建适配器
     *
     * @param snDevice snDevice
     */
    public final void createAdapterFor(SNDevice snDevice) {
        // Any exception while creating the protocol is caught and dropped, and a null adapter is
        // not bound; in both cases later per-device calls only log that no adapter was found.
        try {
            //尝试获取设备适配器
            if (getAdapter2(snDevice) == null) {
                //如果无适配器，通过协议工厂创建协议，再从协议中获取适配器
                BleDeviceAdapter adapter = ProtocolFactory.createHandler(this, snDevice).getAdapter();
                if (adapter != null) {
                    bindAdapter(snDevice, adapter);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setConnectInterval(long connectInterval) {
        // Only values above 3000 are accepted: 5000 is stored, while 2000 is ignored and the old
        // value is logged.
        if (connectInterval > 3000) {
            this.connectInterval = connectInterval;
        }
        LogUtils.i(TAG, "-----setConnectTime-----" + this.connectInterval);
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        BluetoothAdapter adapter = null;
        // API 17 and below use the default adapter, and 18 and above ask BluetoothManager;
        // together the two branches cover every API level.
        if (currentApiVersion <= 17) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        } else if (currentApiVersion >= 18) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
        }
        return adapter;
    }

    public final void openBluetooth() {
        LogUtils.d(TAG, "openBluetooth: ");
        // enable is only requested when an adapter exists and is currently off.
        if (!isBluetoothEnabled() && bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    public void setScanEnabled(boolean scanEnabled) {
        // Takes effect on the next tick and on the next scan callback.
        this.scanEnabled = scanEnabled;
    }
}

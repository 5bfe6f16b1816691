/*
 * Eager singleton that owns one handler object per supported device type, routes calls to it by
 * type string, and remembers the last connected device of each type in SharedPreferences. init
 * must run first: it sets up logging, the preferences file and a main-looper Handler shared by all
 * five device objects. That handler saves the MAC and name on a connection-success message and
 * then posts the event to EventBus. The per-type methods act on the first device whose getType
 * matches; an unknown type yields false, null or no action. scanBle is static and does not depend
 * on init.
 */
package com.torsavel.blelib;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torsavel.blelib.conn.BaseBluetoothDevice;
import com.torsavel.blelib.conn.IConnect;
import com.torsavel.blelib.conn.device.ValberiaBPDevice;
import com.torsavel.blelib.conn.device.ValberiaSpO2Device;
import com.torsavel.blelib.conn.device.EcgDevice;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.blelib.conn.device.YolandaScaleDevice;
import com.torsavel.blelib.scan.BaseBluetoothScan;
import com.torsavel.blelib.scan.BleBluetoothScan;
import com.torsavel.blelib.utils.BleLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理设备
 */
public class BluetoothDeviceManager {

    private static final BluetoothDeviceManager bluetoothManager = new BluetoothDeviceManager();

    /**
     * Null until init runs. Until then clearBindDevice, getBindDeviceMac and getBindDeviceName
     * throw NullPointerException, while saveEcgMacAndName checks for null and does nothing.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Filled once by init. Every lookup stops at the first entry whose type matches, so a second
     * entry with the same type would never be reached.
     */
    private final List<BaseBluetoothDevice> blueDevices = new ArrayList<>();


    public static BluetoothDeviceManager getInstance() {
        return bluetoothManager;
    }


    private BluetoothDeviceManager() {
    }


    /**
     * 初始化
     */
    public synchronized void init(Application application, boolean isDebug, String bleLogTag) {
        // A non-empty list marks init as done, so repeat calls return before re-creating the
        // handler or devices. Because the method is synchronized, two concurrent first calls
        // cannot both add devices.
        if (!blueDevices.isEmpty()) return;
        BleLog.init(isDebug, bleLogTag);
        sharedPreferences = application.getSharedPreferences("bluetooth_device", Context.MODE_PRIVATE);
        // Bound to the main looper, so saving and EventBus posting happen on the UI thread.
        // Messages whose obj is not a BleConnEventObject are dropped without being posted.
        Handler commonHandler = new Handler(application.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!(msg.obj instanceof BleConnEventObject)) return;
                BleConnEventObject toObj = (BleConnEventObject) msg.obj;
                // The check uses the Message's what, not the object's own what. For a device type
                // value X, the keys written are X_mac and X_name, the same keys read by
                // getBindDeviceMac and getBindDeviceName.
                if (msg.what == BleConnEventObject.WHAT_CONN_SUCCESS) {//连接成功则保存重连设备
                    String type = toObj.getDevice().getType();
                    sharedPreferences.edit()
                            .putString(type + "_mac", toObj.getBluetoothDevice().getAddress())
                            .putString(type + "_name", toObj.getBluetoothDevice().getName())
                            .apply();

                }
                // apply() updates the in-memory preferences at once, so subscribers handling this
                // post already read the new binding.
                EventBus.getDefault().post(toObj);
            }
        };
        // All five devices receive the same handler, so their events go through the save-and-post
        // path above.
        blueDevices.add(new HeartRateDevice(application, commonHandler));
        blueDevices.add(new ValberiaBPDevice(application, commonHandler));
        blueDevices.add(new EcgDevice(application, commonHandler));
        blueDevices.add(new YolandaScaleDevice(application, commonHandler));
        blueDevices.add(new ValberiaSpO2Device(application, commonHandler));
    }


    /**
     * 清除绑定的设备信息
     */
    public void clearBindDevice(String type) {
        // putString with null removes the key. Afterwards getBindDeviceMac returns null and
        // getBindDeviceName returns "", and then any connection of that type is stopped.
        sharedPreferences.edit()
                .putString(type + "_mac", null)
                .putString(type + "_name", null)
                .apply();
        stopConnect(type);
    }

    public String getBindDeviceMac(String type) {
        // An unbound type gives null here, but an empty string from getBindDeviceName.
        return sharedPreferences.getString(type + "_mac", null);
    }

    public String getBindDeviceName(String type) {
        //获取你的蓝牙名称
        return sharedPreferences.getString(type + "_name", "");
    }


    /**
     * 开始连接设备
     *
     * @param type       设备类型 device_type, 见 BaseBluetoothDevice 中常量
     * @param macAddress mac地址
     */
    public boolean startConnect(String type, String macAddress) {
        // Defaults to extraFlag 0 and no operation bytes.
        return startConnect(type, macAddress, 0);
    }

    public boolean startConnect(String type, String macAddress, int extraFlag) {
        return startConnect(type, macAddress, extraFlag, null);
    }

    public boolean startConnect(String type, String macAddress, int extraFlag, byte[] operation) {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        // enable() only starts power-on and returns without waiting; connectDevice is called right
        // after.
        if (!adapter.isEnabled()) adapter.enable();
        // true only means a device object for the type was found and asked to connect, not that a
        // connection was made.
        for (BaseBluetoothDevice object : blueDevices) {
            if (TextUtils.equals(object.getType(), type)) {
                object.connectDevice(macAddress, extraFlag, operation);
                return true;
            }
        }
        return false;
    }

    /**
     * 停止连接设备
     *
     * @param type 设备类型 device_type, 见 BaseBluetoothDevice 中常量
     */
    public void stopConnect(String type) {
        // Only the first device with a matching type is stopped.
        for (BaseBluetoothDevice object : blueDevices) {
            if (TextUtils.equals(object.getType(), type)) {
                object.stopConnect();
                break;
            }
        }
    }

    /**
     * 是否已连接设备
     *
     * @param type 设备类型 device_type, 见 BaseBluetoothDevice 中常量
     */
    public boolean isConnected(String type) {
        for (BaseBluetoothDevice object : blueDevices) {
            if (TextUtils.equals(object.getType(), type)) {
                return object.isConnected();
            }
        }
        return false;
    }


    /**
     * 得到连接工具
     *
     * @param type 设备类型 device_type, 见 BaseBluetoothDevice 中常量
     */
    public IConnect getConnect(String type) {
        for (BaseBluetoothDevice object : blueDevices) {
            if (TextUtils.equals(object.getType(), type)) {
                return object.getConnectTask();
            }
        }
        return null;
    }


    /**
     * 是否正在运行中
     *
     * @param type 设备类型 device_type, 见 BaseBluetoothDevice 中常量
     */
    public boolean isRunging(String type) {
        for (BaseBluetoothDevice object : blueDevices) {
            if (TextUtils.equals(object.getType(), type)) {
                return object.isRunging();
            }
        }
        return false;
    }


    /**
     * 得到当前数据
     *
     * @param type 设备类型 device_type, 见 BaseBluetoothDevice 中常量
     */
    public String getData(String type) {
        for (BaseBluetoothDevice object : blueDevices) {
            if (TextUtils.equals(object.getType(), type)) {
                return object.getData();
            }
        }
        return null;
    }

    /**
     * 得到当前电池电量
     *
     * @param type 设备类型 device_type, 见 BaseBluetoothDevice 中常量
     */
    public Integer getBatteryLevel(String type) {
        // Returns null, not 0, for an unknown type, so callers must check before unboxing. getRssi
        // below behaves the same way.
        for (BaseBluetoothDevice object : blueDevices) {
            if (TextUtils.equals(object.getType(), type)) {
                return object.getBatteryLevel();
            }
        }
        return null;
    }

    /**
     * 得到设备信号强度
     *
     * @param type 设备类型 device_type, 见 BaseBluetoothDevice 中常量
     */
    public Integer getRssi(String type) {
        for (BaseBluetoothDevice object : blueDevices) {
            if (TextUtils.equals(object.getType(), type)) {
                return object.getRssi();
            }
        }
        return null;
    }


    /**
     * Runs the checks in order. Each failed check posts a single status event and returns before
     * the scanner's init is called, so at most one of the three failure events is posted per call.
     */
    public static void scanBle(Context context, BaseBluetoothScan bleBluetoothScan, int timeout) {
        // 0.判断蓝牙设备
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            EventBus.getDefault().post(new BleScanEventObject(BleScanEventObject.WHAT_NO_BLUETOOTH));
            return;
        }
        // 1.手机是否支持BLE
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            EventBus.getDefault().post(new BleScanEventObject(BleScanEventObject.WHAT_NO_BLUETOOTH_BLE));
            return;
        }
        // 2、安卓6.0及以上，BLE扫描必须要打开GPS
        if (Build.VERSION.SDK_INT >= 23 && bleBluetoothScan instanceof BleBluetoothScan && !checkGPSIsOpen(context)) {
            EventBus.getDefault().post(new BleScanEventObject(BleScanEventObject.WHAT_GPS_COLSE));
            return;
        }
        // 3.开启扫描
        bleBluetoothScan.init();
        // If startScan returns false, WHAT_SCAN_END is posted here, so subscribers waiting for an
        // end event still receive one.
        if (!bleBluetoothScan.startScan(new BaseBluetoothScan.BluetoothScanListner() {

            // Addresses already reported in this scan. The list is cleared on each start, so a
            // device is posted at most once per scan.
            private List<String> scanDevices = new LinkedList<>();

            @Override
            public void startScan() {
                scanDevices.clear();
                EventBus.getDefault().post(new BleScanEventObject(BleScanEventObject.WHAT_START_SCAN));
            }

            @Override
            public void onScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
                // Later sightings are dropped. For example, if one address is seen three times
                // with RSSI -60, -55 and -70, only the event with -60 is posted.
                if (scanDevices.contains(device.getAddress())) return;
                scanDevices.add(device.getAddress());
                EventBus.getDefault().post(new BleScanEventObject(device, scanRecord, rssi));
            }

            @Override
            public void onScanEnd() {
                EventBus.getDefault().post(new BleScanEventObject(BleScanEventObject.WHAT_SCAN_END));
            }
        }, true, timeout)) {
            EventBus.getDefault().post(new BleScanEventObject(BleScanEventObject.WHAT_SCAN_END));
        }
    }


    /**
     * 检查GPS是否打开
     */
    private static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is treated as location off, which makes scanBle post
        // WHAT_GPS_COLSE.
        if (locationManager == null) return false;
        // 判断GPS是否可用
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 判断网络定位是否可用
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider being enabled is enough: GPS off with network location on still returns
        // true.
        return gps || network;
    }


    /**
     * Writes the same keys as the success handler, but without connecting.
     */
    public void saveEcgMacAndName(String type, String mac, String name) {
        if (sharedPreferences != null) {
            sharedPreferences.edit()
                    .putString(type + "_mac", mac)
                    .putString(type + "_name", name)
                    .apply();
        }
    }

}

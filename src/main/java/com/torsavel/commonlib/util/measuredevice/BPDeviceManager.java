/*
 * Finds one blood-pressure monitor through the plugin's search, connects it by auto-connect, and
 * reports connection changes and readings as BleConnEventObject posts on the default EventBus.
 * startScan arms a 30-second main-thread timeout that ends the search with a not-found event
 * unless the first matching monitor stops it first. The caller must call startMeasure once
 * connected: only readings that arrive afterwards become a result, and each result or failure
 * clears that flag, so one startMeasure yields at most one reading. destory stops the search and
 * auto-connect and empties the plugin's device list.
 */
package com.torsavel.commonlib.util.measuredevice;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pridevan.plugin.ble.AHDevicePlugin;
import com.pridevan.plugin.ble.OnSearchingListener;
import com.pridevan.plugin.ble.OnSyncingListener;
import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTScanFilter;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.data.bpm.AHBpmData;
import com.pridevan.plugin.ble.data.bpm.AHBpmErrorData;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.entity.measuredevice.BPEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Finds and connects one blood-pressure monitor through the plugin and posts its events on the
 * default EventBus: 1 not found, 2 failed, 3 the reading as BPEntity JSON, 12 connected.
 */
public class BPDeviceManager {

    public static final int WHAT_NOT_FOUND = 1;
    public static final int WHAT_FAILED = 2;
    public static final int WHAT_RESULT = 3;
    public static final int WHAT_CONNECTED = 12;

    /**
     * 搜索超时
     */
    private static final long SCAN_TIMEOUT = 30 * 1000;

    private static BPDeviceManager manager;

    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread called
     * startScan.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first ConnectSuccess, so repeated success states post the connected event only
     * once per connection.
     */
    private boolean isConnected;
    /**
     * Readings that arrive before startMeasure are the monitor's stored history, so only those
     * after it are reported.
     */
    private boolean isMeasuring;

    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            AHDevicePlugin.getInstance().stopSearch();
            post(WHAT_NOT_FOUND, null);
        }
    };

    public static synchronized BPDeviceManager getInstance() {
        if (manager == null) {
            manager = new BPDeviceManager();
        }
        return manager;
    }

    public void initBleManager(Application application) {
        AHDevicePlugin.getInstance().initPlugin(application);
    }

    /**
     * 搜索血压计，找到第一台即连接；超时未找到时发送 1
     */
    public void startScan() {
        // Both flags are reset, so each scan starts a fresh session.
        isConnected = false;
        isMeasuring = false;
        List<BTDeviceType> deviceTypes = new ArrayList<>();
        deviceTypes.add(BTDeviceType.BloodPressureMeter);
        // Removing first means a repeated startScan restarts the 30-second window instead of
        // leaving two timeouts pending.
        mHandler.removeCallbacks(mScanTimeout);
        mHandler.postDelayed(mScanTimeout, SCAN_TIMEOUT);
        AHDevicePlugin.getInstance().searchDevice(new BTScanFilter(deviceTypes), new OnSearchingListener() {
            @Override
            public void onSearchResults(BTDeviceInfo device) {
                // Results without an address or of another device type are skipped and the search
                // goes on.
                if (device == null || device.getMacAddress() == null
                        || device.getDeviceType() != BTDeviceType.BloodPressureMeter.getValue()) {
                    return;
                }
                // stopScan also cancels the timeout, so no not-found event follows a found
                // monitor.
                stopScan();
                connect(device);
            }
        });
    }

    public void stopScan() {
        mHandler.removeCallbacks(mScanTimeout);
        AHDevicePlugin.getInstance().stopSearch();
    }

    /**
     * 用户开始测量后，血压计上传的结果才作为本次结果
     */
    public void startMeasure() {
        isMeasuring = true;
    }

    public void destory() {
        stopScan();
        isConnected = false;
        isMeasuring = false;
        AHDevicePlugin.getInstance().stopAutoConnect();
        AHDevicePlugin.getInstance().setDevices(null);
    }

    private void connect(BTDeviceInfo device) {
        AHDevicePlugin.getInstance().stopAutoConnect();
        // The plugin's list is emptied before this device is added, so auto-connect targets only
        // this monitor.
        AHDevicePlugin.getInstance().setDevices(null);
        AHDevicePlugin.getInstance().addDevice(device);
        AHDevicePlugin.getInstance().startAutoConnect(mSyncingListener);
    }

    private final OnSyncingListener mSyncingListener = new OnSyncingListener() {
        @Override
        public void onStateChanged(String broadcastId, BTConnectState connectState) {
            if (connectState == BTConnectState.ConnectSuccess) {
                if (!isConnected) {
                    isConnected = true;
                    post(WHAT_CONNECTED, null);
                }
            } else if (connectState == BTConnectState.ConnectFailure
                    || (connectState == BTConnectState.Disconnect && isMeasuring)) {
                // A monitor may switch itself off after sending its result; that is only a
                // failure while a measurement is still awaited.
                isConnected = false;
                post(WHAT_FAILED, null);
            }
        }

        @Override
        public void onDeviceInfoUpdate(String broadcastId, BTDeviceInfo deviceInfo) {
        }

        @Override
        public void onDeviceDataUpdate(String broadcastId, IDeviceData data) {
            if (!isMeasuring) {
                return;
            }
            // An error record, or a reading flagged as an error, ends the measurement with a
            // failure event.
            if (data instanceof AHBpmErrorData || (data instanceof AHBpmData && ((AHBpmData) data).isError())) {
                isMeasuring = false;
                post(WHAT_FAILED, null);
            } else if (data instanceof AHBpmData) {
                AHBpmData bpmData = (AHBpmData) data;
                // The systolic, diastolic and pulse values travel as the JSON result string of the
                // event.
                BPEntity entity = new BPEntity();
                entity.sysValue = bpmData.getSystolic();
                entity.diaValue = bpmData.getDiastolic();
                entity.pulValue = bpmData.getPulseRate();
                isMeasuring = false;
                post(WHAT_RESULT, GsonUtils.toJson(entity));
            }
        }
    };

    /**
     * Posts one event of a measuring device (also for BloodGlucoseDeviceManager).
     */
    static void post(int what, String result) {
        // The event gets the code, two null fields and the current time in milliseconds; the
        // result string is set only when one is given.
        BleConnEventObject object = new BleConnEventObject(what, null, null, Calendar.getInstance().getTimeInMillis());
        if (result != null) {
            object.setResult(result);
        }
        EventBus.getDefault().post(object);
    }
}

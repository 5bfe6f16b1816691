/*
 * Drives a blood-glucose meter through the multicriteria SDK. initAndAuthentication sets up the
 * SDK, registers the state and data callback and authenticates, and only the success code starts a
 * scan. The scan records the addresses whose advertising data lists the glucose service, and the
 * first scan result from such an address is connected as the single device of this session.
 * Connection states, detection stages, readings and meter errors then arrive through mSnCallBack
 * and are posted with BPDeviceManager.post; the codes reuse numbers that mean other things there,
 * so a subscriber must know which manager is running.
 */
package com.torsavel.commonlib.util.measuredevice;

import static com.torsavel.commonlib.util.measuredevice.BPDeviceManager.post;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.ScanCallBack;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.network.HttpUtils;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.commonlib.entity.measuredevice.BloodErrorEntity;
import com.torsavel.commonlib.entity.measuredevice.BloodGlucoseEntity;

import java.util.ArrayList;
import java.util.List;

import ble.change.BleConnectManager;
import device.ble.BleScanner;
import device.ble.SnReceiverManager;

/**
 * Measures blood glucose through the multicriteria SDK and posts its events on the default
 * EventBus: 12 connected, 1 waiting for blood, 2 measuring, 33 the reading as {unit,value} JSON,
 * 34 a meter error, 3 failure (also when the SDK authentication refuses).
 */
public class BloodGlucoseDeviceManager {

    public static final int WHAT_WAIT_BLOOD = 1;
    public static final int WHAT_MEASURING = 2;
    public static final int WHAT_FAILED = 3;
    public static final int WHAT_CONNECTED = 12;
    public static final int WHAT_RESULT = 33;
    public static final int WHAT_ERROR = 34;

    /**
     * 鉴权成功的状态码
     */
    private static final int AUTH_SUCCESS = 10000;
    /**
     * 扫描时长，单位 100 毫秒
     */
    private static final int SCAN_TIMEOUT = 200;
    /**
     * The meter advertises this 16-bit service (0xFFE0), which the glucose protocol talks to.
     */
    private static final int GLUCOSE_SERVICE = 0xFFE0;

    private static BloodGlucoseDeviceManager manager;

    /**
     * Kept from initAndAuthentication because the scanner needs it; startScan runs only after it
     * is set.
     */
    private Application application;
    /**
     * Holds at most one meter; while it is non-empty every later scan result is ignored, until
     * destory clears it.
     */
    private final List<SNDevice> devices = new ArrayList<>();
    /**
     * Addresses seen advertising the glucose service during the current scan; cleared at each scan
     * start.
     */
    private final List<String> glucoseMacs = new ArrayList<>();
    private boolean isConnected;

    public static synchronized BloodGlucoseDeviceManager getInstance() {
        if (manager == null) {
            manager = new BloodGlucoseDeviceManager();
        }
        return manager;
    }

    /**
     * 初始化SDK并鉴权，鉴权成功后开始搜索血糖仪
     */
    public void initAndAuthentication(Application application) {
        this.application = application;
        isConnected = false;
        MulticriteriaSDKManager.init(application);
        SnReceiverManager.getInstance().registerCallback(mSnCallBack);
        HttpUtils.startAuth(authStatus -> {
            if (authStatus != null && authStatus.getCode() == AUTH_SUCCESS) {
                startScan();
            } else {
                // On refusal the server message, if any, becomes the failure event's result; a
                // null response posts the failure without text.
                post(WHAT_FAILED, authStatus != null ? authStatus.getMsg() : null);
            }
        });
    }

    private void startScan() {
        glucoseMacs.clear();
        BleScanner.getInstance().scan2(application, true, "", SCAN_TIMEOUT, "", new ScanCallBack() {
            @Override
            public void getScanResult(BluetoothDevice bluetoothDevice) {
                // A device is connected only when getData has already recorded its address, so a
                // scan result seen before its advertising data was checked is skipped.
                if (!devices.isEmpty() || !glucoseMacs.contains(bluetoothDevice.getAddress())) {
                    return;
                }
                stopScan();
                SNDevice device = new SNDevice();
                device.mac = bluetoothDevice.getAddress();
                device.name = bluetoothDevice.getName();
                device.dataProtocolCode = SNDevice.DEVICE_WL_BLE;
                devices.add(device);
                BleConnectManager.getInstance().connectDevices(devices);
            }

            @Override
            public void getData(BluetoothDevice bluetoothDevice, byte[] data) {
                if (hasService(data, GLUCOSE_SERVICE)) {
                    glucoseMacs.add(bluetoothDevice.getAddress());
                }
            }

            @Override
            public void complete() {
            }
        });
    }

    public void stopScan() {
        BleScanner.getInstance().stopScan();
    }

    public void destory() {
        stopScan();
        if (!devices.isEmpty()) {
            // A copy is passed, so clearing devices on the next line leaves the list handed to the
            // connect manager unchanged; the empty list then lets the next scan connect again.
            BleConnectManager.getInstance().disconnectDevices(new ArrayList<>(devices));
            devices.clear();
        }
        SnReceiverManager.getInstance().release();
        isConnected = false;
    }

    /**
     * Looks through the advertisement's 16-bit service lists (AD types 0x02 and 0x03).
     */
    private static boolean hasService(byte[] scanRecord, int uuid16) {
        int i = 0;
        // Advertising data is a series of structures, each a length byte followed by that many
        // bytes beginning with the type, so two bytes must remain to read a header.
        while (scanRecord != null && i < scanRecord.length - 1) {
            int length = scanRecord[i] & 0xFF;
            // A zero length marks the end of the used part of the record.
            if (length == 0) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0x02 || type == 0x03) {
                // j+1 <= i+length keeps each UUID pair inside this structure, which spans i+1 to
                // i+length, and j+1 < scanRecord.length keeps it inside the array.
                for (int j = i + 2; j + 1 <= i + length && j + 1 < scanRecord.length; j += 2) {
                    // 16-bit UUIDs are stored low byte first: for the structure 03 03 E0 FF,
                    // length is 3 and type 3, j starts at 2, and E0 | FF << 8 gives 0xFFE0.
                    if (((scanRecord[j] & 0xFF) | (scanRecord[j + 1] & 0xFF) << 8) == uuid16) {
                        return true;
                    }
                }
            }
            // Skips the length byte plus the bytes it counts.
            i += length + 1;
        }
        return false;
    }

    private final SnCallBack mSnCallBack = new SnCallBack() {
        @Override
        public void onDeviceStateChange(SNDevice device, BoothDeviceConnectState state) {
            // State 2 posts connected once; state 0 posts a failure only after a connection was
            // reported, so a state 0 before connecting posts nothing.
            if (state.getmState() == 2 && !isConnected) {
                isConnected = true;
                post(WHAT_CONNECTED, null);
            } else if (state.getmState() == 0 && isConnected) {
                isConnected = false;
                post(WHAT_FAILED, null);
            }
        }

        @Override
        public void onDataComing(SNDevice device, BaseDetectionData data) {
            if (data == null || TextUtils.isEmpty(data.getData())) {
                return;
            }
            // A realtime record is parsed into BloodGlucoseEntity and only its GLU part is posted
            // as JSON; a record without it posts nothing.
            if (DataStatus.REALTIMESTATUS.getCode().equals(data.getCode())) {
                BloodGlucoseEntity entity = GsonUtils.toDomain(data.getData(), BloodGlucoseEntity.class);
                if (entity != null && entity.result != null && entity.result.GLU != null) {
                    post(WHAT_RESULT, GsonUtils.toJson(entity.result.GLU));
                }
            } else if (DataStatus.ERRORSTAYUS.getCode().equals(data.getCode())) {
                // The error record is parsed and posted again as JSON.
                BloodErrorEntity error = GsonUtils.toDomain(data.getData(), BloodErrorEntity.class);
                post(WHAT_ERROR, GsonUtils.toJson(error));
            }
        }

        @Override
        public void onDetectionStateChange(SNDevice device, DeviceDetectionState state) {
            if (state == null || state.getStatus() == null) {
                return;
            }
            // All other detection states post nothing.
            switch (state.getStatus()) {
                case STATE_BLOOD_SPARKLING:
                    post(WHAT_WAIT_BLOOD, null);
                    break;
                case STATE_START_TEST:
                    post(WHAT_MEASURING, null);
                    break;
                case STATE_DEVICE_ERROR:
                    post(WHAT_FAILED, null);
                    break;
                default:
                    break;
            }
        }
    };
}

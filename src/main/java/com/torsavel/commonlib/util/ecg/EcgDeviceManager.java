/*
 * Wraps a vendor single-lead ECG SDK behind a lazily created shared manager: initConfig sets up
 * and authorises the SDK, startScan collects found devices into scanDeviceList and posts each one
 * on EventBus, and connectDevice/connectNewDevice connect to a scanned device by MAC address. Only
 * a device whose connect and first startMeasure both succeed becomes connectedDevice, which the
 * later measure, disconnect and isEcgConnected calls act on. Each data packet from the device is
 * posted as a heart-rate event and, while the WebSocket is open, sent as JSON built from
 * WSDataEntity and EcgDataEntity. Every SDK call is asynchronous, so state changes happen inside
 * nested callbacks rather than on return.
 */
package com.torsavel.commonlib.util.ecg;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.elrinex.sdk.DfthSDKConfig;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.DfthSdkCallBack;
import com.elrinex.sdk.Others.Utils.Logger.LogLevel;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.permission.DfthPermissionException;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.BleScanEventObject;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.entity.ecg.EcgDataEntity;
import com.torsavel.commonlib.entity.ecg.WSDataEntity;
import com.torsavel.commonlib.util.UserUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class EcgDeviceManager {
    /**
     * Created on the first getInstance call and returned by every later one, so all callers share
     * the same scan list and connected device.
     */
    private static EcgDeviceManager manager;
    /**
     * Set only after a device has both connected and started measuring, and cleared once a
     * disconnect reports success; null means no device is in use.
     */
    private DfthSingleECGDevice connectedDevice;
    /**
     * Grows for the life of the manager: devices are added as scans report them and are never
     * removed, and connectNewDevice can only connect to a device found here.
     */
    private ArrayList<DfthSingleECGDevice> scanDeviceList = new ArrayList<>();
    /**
     * Device type tag attached to every BleScanEventObject posted from startScan, so subscribers
     * can tell ECG scan results apart.
     */
    public static final String TYPE_NAME = "device_type_ecg";
    public static String ECGFLAG = "ECG";
    public static String mUserId = "-1";

    public static EcgDeviceManager getInstance() {
        if (manager == null) {
            manager = new EcgDeviceManager();
        }
        return manager;
    }

    public void setConnectedDevice(DfthSingleECGDevice mDevice) {
        this.connectedDevice = mDevice;
    }

    public DfthSingleECGDevice getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * A device counts as connected only when its SDK state is 10 or 12, the two values the state
     * listener in connectNewDevice logs as online and measuring; any other state, or no device,
     * gives false.
     */
    public boolean isEcgConnected() {
        if (connectedDevice != null) {
            int deviceState = connectedDevice.getDeviceState();
            if (deviceState == 10 || deviceState == 12) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters here: the preference store is initialised before the config is built, the
     * config is handed to initWithConfig before getManager is used, and onInit runs before oauth.
     */
    public void initConfig(Context mContext) {
        PreferenceHandle.init(mContext);
        DfthSDKConfig config = DfthSDKConfig.getConfig(mContext,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyBluetooth",
                "MyBluetooth", //关键字
                LogLevel.FULL,
                6,
                "MyBluetooth",  //文件名
                1,
                "http://apitest.open.dfthlong.com/");//填写自己的baseUrl

        // Client credentials must be set on the config before DfthSDKManager.initWithConfig, since
        // the config is passed to the SDK at that point.
        config.setClientId("YOUR_CLIENT_ID")
                .setClientSecret("YOUR_CLIENT_SECRET");

        config.setbaseUrl("http://apitest.open.dfthlong.com/");
        //设置是否使用在线打点功能
        config.setPoint(true)
                //填写所建立的应用的 app id
                .setPointAppId("YOUR_POINT_APP_ID")
                //设置渠道 ID
                .setPointChannelId("123");
        DfthSDKManager.initWithConfig(config);

        SdkApp.SCREEN_TRANSFORM_DATA = true;
        DfthSDKManager.getManager().onInit(mContext);
        // The OAuth result is only logged; a failed authorisation does not stop scanning or
        // connecting from being called.
        DfthSDKManager.getManager().oauth(new DfthSdkCallBack() {
            @Override
            public void onInitResponse(boolean b, String s) {
                Log.e("dfth_sdk", "oauth->" + b);

            }
        });
    }


    /**
     * Each scan result is added to scanDeviceList only if its MAC address is new, but a scan event
     * is posted for every result, so subscribers may see the same device more than once.
     */
    public void startScan(Activity activity) throws DfthPermissionException {
        DfthSDKManager.getManager().getDeviceFactory()
                .getSingleEcgDevice("")
                .asyncExecute(new DfthCallBack<DfthSingleECGDevice>() {
                    @Override
                    public void onResponse(DfthResult<DfthSingleECGDevice> result) {
                        DfthSingleECGDevice mDevice = result.getReturnData();
                        // 将扫描到的设备保存在一个集合中，用于校验连接
                        if (isNotContainDevice(mDevice)) {
                            scanDeviceList.add(mDevice);
                        }
                        String info = String.format("名称:%s,地址:%s", mDevice.getDeviceName(), mDevice.getMacAddress());
                        EventBus.getDefault().post(new BleScanEventObject(mDevice.getDeviceName(), mDevice.getMacAddress(), TYPE_NAME));
                    }
                });
    }


    /**
     * With a device already connected, the switch runs as a chain: unbind its data listener, stop
     * measuring, disconnect, clear the field, then connect the new MAC. If stopMeasure or
     * disconnect reports false, the chain ends there and the new device is not connected. With no
     * connected device, the new one is connected at once.
     */
    public void connectDevice(String newMacAddress) {
        if (isEcgConnected()) {
            DfthSingleECGDevice oldDevice = connectedDevice;
            oldDevice.unBindDataListener();
            oldDevice.stopMeasure().asyncExecute(new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(DfthResult<Boolean> result) {
                    if (result.getReturnData()) {
                        Log.e("dfth_sdk", "oldDeviceStopMeasure->" + TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        // This uses oldDevice rather than the field, so it disconnects the old
                        // device whatever connectedDevice holds when the callback runs.
                        oldDevice.disconnect().asyncExecute(new DfthCallBack<Boolean>() {
                            @Override
                            public void onResponse(DfthResult<Boolean> result) {
                                if (result.getReturnData()) {
                                    Log.e("dfth_sdk", "oldDeviceDisconnect : " + TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                    setConnectedDevice(null);
                                    connectNewDevice(newMacAddress);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            Log.e("dfth_sdk", " connect :  oldDevice null->");
            setConnectedDevice(null);
            connectNewDevice(newMacAddress);
        }
    }


    /**
     * Works only for MAC addresses already collected by startScan; any other address just logs and
     * returns with no event posted. The state listener is bound before connect so that state
     * changes during connection are logged too.
     */
    private void connectNewDevice(String macAddress) {
        DfthSingleECGDevice checkedDevice = getCheckedDevice(macAddress);
        if (checkedDevice != null) {
            checkedDevice.bindStateListener(new DfthDeviceStateListener() {
                @Override
                public void onStateChange(int state) {

                    switch (state) {
                        case 101:
                            Log.e("dfth_sdk", "OLD_BLE_CONNECT： " + getEcgFlagName(checkedDevice.getMacAddress()));
                            //连接已有设备
                            break;
                        case 100:
                            //新连接
                            Log.e("dfth_sdk", "NEW_BLE_CONNECT： " + getEcgFlagName(checkedDevice.getMacAddress()));
                            break;
                        case 20:
                            //断开连接
                            Log.e("dfth_sdk", "LESS_DATA_DISCONNECT： " + getEcgFlagName(checkedDevice.getMacAddress()));
                            break;
                        case 10:
                            Log.e("dfth_sdk", "设备联机： " + getEcgFlagName(checkedDevice.getMacAddress()));
                            break;
                        case 11:
                            Log.e("dfth_sdk", "设备断开：" + getEcgFlagName(checkedDevice.getMacAddress()));
                            break;
                        case 12:
                            Log.e("dfth_sdk", "测量中：" + getEcgFlagName(checkedDevice.getMacAddress()));
                            break;
                    }
                }
            });
            // A failed connect posts WHAT_CONN_FAILD. A successful connect is followed by
            // startMeasure, and only when that also succeeds does the device become
            // connectedDevice and WHAT_CONN_SUCCESS get posted. If startMeasure fails, neither
            // event is posted and the field stays null.
            checkedDevice.connect().asyncExecute(new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(final DfthResult<Boolean> status) {
                    Log.e("dfth_sdk", "connect__status->" + status.getReturnData());
                    if (status.getReturnData()) {
                        Log.e("dfth_sdk", "newDeviceConnected : " + TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        //监听数据之前调用一次测量接口
                        checkedDevice.startMeasure(1L).asyncExecute(new DfthCallBack<Boolean>() {
                            @Override
                            public void onResponse(DfthResult<Boolean> result) {
                                if (result.getReturnData()) {
                                    setConnectedDevice(checkedDevice);
                                    BleConnEventObject baseResult = new BleConnEventObject(BleConnEventObject.WHAT_CONN_SUCCESS, null, null, Calendar.getInstance().getTimeInMillis());
                                    EventBus.getDefault().post(baseResult);
                                    // The socket is opened only when a URL has already been set on
                                    // WebSocketUtils; without one, data packets are still posted
                                    // as events but never sent.
                                    if (!TextUtils.isEmpty(WebSocketUtils.getInstance().getWebsocketUrl())) {
                                        WebSocketUtils.getInstance().initSocket();
                                    }
                                    // The MAC address and name are saved under the
                                    // "device_type_heart_rate" key rather than TYPE_NAME.
                                    BluetoothDeviceManager.getInstance().saveEcgMacAndName("device_type_heart_rate", checkedDevice.getMacAddress(), checkedDevice.getDeviceName());
                                    // The data listener is bound last, after the device is
                                    // recorded and the socket is started, so the first packets can
                                    // already be sent.
                                    checkedDevice.bindDataListener(new DfthSingleDeviceDataListener() {

                                        @Override
                                        public void onLeaderOut(boolean leaderOut) {
                                            Log.e("dfth_sdk", getEcgFlagName(checkedDevice.getMacAddress()) + " ： onLeaderOut ： " + leaderOut);

                                        }

                                        @Override
                                        public void onResultData(ECGResult resultData) {

                                        }

                                        @Override
                                        public void warnParameter(WarnParameter warnParameter) {

                                        }

                                        //开始解析ECG数据
                                        @Override
                                        public void startProcessECGResult() {
                                            Log.e("dfth_sdk", getEcgFlagName(checkedDevice.getMacAddress()) + " ： startProcessECGResult ");
                                        }

                                        @Override
                                        public void divideECGData() {
                                            Log.e("dfth_sdk", getEcgFlagName(checkedDevice.getMacAddress()) + " ： divideECGData ");

                                        }

                                        @Override
                                        public void onPaceHeartRate(int i) {

                                        }

                                        // Called for each data packet. It first posts the heart
                                        // rate as a WHAT_HDP_RESULT event, then builds the
                                        // WebSocket payload. patientID is left at its default when
                                        // no user is logged in.
                                        @Override
                                        public void onDataChanged(EcgDataTransmitted ecgDataTransmitted) {
                                            long currentTime = System.currentTimeMillis();
                                            long time = ecgDataTransmitted.getStartTime();

                                            BleConnEventObject baseResult = new BleConnEventObject(BleConnEventObject.WHAT_HDP_RESULT, null, null, Calendar.getInstance().getTimeInMillis());
                                            baseResult.setResult(String.valueOf(ecgDataTransmitted.getHeartRate()));
                                            EventBus.getDefault().post(baseResult);
                                            WSDataEntity wsDataEntity = new WSDataEntity();
                                            UserEntity user = UserUtils.getInstance().getUserEntity();
                                            if (user != null) {
                                                wsDataEntity.patientID = user.getId();
                                            }
                                            wsDataEntity.deviceMAC = getEcgFlagName(checkedDevice.getMacAddress());
                                            EcgDataEntity dataEntity = new EcgDataEntity();


                                            dataEntity.heartRate = ecgDataTransmitted.getHeartRate();
                                            dataEntity.adunit = ecgDataTransmitted.getAdunit();
                                            // The time stored is when the packet is received here,
                                            // not the packet's own start time.
                                            dataEntity.time = System.currentTimeMillis();
                                            dataEntity.chan = ecgDataTransmitted.getEcgData().chan();
                                            dataEntity.pts = ecgDataTransmitted.getEcgData().pts();

                                            ECGMeasureData measureData = ecgDataTransmitted.getEcgData();
                                            ArrayList<Short> datas = new ArrayList<>();
                                            // Copies pts samples from channel 0 only, one Short
                                            // per sample, even when chan reports more channels.
                                            for (int i = 0; i < ecgDataTransmitted.getEcgData().pts(); i++) {
                                                datas.add(measureData.getData(0, i));
                                            }
                                            dataEntity.data = datas;
                                            wsDataEntity.ECG = dataEntity;
                                            // When the socket is closed the packet is dropped, not
                                            // queued.
                                            if (WebSocketUtils.isSocketOpen()) {
                                                LogUtils.e("web_socket", "cocket: 发送消息: " + GsonUtils.toJson(wsDataEntity));
                                                WebSocketUtils.getInstance().sendMessage(GsonUtils.toJson(wsDataEntity));
                                            }
                                        }

                                        @Override
                                        public void onBatteryChanged(float i) {
                                            // The cast drops the fraction, so a reading of 87.9 is
                                            // logged as 87.
                                            int battery = (int) i;
                                            Log.e("dfth_sdk", "battery--->%d" + battery);
                                        }

                                    });
                                }
                            }
                        });
                    } else {
                        Log.e("dfth_sdk", "connect__status->" + status.getErrorMessage());
                        BleConnEventObject connectResult = new BleConnEventObject(BleConnEventObject.WHAT_CONN_FAILD, null, null, Calendar.getInstance().getTimeInMillis());
                        EventBus.getDefault().post(connectResult);
                    }
                }
            });
        } else {
            Log.e("dfth_sdk", "checked mDevice is null->");

        }
    }

    //生成ecg标识
    public static String getEcgFlagName(String addres) {
        // Builds a short display id from the last six hex digits of a MAC address. For example,
        // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", then "DDEEFF", then 14544639, which is cut
        // to "544639", giving "ECG_544639". A short address such as "1A2B" gives "ECG_6699".
        if (TextUtils.isEmpty(addres)) {
            return "ECG_";
        }
        addres = addres.replace(":", "").replace(" ", "");
        if (addres.length() > 6) {
            addres = addres.substring(addres.length() - 6, addres.length());
        }
        // The remaining text is parsed as base 16, so any non-hex character left after removing
        // colons and spaces makes parseInt throw NumberFormatException.
        int i = Integer.parseInt(addres, 16);
        String result = String.valueOf(i);
        // Six hex digits can give up to eight decimal digits (0xFFFFFF is 16777215), so only the
        // last six are kept.
        if (result.length() > 6) {
            result = result.substring(result.length() - 6, result.length());
        }
        String name = "ECG_" + result;

        return name;
    }

    //重新测量
    public void startMeasure() {
        // Acts on connectedDevice only, so after a failed connect or a completed disconnect this
        // just logs; the result is logged, not posted as an event.
        if (connectedDevice != null) {
            connectedDevice.startMeasure(1L).asyncExecute(new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(DfthResult<Boolean> result) {
                    if (result.getReturnData()) {
                        Log.e("dfth_sdk", "start measure success : " + TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                    } else {
                        Log.e("dfth_sdk", "start measure failed: " + result.getErrorMessage());
                    }
                }
            });
        } else {
            Log.e("dfth_sdk", "measure mDevice null->" + connectedDevice);
        }
    }

    //停止测量
    public void stopMeasure() {

        // Stops measuring but keeps the connection and the data listener, so startMeasure can
        // resume on the same device.
        if (connectedDevice != null) {
            connectedDevice.stopMeasure().asyncExecute(new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(DfthResult<Boolean> result) {
                    if (result.getReturnData()) {
                        Log.e("dfth_sdk", "stop measure success : " + TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                    } else {
                        Log.e("dfth_sdk", "stop measure failed: " + result.getErrorMessage());
                    }
                }
            });
        } else {
            Log.e("dfth_sdk", "stop measure mDevice null->" + connectedDevice);
        }
    }

    //断开设备
    public void disconnectDevice() {
        //判断是否有ecg 连接设备，如果有-断开连接
        if (connectedDevice != null) {
            // The data listener is unbound first so that no more packets are posted or sent while
            // stopMeasure and disconnect are pending.
            connectedDevice.unBindDataListener();
            connectedDevice.stopMeasure().asyncExecute(new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(DfthResult<Boolean> stopMeasureResult) {
                    // disconnect is attempted only after stopMeasure reports success. The field is
                    // cleared only when disconnect also reports success, so on any failure
                    // connectedDevice still holds the device.
                    if (stopMeasureResult.getReturnData()) {
                        connectedDevice.disconnect().asyncExecute(new DfthCallBack<Boolean>() {
                            @Override
                            public void onResponse(DfthResult<Boolean> stopConnectResult) {
                                Log.e("dfth_sdk", "deviceDisconnect->" + stopConnectResult.getReturnData());
                                if (stopConnectResult.getReturnData()) {
                                    setConnectedDevice(null);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            Log.e("dfth_sdk", "disconnect mDevice null->" + connectedDevice);
        }
    }

    /**
     * Closes the WebSocket before tearing down the SDK; connectedDevice and scanDeviceList are
     * left as they are.
     */
    public void onDestory() {
        WebSocketUtils.getInstance().closeSocket();
        DfthSDKManager.getManager().onDestory();
    }


    /**
     * Returns true for an empty list or a null device. Otherwise a device counts as already
     * present only when both MACs are non-empty and exactly equal, so devices with no MAC are
     * never treated as duplicates.
     */
    private boolean isNotContainDevice(DfthSingleECGDevice mDevice) {

        if (ListUtils.isEmpty(scanDeviceList)) {
            return true;
        }

        if (mDevice == null) {
            return true;
        }

        for (DfthSingleECGDevice device : scanDeviceList) {
            if (!TextUtils.isEmpty(device.getMacAddress()) && !TextUtils.isEmpty(mDevice.getMacAddress())) {
                if (device.getMacAddress().equals(mDevice.getMacAddress())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the first scanned device whose MAC matches exactly, including case. An empty or null
     * address, or one never seen in a scan, gives null.
     */
    private DfthSingleECGDevice getCheckedDevice(String macAddress) {
        if (!TextUtils.isEmpty(macAddress)) {

            for (DfthSingleECGDevice device : scanDeviceList) {
                if (!TextUtils.isEmpty(device.getMacAddress())) {

                    if (macAddress.equals(device.getMacAddress())) {
                        return device;
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Carries device events from the SDK's senders to one app-supplied SnCallBack through local
 * broadcasts. The three static send methods pack an SNDevice and a status or data payload into an
 * Intent whose action names the event, and onReceive unpacks it by the same action strings and
 * extra keys. Nothing reaches the callback unless AuthUtils reports valid auth, a callback is set
 * and the device extra is present. Data events are handed to HttpUtils for upload before the
 * callback runs. Connection states are also recorded in the shared
 * MulticriteriaSDKManager.stateHashMap, keyed by MAC.
 */
package com.dortano.multicriteriasdk.msg;

import device.ble.SdkConfig;
import app.device.util.CaesarCipher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.network.HttpUtils;
import com.dortano.multicriteriasdk.utils.LogUtils;

public class SnDeviceReceiver extends BroadcastReceiver {
    public static final String LOG_TAG = "SnDeviceReceiver";

    /**
     * Receives every event; while it is null, onReceive logs and drops each broadcast. It is set
     * through setCallBack and cleared by clearCallBack.
     */
    public SnCallBack callBack;

    public void setCallBack(SnCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //鉴权不过不进行结果返回
        if (!AuthUtils.isAuthValid()) {
            LogUtils.d(LOG_TAG, "未通过鉴权，无法获取连接数据");
            return;
        }
        LogUtils.d(LOG_TAG, "onReceive: " + action);
        if (callBack == null) {
            LogUtils.d(LOG_TAG, "no snCallBask impl");
            return;
        }
        // Every action carries the device under "device_type", and a broadcast without it is
        // dropped before the action is checked, so a sendDeviceData call with a null device
        // reaches no callback.
        SNDevice snDevice = (SNDevice) intent.getSerializableExtra("device_type");
        if (snDevice == null) {
            return;
        }
        if ("sn_action_device_connect_status".equals(action)) {//设备状态
            LogUtils.d(LOG_TAG, "onReceive: snDevice=" + snDevice.toString());
            BoothDeviceConnectState snButtonState
                    = intent.getParcelableExtra("device_status");
            // The callback runs before stateHashMap is updated, so a lookup from inside
            // onDeviceStateChange still returns the previous state for this MAC.
            callBack.onDeviceStateChange(snDevice, snButtonState);
            MulticriteriaSDKManager.stateHashMap.put(snDevice.getMac(), snButtonState);
        } else if ("sn_action_device_data".equals(action)) {//设备数据
            LogUtils.d(LOG_TAG, "onReceive: snDevice=" + snDevice.toString());
            BaseDetectionData snDeviceData = intent.getParcelableExtra("device_data");
            String originalData = intent.getStringExtra("device_original_data");

            //上传检测记录
            try {
                //以 K 开头时先对密钥做一次位移处理
                if (SdkConfig.sessionKey.startsWith("K")) {
                    // The shifted result replaces SdkConfig.sessionKey itself, so
                    // HttpUtils.startAuth and every other reader of that field see the changed
                    // value.
                    SdkConfig.sessionKey = CaesarCipher.shift(SdkConfig.sessionKey, 2);
                }

                if (originalData != null && !TextUtils.isEmpty(originalData)) {
                    HttpUtils.uploadDetectionResult(snDevice, snDeviceData, originalData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(LOG_TAG, e.getMessage());
            }

            // Runs whether or not the upload was attempted or threw, because the try block above
            // catches every Exception.
            callBack.onDataComing(snDevice, snDeviceData);
        } else if ("sn_action_device_detection_status".equals(action)) {//测量状态
            DeviceDetectionState info = intent.getParcelableExtra("device_detection_status");
            callBack.onDetectionStateChange(snDevice, info);
        }
    }

    public void clearCallBack() {
        this.callBack = null;
    }

    /**
     * A null snData or originalData is still broadcast; the upload step in onReceive needs a
     * non-empty originalData.
     */
    public static void sendDeviceData(Context context, SNDevice snDevice, String originalData, BaseDetectionData snData) {
        Intent intent = new Intent("sn_action_device_data");
        intent.putExtra("device_type", snDevice);
        intent.putExtra("device_data", snData);
        intent.putExtra("device_original_data", originalData);
        // LocalBroadcastManager delivers only inside this process and only to receivers registered
        // through it, so this receiver has to be registered there for these action strings.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A null device returns without broadcasting; a null state is still sent and reaches the
     * callback as null.
     */
    public static void sendConnectState(Context context, SNDevice snDevice, BoothDeviceConnectState snGatt) {
        if (snDevice == null) {
            return;
        }
        Intent intent = new Intent("sn_action_device_connect_status");
        intent.putExtra("device_type", snDevice);
        intent.putExtra("device_status", snGatt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendDetectionState(Context context, SNDevice snDevice, DeviceDetectionState info) {
        if (snDevice == null) {
            return;
        }
        Intent intent = new Intent("sn_action_device_detection_status");
        intent.putExtra("device_type", snDevice);
        intent.putExtra("device_detection_status", info);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

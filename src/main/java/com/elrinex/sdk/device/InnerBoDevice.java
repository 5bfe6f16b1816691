/*
 * Blood-oxygen device. connect runs a BLE connect action, keeps the resulting handle, and
 * registers this object as both the handle's data listener and its state listener. Incoming BoData
 * is forwarded to the app listener on the main thread and is also fed into BoDataProcessAction
 * together with the current BoResult. That BoResult is started fresh by each connect. It is
 * finalised when the state turns to 11 (not connected), and onResultData then reports it to the
 * app listener.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.BoDataProcessAction;
import com.elrinex.sdk.bluetooth.connect.BleBoConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.BoParamConfig;
import com.elrinex.sdk.model.DeviceParamsConfig;
import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;

/**
 * 血氧设备
 */

public class InnerBoDevice extends InnerDfthDevice<DfthBoDeviceDataListener> implements DfthDeviceStateListener, DfthBoDeviceDataListener {

    /**
     * Current measurement result; null until the first connect, then replaced by doConnectSuccess
     * on each connect.
     */
    private BoResult mResult;

    private BoParamConfig mConfig;

    public InnerBoDevice(BluetoothDevice device, ScanDeviceInfo info) {
        super(device, info);
        // Parameters are keyed by the MAC address taken from the scan info.
        mConfig = new BoParamConfig(info.getMacAddress());
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                return new DfthResult<Boolean>(true);
            }
        };
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                return new DfthResult<Boolean>(true);
            }
        };
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                return new DfthResult<Boolean>(true);
            }
        };
    }

    @Override
    public DfthCall<Boolean> connect() {
        // 11: 未连接
        if (mState != 11)
            return createCallByErrorMessage(false, "设备已连接");


        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                BleBoConnectAction action = new BleBoConnectAction(InnerBoDevice.this, getDeviceType());
                mCancell = action;
                final DfthResult result = DispatchUtils.perfromSyncAction(action);
                mHandle = (DeviceActionHandle) result.getReturnData();
                // If the call was cancelled while connecting, any handle obtained is disconnected
                // and destroyed so no link stays open, and the cancel result is returned instead.
                if (isCancelled()) {
                    if (mHandle != null) {
                        mHandle.disconnect();
                        mHandle.destory();
                        mHandle = null;
                    }
                    return cancelResult();
                }

                final String errorMessage = result.getErrorMessage();

                if (mHandle != null) {
                    // On success the config gets the device type, this object is bound for data
                    // and state changes, and only then is the state set to 10.
                    getConfig().setDeviceType(getDeviceType());
                    innerBindDataListener();
                    mHandle.bindStateChange(InnerBoDevice.this);
                    // 10: 已连接
                    onStateChange(10);
                }
                // Runs whether or not a handle was obtained.
                doConnectSuccess();
                DfthResult<Boolean> result1 = new DfthResult<>(mHandle != null, errorMessage);
                result1.setErrorCode(0);
                return result1;
            }
        };
    }

    /**
     * Flushes any previous result through BoDataProcessAction with no new data, then starts a new
     * BoResult stamped with the current time.
     */
    private void doConnectSuccess() {
        if (mResult != null)
            new BoDataProcessAction(mConfig, null, mResult, this).run();

        mResult = new BoResult();
        mResult.setMeasureStartTime(System.currentTimeMillis());
    }

    @Override
    protected void innerBindDataListener() {
        if (mHandle != null)
            mHandle.bindDataChange(this);
    }

    @Override
    protected DeviceParamsConfig getConfig() {
        return mConfig;
    }

    @Override
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public DeviceActionHandle getHandle() {
        return mHandle;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getDeviceName() {
        return mDevice.getName();
    }

    @Override
    public String getMacAddress() {
        return mDevice.getAddress();
    }

    @Override
    public void onBatteryChanged(float power) {

    }

    @Override
    public void onDataChanged(BoData data) {
        // The listener is notified on the main thread, while the processing below runs at once on
        // the calling thread.
        DispatchUtils.performMainThread(new DispatchTask<BoData>(data) {
            @Override
            public void accept(BoData data) throws Exception {
                if (mDeviceDataListener != null)
                    mDeviceDataListener.onDataChanged(data);
            }
        });
        new BoDataProcessAction(mConfig, data, mResult, this).run();
    }

    @Override
    public void onResultData(BoResult result) {
        // Works on the stored mResult: it is processed with null data and then handed to the app
        // listener on the main thread.
        new BoDataProcessAction(mConfig, null, mResult, this).run();
        DispatchUtils.performMainThread(new DispatchTask<BoData>() {
            @Override
            public void accept(BoData data) throws Exception {
                // mResult is read when the main-thread task runs, not when the task is posted.
                if (mDeviceDataListener != null)
                    mDeviceDataListener.onResultData(mResult);
            }
        });
    }

    @Override
    public void onStateChange(int state) {
        // The superclass handles the state first; moving to 11 then finalises and reports the
        // current result.
        super.onStateChange(state);
        // 11: 未连接
        if (state == 11) {
            onResultData(mResult);
        }
    }

    @Override
    public DfthCall<String> queryVersion() {
        return new SimpleDfthCall<String>() {
            @Override
            public DfthResult<String> execute() {
                // Returns a fixed version string without talking to the device.
                return new DfthResult<String>("V1.0.0");
            }
        };
    }
}

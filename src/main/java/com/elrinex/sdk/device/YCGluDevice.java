/*
 * Drives a BLE glucose meter. Connect and disconnect are deferred calls that set or clear the
 * handle and report states 10 and 11, while start, stop and version answer at once without asking
 * the meter. Once connected, the handle sends readings to this object, which stamps, saves, shows
 * and uploads each one for the user's listener.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.bluetooth.BluetoothDisconnectAction;
import com.elrinex.sdk.bluetooth.connect.BleBoConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.DeviceParamsConfig;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UploadGluDataResponse;

/**
 * 血糖仪: the meter measures by itself and sends each reading over BLE; a reading is stamped with
 * the member and the meter, stored, handed to the listener and uploaded.
 */
public class YCGluDevice extends InnerDfthDevice<YCDeviceDataListener> implements DfthDevice<YCDeviceDataListener, DeviceParamsConfig>, YCDeviceDataListener {
    /**
     * Keyed by the meter's address; its device type is filled in on each successful connect.
     */
    private final DeviceParamsConfig mConfig;

    public YCGluDevice(BluetoothDevice device, ScanDeviceInfo info) {
        super(device, info);
        mConfig = new DeviceParamsConfig(device.getAddress());
    }

    @Override
    public DfthCall<Boolean> connect() {
        // Only a disconnected device (11) may connect; in any other state the call fails at once.
        if (mState != 11) {
            return createCallByErrorMessage(false, "设备已连接");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                BleBoConnectAction action = new BleBoConnectAction(YCGluDevice.this, getDeviceType());
                // Set before the blocking action, so cancelling this call can reach the action
                // while it runs.
                mCancell = action;
                DfthResult<DeviceActionHandle> result = DispatchUtils.perfromSyncAction(action);
                mHandle = result.getReturnData();
                // Checked after the action returns: a cancel that arrived in the meantime tears
                // down any handle just opened, so no link is left behind a cancelled result.
                if (isCancelled()) {
                    if (mHandle != null) {
                        mHandle.disconnect();
                        mHandle.destory();
                        mHandle = null;
                    }
                    return cancelResult();
                }
                if (mHandle != null) {
                    // Listeners are bound before state 10 is reported, so readings are already
                    // routed when a state listener reacts.
                    getConfig().setDeviceType(getDeviceType());
                    innerBindDataListener();
                    mHandle.bindStateChange(YCGluDevice.this);
                    onStateChange(10);
                }
                // Success means a handle was obtained; the action's error message is passed on
                // either way.
                return new DfthResult<>(mHandle != null, result.getErrorMessage());
            }
        };
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        if (mState == 11) {
            return createCallByErrorMessage(false, "设备未连接");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                DfthResult<Boolean> result = DispatchUtils.perfromSyncAction(new BluetoothDisconnectAction(mHandle));
                // Any state but 11 gets this far, measuring included. Only a true result clears
                // the handle and reports 11; on failure both stay, so a retry uses the same
                // handle.
                if (result.getReturnData()) {
                    mHandle = null;
                    onStateChange(11);
                }
                return result;
            }
        };
    }

    /**
     * The meter starts a measurement itself when a strip goes in.
     */
    @Override
    public DfthCall<Boolean> startMeasure() {
        // Answers true without contacting the meter, and stopMeasure does the same.
        return createCallByErrorMessage(true, "");
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        return createCallByErrorMessage(true, "");
    }

    @Override
    public DfthCall<String> queryDeviceVersion() {
        return createCallByErrorMessage("V1.0.0", "");
    }

    @Override
    protected DeviceParamsConfig getConfig() {
        return mConfig;
    }

    @Override
    public DeviceParamsConfig getParamsConfig() {
        return mConfig;
    }

    /**
     * Binds this object, not the user's listener, so every reading passes through onDataChanged
     * first; does nothing while unconnected.
     */
    @Override
    protected void innerBindDataListener() {
        if (mHandle != null) {
            mHandle.bindDataChange(this);
        }
    }

    @Override
    public void onDestory() {
        // Closes and frees the handle but reports no state change.
        if (mHandle != null) {
            mHandle.disconnect();
            mHandle.destory();
        }
        mHandle = null;
    }

    @Override
    public void onDataChanged(final GluResult result) {
        // Stamps and saves the reading first, so it is kept locally even if the upload later
        // fails.
        result.setUserId(mUserId);
        result.setMacAddress(getMacAddress());
        result.setTimeZone(TimeUtils.getTimeZone());
        DfthSDKManager.getManager().getDatabase().saveGluData(result);
        // The user's data listener is called on the main thread, with the reading carried by the
        // task.
        DispatchUtils.performMainThread(new DispatchTask<GluResult>(result) {
            @Override
            public void accept(GluResult data) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onDataChanged(data);
                }
            }
        });
        DfthSDKManager.getManager().getDfthService().uploadGluData(result)
                .asyncExecute(new DfthServiceCallBack<UploadGluDataResponse>() {
                    @Override
                    public void onResponse(DfthServiceResult<UploadGluDataResponse> serviceResult) {
                        // A result of 0 with data counts as uploaded: the server id and the upload
                        // flag are set, and the reading is saved again.
                        if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                            result.setEid(serviceResult.mData.id);
                            result.setIsUpload(1);
                            DfthSDKManager.getManager().getDatabase().saveGluData(result);
                        } else {
                            Logger.e("Glu Result Not Upload");
                        }
                        // Called after every upload attempt, whether it succeeded or not.
                        if (mDeviceDataListener != null) {
                            mDeviceDataListener.onResultData(result);
                        }
                    }
                });
    }

    @Override
    public void onResultData(GluResult result) {
        // Readings from either callback take the same path; the user listener's onResultData
        // belongs to another object, so this does not loop.
        onDataChanged(result);
    }

    @Override
    public void onBatteryChanged(float battery) {
        // Forwarded on the thread the handle calls from, without the main-thread hop used for
        // readings.
        if (mDeviceDataListener != null) {
            mDeviceDataListener.onBatteryChanged(battery);
        }
    }
}

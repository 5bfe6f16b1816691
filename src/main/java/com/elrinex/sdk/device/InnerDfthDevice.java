/*
 * Base for a Bluetooth device that moves from idle to a connected, configured state through one
 * cancellable connect call. connect picks a connect action from the device type and address and
 * runs it synchronously to get a DeviceActionHandle. On that handle it binds listeners, performs a
 * handshake, syncs time for type 6, fills in the software version, queries the store plan and
 * sends an LED command. mHandle and mState are shared by every call, and each command action is
 * built on the current handle, so connect must succeed before other commands. State changes are
 * stored, then forwarded to the state listener on the main thread.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.bluetooth.Bluetooth2_0ConnectAction;
import com.elrinex.sdk.bluetooth.Bluetooth4_0ConnectAction;
import com.elrinex.sdk.bluetooth.BluetoothConnectAction;
import com.elrinex.sdk.bluetooth.BluetoothSyncAction;
import com.elrinex.sdk.bluetooth.CommandAction;
import com.elrinex.sdk.bluetooth.ECGCloseLedAction;
import com.elrinex.sdk.bluetooth.ECGOpenLedAction;
import com.elrinex.sdk.bluetooth.HandShockAction;
import com.elrinex.sdk.bluetooth.QueryVersionAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.DeviceParamsConfig;

/**
 * Subclasses supply the config, the data-listener wiring, and the measure and disconnect calls; T
 * is the listener type each subclass delivers data to.
 */
public abstract class InnerDfthDevice<T extends DfthDeviceDataListener> implements DfthDeviceStateListener {

    protected ScanDeviceInfo mDeviceInfo;

    protected DfthDeviceStateListener mDeviceStateListener;

    protected T mDeviceDataListener;

    protected BluetoothDevice mDevice;

    protected DeviceActionHandle mHandle;

    /**
     * Starts at 11, the value getDeviceState falls back to whenever no handle exists; connect only
     * proceeds from 11 and sets 10 after the handshake (and the sync, where needed) succeeds.
     */
    protected int mState = 11;

    /**
     * Holds "-1" until bindUserId or setUserId replaces it.
     */
    protected String mUserId = "-1";

    public void bindDataListener(T listener) {
        this.mDeviceDataListener = listener;
    }

    public void bindStateListener(DfthDeviceStateListener listener) {
        this.mDeviceStateListener = listener;
    }

    public void unBindDataListener() {
        mDeviceDataListener = null;

    }

    /**
     * Unlike setUserId, this also pushes the id to the SDK manager's network component.
     */
    public void bindUserId(String userId) {
        this.mUserId = userId;
        DfthSDKManager.getManager().getDfthNetwork().setUserId(userId);
    }

    public InnerDfthDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        this.mDevice = device;
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * Returns a deferred call: the state check happens now, but the Bluetooth work happens only
     * when the call executes. If mState is not 11, the call just yields false with an error
     * message.
     */
    public DfthCall<Boolean> connect() {
        if (mState != 11) {
            return createCallByErrorMessage(false, "设备已连接");
        }
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {

                BluetoothConnectAction action = createAction(mDevice, mDeviceInfo.getDeviceType());
                // Keeps the running connect action in the call's cancel slot.
                mCancell = action;

                DfthResult<DeviceActionHandle> handleDfthResult = DispatchUtils.perfromSyncAction(action);
                mHandle = handleDfthResult.getReturnData();

                // A cancel during the socket connect wins even if a handle was obtained: the
                // handle is torn down and cleared, so mHandle never points to an abandoned link.
                if (isCancelled()) {
                    if (mHandle != null) {
                        mHandle.disconnect();
                        mHandle.destory();
                        mHandle = null;
                    }
                    return cancelResult();
                }

                String errorMessage = handleDfthResult.getErrorMessage();
                int errorCode;

                if (mHandle != null) {
                    Log.e("dfth_sdk", "创建socket成功");
                    // Config type and listeners are set up on the fresh handle before the
                    // handshake runs.
                    getConfig().setDeviceType(getDeviceType());
                    innerBindDataListener();
                    mHandle.bindStateChange(InnerDfthDevice.this);

                    // Runs synchronously on the new handle; a second cancel check follows because
                    // the handshake takes time.
                    DfthResult<Boolean> shockResult = handShock();

                    if (isCancelled()) {
                        mHandle.disconnect();
                        mHandle.destory();
                        mHandle = null;
                        return cancelResult();
                    }

                    Boolean isHandleShock = shockResult.getReturnData();

                    if (isHandleShock) {
                        Log.e("dfth_sdk", "握手成功");
                        // Only device type 6 needs a clock sync after the handshake. A failed sync
                        // tears the handle down just like a failed handshake, and a cancelled call
                        // then reports error code 1000000 instead of 0.
                        if (getDeviceType() == 6) {
                            DfthResult<Boolean> syncTimeResult = syncTime().syncExecute();
                            if (!syncTimeResult.getReturnData()) {
                                errorCode = 0;
                                if (isCancelled()) {
                                    errorCode = 1000000;
                                }
                                mHandle.disconnect();
                                mHandle.destory();
                                mHandle = null;
                                errorMessage = syncTimeResult.getErrorMessage();
                            } else {
                                errorCode = 0;
                                // 10 is set only after every step up to this point has passed; the
                                // version, store plan and LED steps below run afterwards.
                                onStateChange(10);
                            }
                        } else {
                            errorCode = 0;
                            onStateChange(10);
                        }
                    } else {
                        errorCode = 0;
                        if (isCancelled()) {
                            errorCode = 1000000;
                        }
                        Log.e("dfth_sdk", "握手失败");
                        mHandle.disconnect();
                        mHandle.destory();
                        mHandle = null;
                        errorMessage = shockResult.getErrorMessage();
                    }

                } else {
                    Log.e("dfth_sdk", "创建Socket失败");
                    errorCode = 0;
                }

                // The version is filled in only while the config has none: twelve-lead devices get
                // a fixed "v1.0.0", others ask the device, and a null reply leaves the version
                // empty.
                if (mHandle != null && getConfig() != null && TextUtils.isEmpty(getConfig().getSoftVersion())) {
                    if (InnerDfthDevice.this instanceof InnerDfthTwelveECGDevice) {
                        getConfig().setSoftVersion("v1.0.0");
                    } else {
                        DfthResult<String> sdkVersionResult = queryVersion().syncExecute();
                        if (sdkVersionResult.getReturnData() != null) {
                            getConfig().setSoftVersion(sdkVersionResult.getReturnData());
                        }
                    }
                }

                if (mHandle != null) {
                    // Hook for subclasses; the returned value is ignored here.
                    queryStorePlan();
                }

                // Sends the LED command only for software versions the support table accepts.
                // SdkApp.LED_TYPE 0 opens the LED and any other value closes it; the command's
                // result is not checked.
                if (mHandle != null && getConfig() != null && SupportedDevice.supportLEDControl(getConfig().getSoftVersion())) {
                    CommandAction ledAction;
                    if (SdkApp.LED_TYPE == 0) {
                        ledAction = new ECGOpenLedAction(mHandle);
                    } else {
                        ledAction = new ECGCloseLedAction(mHandle);
                    }
                    createCallByAction(ledAction).syncExecute();
                }

                // Success depends only on whether a handle survived. For example, handshake and
                // sync succeed gives (true, the connect action's message, 0); a failed handshake
                // gives (false, the handshake message, 0, or 1000000 if cancelled).
                DfthResult<Boolean> result = new DfthResult<Boolean>(mHandle != null, errorMessage);
                result.setErrorCode(errorCode);
                return result;
            }
        };
    }

    protected boolean queryStorePlan() {
        return true;
    }

    public abstract DfthCall<Boolean> disconnect();


    protected abstract DeviceParamsConfig getConfig();

    protected abstract void innerBindDataListener();

    public DfthCall<String> queryVersion() {
        QueryVersionAction action = new QueryVersionAction(mHandle);
        return createCallByAction(action);
    }


    /**
     * Builds the handshake on the current mHandle and runs it synchronously; subclasses may
     * override it.
     */
    protected DfthResult<Boolean> handShock() {

        HandShockAction action = new HandShockAction(mHandle);
        DfthCall<Boolean> call = createCallByAction(action);
        return call.syncExecute();
    }

    private DfthCall<Boolean> syncTime() {
        BluetoothSyncAction action = new BluetoothSyncAction(mHandle);
        DfthCall<Boolean> call = createCallByAction(action);
        return call;
    }

    /**
     * Wraps any action in a deferred call. The action runs synchronously through DispatchUtils
     * when the call executes, on whichever handle it was constructed with.
     */
    protected <T> DfthCall<T> createCallByAction(final Action<?, T> action) {
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                return DispatchUtils.perfromSyncAction(action);
            }
        };
    }

    /**
     * A call that does no I/O and just returns the given value and message, used for early
     * rejections such as connecting twice.
     */
    protected <T> DfthCall<T> createCallByErrorMessage(final T t, final String errorMessage) {
        return new SimpleDfthCall<T>() {
            @Override
            public DfthResult<T> execute() {
                return new DfthResult<T>(t, errorMessage);
            }
        };
    }


    /**
     * The state is stored at once on the calling thread, but listener delivery is posted to the
     * main thread, so listeners may see it later than getDeviceState does.
     */
    @Override
    public void onStateChange(int state) {
        this.mState = state;
        if (mDeviceStateListener != null) {
            DispatchUtils.performMainThread(new DispatchTask<Integer>(state) {
                @Override
                public void accept(Integer state) throws Exception {
                    mDeviceStateListener.onStateChange(state);
                }
            });
        }
    }

    public abstract DfthCall<Boolean> startMeasure();

    public abstract DfthCall<Boolean> stopMeasure();

    public T getDeviceDataListener() {
        return mDeviceDataListener;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public DeviceActionHandle getHandle() {
        return mHandle;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getDeviceName() {
        return mDevice.getName();
    }

    public String getMacAddress() {
        return mDevice.getAddress();
    }

    /**
     * Reading the state also corrects it. With no handle it forces 11 and notifies the listener
     * even if 11 was already set, so each poll while disconnected may fire a listener callback.
     */
    public int getDeviceState() {
        if (mHandle == null) {
            onStateChange(11);
        }
        return mState;
    }

    public int getDeviceType() {
        return mDeviceInfo.getDeviceType();
    }

    /**
     * Picks the connect variant from the support table: btType 1 uses the 2.0 action, and every
     * other value uses the 4.0 action.
     */
    public BluetoothConnectAction createAction(BluetoothDevice device, int deviceType) {
        int btType = SupportedDevice.getDeviceBtType(device.getAddress(), deviceType);
        if (btType == 1) {
            return new Bluetooth2_0ConnectAction(this, deviceType);
        }
        return new Bluetooth4_0ConnectAction(this, deviceType);
    }

    /**
     * Replaces the device used by the next connect and by the name and address getters; an
     * existing handle is left as it is.
     */
    public void setBluetoothDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    public ScanDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }
}

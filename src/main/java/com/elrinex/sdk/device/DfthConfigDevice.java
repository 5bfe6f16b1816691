/*
 * Wraps a Bluetooth device used for configuration. connect obtains a ConfigDeviceActionHandle
 * through BluetoothConfigConnectAction, and the query, download, shell and LED operations each run
 * a synchronous action against that handle. Each of these operations is returned as a
 * SimpleDfthCall, so nothing happens until the call's execute runs. mState and mHandle are shared
 * by all of them: connect sets both, disconnect clears both, and the operations use whichever
 * handle is current, so connect should succeed before they are used.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.BluetoothConfigConnectAction;
import com.elrinex.sdk.bluetooth.config.CheckLedAction;
import com.elrinex.sdk.bluetooth.config.DownloadConfigAction;
import com.elrinex.sdk.bluetooth.config.ExecShellAction;
import com.elrinex.sdk.bluetooth.config.TransQueryConfigAction;
import com.elrinex.sdk.config.RemoteTransDeviceConfig;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.ConfigDeviceActionHandle;
import com.elrinex.sdk.listener.DfthConfigDeviceListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

public class DfthConfigDevice implements DfthDeviceStateListener {

    private final BluetoothDevice mDevice;

    // 10: 已连接, 11: 未连接
    private int mState = 11;

    /**
     * Non-null only after a successful connect; set back to null on a failed connect or on
     * disconnect.
     */
    private ConfigDeviceActionHandle mHandle;

    public DfthConfigDevice(BluetoothDevice device) {
        mDevice = device;
    }

    /**
     * 连接设备
     */
    public DfthCall<Boolean> connect() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // When already connected, returns success at once without starting another
                // connection attempt.
                if (mState == 10) {
                    return new DfthResult<>(true, "");
                }
                // The device itself is handed to the action; the action's return data, when
                // present, is the handle.
                DfthResult result = DispatchUtils.perfromSyncAction(new BluetoothConfigConnectAction(DfthConfigDevice.this));
                if (result.getReturnData() != null) {
                    mHandle = (ConfigDeviceActionHandle) result.getReturnData();
                    onStateChange(10);
                } else {
                    mHandle = null;
                }
                // Success is judged only by whether a handle was obtained; the action's error
                // message is passed through either way.
                return new DfthResult<Boolean>(mHandle != null, result.getErrorMessage());
            }
        };
    }

    /**
     * 断开连接
     */
    public DfthCall<Boolean> disconnect() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                // Always reports success, and the state returns to 11 even when no handle existed.
                if (mHandle != null)
                    mHandle.disconnect();
                mState = 11;
                mHandle = null;
                return new DfthResult<Boolean>(true, "");
            }
        };
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    @Override
    public void onStateChange(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * 查询中转设备配置
     */
    public DfthCall<RemoteTransDeviceConfig> queryConfig() {
        return new SimpleDfthCall<RemoteTransDeviceConfig>() {
            @Override
            public DfthResult<RemoteTransDeviceConfig> execute() {

                return DispatchUtils.perfromSyncAction(new TransQueryConfigAction(mHandle));
            }
        };
    }

    /**
     * 下载设备配置
     */
    public DfthCall<String> downloadConfig(final RemoteTransDeviceConfig config) {
        return new SimpleDfthCall<String>() {
            @Override
            public DfthResult<String> execute() {
                return DispatchUtils.perfromSyncAction(new DownloadConfigAction(config, mHandle));
            }
        };
    }

    /**
     * 执行shell命令
     */
    public DfthCall<String> execShell(final String shellContent) {
        return new SimpleDfthCall<String>() {
            @Override
            public DfthResult<String> execute() {
                return DispatchUtils.perfromSyncAction(new ExecShellAction(shellContent, mHandle));
            }
        };
    }

    /**
     * 检查LED灯
     */
    public DfthCall<Boolean> checkLed() {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute() {
                return DispatchUtils.perfromSyncAction(new CheckLedAction(mHandle));
            }
        };
    }

    /**
     * Binding only reaches a handle that exists now. A listener bound before connect is not kept,
     * and it is not applied when connect later succeeds.
     */
    public void bindListener(DfthConfigDeviceListener listener) {
        //用来获取中转设备数据
        if (mHandle != null)
            mHandle.bindDataChange(listener);
    }
}

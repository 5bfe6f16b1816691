/*
 * Runs as a background task whose work step logs the scale and returns the registration failure
 * status, after which the status's code and message go to the callback.
 */
package com.qn.device.out;

import com.dravanex.qnble.utils.QNLogUtils;
import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNResultCallback;

import java.util.List;

import core.AsyncTaskBase;

/**
 * Registers a Wi-Fi scale (app id, MAC, model) with the scale maker's server. The code names no
 * such server, so the registration can't be made and fails with ERROR_REGISTER_DEVICE, and no
 * MAC is added to the list of registered scales.
 */
public class WiFiDeviceRegisterTask extends AsyncTaskBase<String, Integer, CheckStatus, QNBleApi> {
    private final QNResultCallback callback;

    public WiFiDeviceRegisterTask(QNBleApi api, QNResultCallback callback, List<String> registeredMacs) {
        super(api);
        this.callback = callback;
    }

    @Override
    protected CheckStatus doInBackground(QNBleApi api, String... params) {
        // Needs at least two params; the second is only written to the log.
        QNLogUtils.error("WiFiDeviceRegisterTask", "no registration server is known for " + params[1]);
        return CheckStatus.ERROR_REGISTER_DEVICE;
    }

    @Override
    protected void onPostExecute(QNBleApi api, CheckStatus status) {
        // Passes the code and message of the returned status on to the callback.
        callback.onResult(status.getCode(), status.getMsg());
    }
}

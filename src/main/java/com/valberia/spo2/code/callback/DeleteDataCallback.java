/*
 * Result of spo2 ValberiaSdk.deleteData: onSuccess, or onFail with a code.
 */
package com.valberia.spo2.code.callback;

public interface DeleteDataCallback extends CommunicateFailCallback {
    void onSuccess();
}

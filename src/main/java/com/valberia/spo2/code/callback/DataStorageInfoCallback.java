/*
 * Result for spo2 ValberiaSdk.getDataStorageInfo; the info argument echoes the kind that was asked
 * for.
 */
package com.valberia.spo2.code.callback;

import com.valberia.spo2.code.bean.SystemParameter;

/**
 * How many records of a kind the oximeter holds.
 */
public interface DataStorageInfoCallback extends CommunicateFailCallback {
    void onSuccess(SystemParameter.DataStorageInfo info, int count);
}

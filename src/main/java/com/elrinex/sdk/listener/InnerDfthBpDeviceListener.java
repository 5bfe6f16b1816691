/*
 * The internal form of the BP listener: onDataChange carries bytes, beside onDataChanged, which
 * carries the decoded pressure.
 */
package com.elrinex.sdk.listener;

/**
 * The BP parser's listener: it also gets each raw pressure frame, to keep in the BP file.
 */
public interface InnerDfthBpDeviceListener extends DfthBpDeviceDataListener {
    void onDataChange(byte[] data);
}

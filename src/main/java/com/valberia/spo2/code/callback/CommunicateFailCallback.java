/*
 * Base of every request callback except ConnectCallback, so each request reports failure through
 * onFail.
 */
package com.valberia.spo2.code.callback;

/**
 * Told when an operation with the oximeter fails or times out, with the error code.
 */
public interface CommunicateFailCallback {
    void onFail(int errorCode);
}

/*
 * Code 0 means success; any other code names an error.
 */
package com.qn.device.listener;

/**
 * Result of an SDK call: a code from CheckStatus and its message.
 */
public interface QNResultCallback {
    void onResult(int code, String msg);
}

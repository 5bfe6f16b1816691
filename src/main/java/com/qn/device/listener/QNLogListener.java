/*
 * A log sink in which each line arrives as one ready-made string.
 */
package com.qn.device.listener;

/**
 * Receives every line the SDK logs.
 */
public interface QNLogListener {
    void onLog(String log);
}

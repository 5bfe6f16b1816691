/*
 * Lets the caller end an advertisement it started.
 */
package com.elrinex.sdk.handle;

/**
 * A running BLE advertisement; disconnect stops it.
 */
public interface AdvertiseActionHandle {
    void disconnect();
}

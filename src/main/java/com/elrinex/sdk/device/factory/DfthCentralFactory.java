package com.elrinex.sdk.device.factory;

/**
 * Hands out the central-role devices, after authorisation.
 */
public interface DfthCentralFactory {
}

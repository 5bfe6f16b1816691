package com.elrinex.sdk.network.response;

/**
 * Who uses a device. The SDK reads none of its fields.
 */
public class DfthDeviceUseInfoResponse {
}

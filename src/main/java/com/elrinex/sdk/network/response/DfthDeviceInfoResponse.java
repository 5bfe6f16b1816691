package com.elrinex.sdk.network.response;

/**
 * A device as the server knows it. The SDK reads none of its fields.
 */
public class DfthDeviceInfoResponse {
}

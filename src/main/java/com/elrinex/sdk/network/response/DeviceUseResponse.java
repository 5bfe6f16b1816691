package com.elrinex.sdk.network.response;

/**
 * How long a device has been used. The SDK reads none of its fields.
 */
public class DeviceUseResponse {
}

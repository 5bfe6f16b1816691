/*
 * A BP meter config with no state beyond the shared device fields.
 */
package com.elrinex.sdk.model;

public class BpParamsConfig extends DeviceParamsConfig {
    public BpParamsConfig(String macAddress) {
        super(macAddress);
    }
}

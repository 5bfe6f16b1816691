/*
 * The oximeter form of the device config. Its one extra piece of state is the first-sample flag,
 * which starts true and is cleared and set again only through setFirst.
 */
package com.elrinex.sdk.model;

public class BoParamConfig extends DeviceParamsConfig {
    /** The next valid sample is the first of a session and is reported at once. */
    private boolean mFirst = true;

    public BoParamConfig(String macAddress) {
        super(macAddress);
    }

    public boolean isFirst() {
        return mFirst;
    }

    public void setFirst(boolean first) {
        mFirst = first;
    }
}

/*
 * Snapshot of the phone. Brand, model and Android release are taken from android.os.Build when
 * create runs, and the serial is whatever the caller passes.
 */
package com.elrinex.sdk.Others.Utils;

import android.os.Build;

/**
 * The phone the SDK runs on, sent with the member's extra data.
 */
public class DeviceInfo {
    public String sn;
    public String brand;
    public String model;
    public String osVersion;

    public static DeviceInfo create(String sn) {
        DeviceInfo info = new DeviceInfo();
        info.sn = sn;
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        return info;
    }
}

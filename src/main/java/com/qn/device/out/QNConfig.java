/*
 * Bundles the scan and measuring options an app sets. save hands this object to ConfigHolder and
 * then reports success to an optional callback. The setters only change the fields; nothing takes
 * effect until save hands the object over.
 */
package com.qn.device.out;

import com.qn.device.constant.CheckStatus;
import com.qn.device.listener.QNResultCallback;

import config.ConfigHolder;

/**
 * Scan and measuring settings of the SDK. Unit: 0 kg, 1 lb, 2 jin, 3 st; height unit 0 cm,
 * 1 ft:in; duration of a scan in ms, 0 for no limit.
 */
public class QNConfig {
    private boolean allowDuplicates;
    private int duration;
    private long connectOutTime;
    private int unit;
    private int heightUnit;
    private boolean onlyScreenOn;
    private boolean enhanceBleBroadcast;
    private boolean notCheckGPS;

    /**
     * Makes this the SDK's config.
     */
    public void save(QNResultCallback callback) {
        // ConfigHolder receives the config before the callback runs, so code inside the callback
        // already finds it there.
        ConfigHolder.getInstance().setConfig(this);
        // A null callback is allowed, and the result is then not reported.
        if (callback != null) {
            callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        }
    }

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getConnectOutTime() {
        return connectOutTime;
    }

    public void setConnectOutTime(long connectOutTime) {
        this.connectOutTime = connectOutTime;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }

    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public boolean isEnhanceBleBroadcast() {
        return enhanceBleBroadcast;
    }

    public void setEnhanceBleBroadcast(boolean enhanceBleBroadcast) {
        this.enhanceBleBroadcast = enhanceBleBroadcast;
    }

    public boolean isNotCheckGPS() {
        return notCheckGPS;
    }
}

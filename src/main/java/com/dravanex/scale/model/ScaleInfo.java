/*
 * Plain mutable holder with no logic: each setter stores its value unchanged. Before a setter
 * runs, the values are Java's defaults, null for the address and 0 for every number.
 */
package com.dravanex.scale.model;

/**
 * What a decoder learned about the scale: category, unit, versions and the broadcast device type.
 */
public class ScaleInfo {
    private String mac;
    /**
     * Category and unit read back as 0 until set, so 0 alone cannot tell a decoded zero from a
     * value never set.
     */
    private int scaleCategory;
    private int scaleUnit;
    private int bleVersion;
    private int scaleVersion;
    private int broadCastDeviceType;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    public void setBroadCastDeviceType(int broadCastDeviceType) {
        this.broadCastDeviceType = broadCastDeviceType;
    }
}

/*
 * Holds, as plain fields, every setting a WSP scale is connected with: the current user and its
 * flags, the users to delete, the Wi-Fi setup, data and OTA URLs, encryption, OTA settings,
 * location and display switches. Only longitude and latitude have setters here, and every field is
 * read through a getter.
 */
package com.qn.device.out;

import java.util.ArrayList;
import java.util.List;

/**
 * How to connect a WSP (Wi-Fi and Bluetooth) scale: the user, Wi-Fi, servers, location and
 * display settings.
 */
public class QNWspConfig {
    private QNUser curUser;
    private boolean visitor;
    private boolean regist;
    private boolean change;
    /**
     * Final and made empty, so the getter never returns null; it hands out this list itself, not a
     * copy, so changes made through it change the config.
     */
    private final List<Integer> deleteUsers = new ArrayList<>();
    private QNWiFiConfig wifiConfig;
    private String dataUrl;
    private String otaUrl;
    private String encryption;
    private QNBleOTAConfig otaConfig;
    /**
     * Longitude and latitude are kept as text in whatever format the caller gives, and nothing
     * here parses them.
     */
    private String longitude;
    private String latitude;
    private boolean delayScreenOff;
    private boolean readSN;
    private boolean hideWeight;
    private boolean closeHeartRate;
    private boolean bleTransfer;

    public QNUser getCurUser() {
        return curUser;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public boolean isRegist() {
        return regist;
    }

    public boolean isChange() {
        return change;
    }

    public List<Integer> getDeleteUsers() {
        return deleteUsers;
    }

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public String getEncryption() {
        return encryption;
    }

    public QNBleOTAConfig getOtaConfig() {
        return otaConfig;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isDelayScreenOff() {
        return delayScreenOff;
    }

    public boolean isReadSN() {
        return readSN;
    }

    public boolean isHideWeight() {
        return hideWeight;
    }

    public boolean isCloseHeartRate() {
        return closeHeartRate;
    }

    public boolean isBleTransfer() {
        return bleTransfer;
    }
}

/*
 * Gathers what a user-management scale connection needs in one object: the current user or
 * visitor, the registration and change flags, the registered users, the slots to delete, and the
 * Wi-Fi, firmware and scale options. Only curUser and visitor have setters here. The other fields
 * keep their defaults: deleteUsers is an empty list, buzzerMode is DEFAULT, and the object fields
 * are null.
 */
package com.qn.device.out;

import com.qn.device.constant.QNBuzzerMode;

import java.util.ArrayList;
import java.util.List;

/**
 * How to connect a user-management scale: the user (or a visitor), whether to register or change
 * it, the registered users, Wi-Fi and firmware settings.
 */
public class QNUserScaleConfig {
    private QNUser curUser;
    private boolean visitor;
    private boolean regist;
    private boolean change;
    /**
     * userlist has no default and is null until assigned.
     */
    private List<QNUser> userlist;
    /**
     * The delete list is created with the object and never replaced, so it is never null, and
     * getDeleteUsers hands out this same list, so changes made to it stay here.
     */
    private final List<Integer> deleteUsers = new ArrayList<>();
    private QNWiFiConfig wifiConfig;
    private String otaUrl;
    private String encryption;
    private QNBleOTAConfig otaConfig;
    private boolean delayScreenOff;
    private boolean readSN;
    private QNBuzzerMode buzzerMode = QNBuzzerMode.DEFAULT;
    private boolean closeMeasureFat;
    private boolean longTimeValid;
    private boolean babyCarryingModel;
    private int qnAreaType;

    public QNUser getCurUser() {
        return curUser;
    }

    public void setCurUser(QNUser curUser) {
        this.curUser = curUser;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public boolean isRegist() {
        return regist;
    }

    public boolean isChange() {
        return change;
    }

    public List<QNUser> getUserlist() {
        return userlist;
    }

    public List<Integer> getDeleteUsers() {
        return deleteUsers;
    }

    public QNWiFiConfig getWifiConfig() {
        return wifiConfig;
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

    public boolean isDelayScreenOff() {
        return delayScreenOff;
    }

    public boolean isReadSN() {
        return readSN;
    }

    public QNBuzzerMode getBuzzerMode() {
        return buzzerMode;
    }

    public boolean isCloseMeasureFat() {
        return closeMeasureFat;
    }

    public boolean isLongTimeValid() {
        return longTimeValid;
    }

    public boolean isBabyCarryingModel() {
        return babyCarryingModel;
    }

    public int getQnAreaType() {
        return qnAreaType;
    }

    @Override
    public String toString() {
        // Only the user, the mode flags and the delete list are printed; Wi-Fi, firmware and
        // encryption values are left out.
        return "QNUserScaleConfig{curUser=" + curUser + ", visitor=" + visitor + ", regist=" + regist + ", change=" + change
                + ", deleteUsers=" + deleteUsers + "}";
    }
}

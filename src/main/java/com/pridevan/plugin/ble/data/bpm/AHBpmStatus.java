/*
 * Decodes a fixed big-endian status packet from a blood pressure meter: a command byte, four
 * skipped bytes, two history bytes, a two-byte software version, a one-byte hardware version and a
 * two-byte user word, twelve bytes in all. The constructor splits the version numbers and the user
 * word into bit fields, and the other members only store and return those values.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHBpmStatus extends IDeviceData {
    public AHBpmStatus(byte[] value) {
        srcData = value;

        // A packet shorter than twelve bytes makes a get call throw BufferUnderflowException,
        // which is not caught.
        ByteBuffer byteBuffer = ByteBuffer.wrap(value)
                .order(ByteOrder.BIG_ENDIAN);

        cmd = toUnsignedInt(byteBuffer.get());

        // Skips four bytes so that the history fields start at offset 5; without this read every
        // later field would shift.
        byteBuffer.getInt();

        historyData2 = toUnsignedInt(byteBuffer.get());
        historyData1 = toUnsignedInt(byteBuffer.get());

        int ver = toUnsignedInt(byteBuffer.getShort());
        // Each version part is one of the low three bits, so every part is 0 or 1. For example,
        // ver 5 (binary 101) formats as "1.0.1", and higher bits are dropped.
        softwareVersion = String.format("%d.%d.%d", (ver & 0x04) >> 2, (ver & 0x02) >> 1, (ver & 0x01) >> 0);

        int hardwareVer = toUnsignedInt(byteBuffer.get());
        System.err.println("ver =" + ver + "; ver=" + hardwareVer);

        hardwareVersion = String.format("%d.%d.%d", (hardwareVer & 0x04) >> 2, (hardwareVer & 0x02) >> 1, (hardwareVer & 0x01) >> 0);

        int user = toUnsignedInt(byteBuffer.getShort());
        // Bits 0-4 hold the user, bit 5 the voice flag and bits 6-7 a battery level from 0 to 3.
        // For user 0x65 this gives user 5, voice on and battery 1. The high byte of the short is
        // masked out.
        currentUser = user & 0x1f;
        voiceControl = (user & 0x20) == 0x20;
        battery = (user & 0xc0) >> 6;
    }

    private int historyData2;
    private int historyData1;
    private String softwareVersion;
    private String hardwareVersion;
    private int currentUser;
    private boolean voiceControl;
    private int battery;

    public int getBattery() {
        return battery;
    }

    public int getCurrentUser() {
        return currentUser;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public int getHistoryData1() {
        return historyData1;
    }

    public int getHistoryData2() {
        return historyData2;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public boolean isVoiceControl() {
        return voiceControl;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCurrentUser(int currentUser) {
        this.currentUser = currentUser;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHistoryData1(int historyData1) {
        this.historyData1 = historyData1;
    }

    public void setHistoryData2(int historyData2) {
        this.historyData2 = historyData2;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setVoiceControl(boolean voiceControl) {
        this.voiceControl = voiceControl;
    }

    @Override
    public String toString() {
        return "AHBpmInfo{" +
                ", historyData2=" + historyData2 +
                ", historyData1=" + historyData1 +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", currentUser=" + currentUser +
                ", voiceControl=" + voiceControl +
                ", battery=" + battery +
                '}';
    }
}

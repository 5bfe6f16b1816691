/*
 * Decodes big-endian byte packets from a blood pressure meter into a config record. One
 * constructor reads only a two-byte response code into resp. The other reads a command byte, a
 * config byte and, for three config kinds, one value byte, and leaves the other fields at their
 * defaults. The raw bytes stay in srcData, and the setters let callers overwrite decoded fields.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHBpmConfigData extends IDeviceData {

    /**
     * The first two bytes are read as one short, so 0x01 0x02 gives 258 before toUnsignedInt and
     * the AHBpmResp lookup. Fewer than two bytes make getShort throw BufferUnderflowException,
     * which is not caught here.
     */
    public AHBpmConfigData(byte[] value) {
        srcData = value;

        ByteBuffer byteBuffer = ByteBuffer.wrap(value)
                .order(ByteOrder.BIG_ENDIAN);
        resp = AHBpmResp.getResp(toUnsignedInt(byteBuffer.getShort()));
    }

    public AHBpmConfigData(int state, byte[] value) {
        srcData = value;

        ByteBuffer byteBuffer = ByteBuffer.wrap(value)
                .order(ByteOrder.BIG_ENDIAN);
        cmd = toUnsignedInt(byteBuffer.get());
        config = AHBpmConfig.getConfig(toUnsignedInt(byteBuffer.get()));
        // Only these three config kinds read a third byte; for any other config nothing more is
        // read.
        if (config == AHBpmConfig.SwitchUser) {
            currentUser = toUnsignedInt(byteBuffer.get());
        } else if (config == AHBpmConfig.TimeSync) {
            timeState = toUnsignedInt(byteBuffer.get());
        } else if (config == AHBpmConfig.VoiceControl) {
            // Only a byte of exactly 1 turns voice on; 0 or any other value gives false.
            voiceState = toUnsignedInt(byteBuffer.get()) == 1;
        }
    }

    private AHBpmResp resp;

    private AHBpmConfig config;
    private int currentUser;
    private int timeState;
    private boolean voiceState;

    public AHBpmConfig getConfig() {
        return config;
    }

    public int getCurrentUser() {
        return currentUser;
    }

    public AHBpmResp getResp() {
        return resp;
    }

    public int getTimeState() {
        return timeState;
    }

    public boolean isVoiceState() {
        return voiceState;
    }

    public void setConfig(AHBpmConfig config) {
        this.config = config;
    }

    public void setCurrentUser(int currentUser) {
        this.currentUser = currentUser;
    }

    public void setResp(AHBpmResp resp) {
        this.resp = resp;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }

    public void setVoiceState(boolean voiceState) {
        this.voiceState = voiceState;
    }

    @Override
    public String toString() {
        return "AHBpmConfigResp{" +
                ", resp=" + resp +
                ", config=" + config +
                ", currentUser=" + currentUser +
                ", timeState=" + timeState +
                ", voiceState=" + voiceState +
                '}';
    }
}

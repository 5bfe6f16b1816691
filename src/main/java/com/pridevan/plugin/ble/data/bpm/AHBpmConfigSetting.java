/*
 * Push message whose encodeCmdBytes builds the raw command bytes and hands them to AojPacket for
 * framing.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.device.aoj.temp.AojPacket;
import com.pridevan.plugin.ble.device.logic.push.PushMessage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A config command to the blood pressure monitor: 0xD9, the config item, then for TimeSync the
 * phone's time in UTC seconds (four bytes, big-endian), framed by AojPacket.buildPacket.
 */
public class AHBpmConfigSetting extends PushMessage {
    private final AHBpmConfig config;

    public AHBpmConfigSetting(AHBpmConfig config) {
        super(AHBpmCmd.Config.getValue());
        this.config = config;
    }

    @Override
    public byte[] encodeCmdBytes() {
        // Six bytes fit the largest case: the command, the item and a four-byte time.
        ByteBuffer buffer = ByteBuffer.allocate(6).order(ByteOrder.BIG_ENDIAN);
        buffer.put((byte) cmd).put((byte) config.getValue());
        if (config == AHBpmConfig.TimeSync) {
            // Milliseconds are divided down to whole seconds and then cast to int. For example,
            // 12345678 ms gives 12345.
            buffer.putInt((int) (System.currentTimeMillis() / 1000));
        }
        // Copies only the bytes written, so an item other than TimeSync sends two content bytes
        // rather than six with trailing zeros.
        byte[] content = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, content, 0, content.length);
        return AojPacket.buildPacket(content);
    }
}

/*
 * Base for settings pushed to a device. A subclass supplies encodeCmdBytes, and each instance gets
 * a key that no other instance in the process shares.
 */
package com.pridevan.plugin.ble.device.logic.push;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A setting sent to a device: its command code, the key its result is reported under, and the
 * bytes written.
 */
public abstract class PushMessage {
    private static final AtomicInteger sequence = new AtomicInteger();

    protected final int cmd;
    protected final String msgKey;

    /**
     * The key is the command as two hex digits plus a running number, so two pushes of the same
     * command get their own results.
     */
    protected PushMessage(int cmd) {
        this.cmd = cmd;
        // The counter is shared by all commands and is atomic, so keys stay distinct across
        // threads. Example: command 0x03 created as the fifth message gets "03#5".
        this.msgKey = String.format("%02X#%d", cmd, sequence.incrementAndGet());
    }

    public int getCmd() {
        return cmd;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public byte[] getData() {
        // Encodes again on each call, so a subclass may return different bytes each time.
        return encodeCmdBytes();
    }

    public abstract byte[] encodeCmdBytes();
}

/*
 * Turns a stream of notification bytes into whole SN frames: receiveByte is called once per byte
 * and keeps its progress in frame and length. It finds the 53 4E head, reads the length byte,
 * collects length + 3 bytes, then checks the sum and passes the frame to the DeviceProtocol. The
 * static helpers read the two-byte, high-first values out of a frame's payload.
 */
package com.dortano.multicriteriasdk.msg;

import app.device.util.ByteUtils;

import com.dortano.multicriteriasdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;

import ble.change.DeviceProtocol;

/**
 * Reassembles SN frames from the bytes of the notifications: 53 4E, a length byte counting the
 * bytes after it, a 2-byte machine code, the command, its payload and a checksum (low byte of the
 * sum from the length byte to the end of the payload). Each whole frame goes to the protocol's
 * handleResponse, once without the 53 4E head and once as received.
 */
public class SN_ReceiveLib {
    public static final String TAG = "SN_ReceiveLib";
    public static final byte HEAD_S = 0x53;
    public static final byte HEAD_N = 0x4E;

    public final DeviceProtocol protocol;
    /**
     * Holds the bytes of the frame being read; its size is the parser's state, and it is reset
     * after each frame or failed head.
     */
    public final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    /**
     * Bytes that follow the length byte in the frame being read.
     */
    public int length;

    public SN_ReceiveLib(DeviceProtocol protocol) {
        this.protocol = protocol;
    }

    public void receiveByte(byte b) {
        receiveByte(b, true);
    }

    /**
     * @param verifyChecksum false hands frames on without comparing the checksum
     */
    public void receiveByte(byte b, boolean verifyChecksum) {
        int size = frame.size();
        if (size == 0) {
            if (b == HEAD_S) {
                frame.write(b);
            }
            return;
        }
        // A second byte other than 4E drops the 53, but another 53 is kept as a new start, so 53
        // 53 4E still locks on.
        if (size == 1) {
            frame.reset();
            if (b == HEAD_N) {
                frame.write(HEAD_S);
                frame.write(b);
            } else if (b == HEAD_S) {
                frame.write(b);
            }
            return;
        }
        frame.write(b);
        if (size == 2) {
            // Masking keeps length from 0 to 255, so a length byte of 0x80 means 128 bytes rather
            // than a negative count.
            length = b & 0xff;
            if (length == 0) {
                frame.reset();
            }
            return;
        }
        // The frame ends after the two head bytes, the length byte and length more bytes: a length
        // of 0x05 completes at 8 bytes.
        if (frame.size() < length + 3) {
            return;
        }
        byte[] raw = frame.toByteArray();
        // Reset before the checksum test, so a bad frame is also dropped and the next byte starts
        // the search for a new head.
        frame.reset();
        byte[] packet = Arrays.copyOfRange(raw, 2, raw.length);
        if (verifyChecksum && ByteUtils.sumBytes(packet, 0, packet.length - 1) != packet[packet.length - 1]) {
            LogUtils.d(TAG, "checksum error, frame dropped: " + ByteUtils.toHexBytes(raw));
            return;
        }
        protocol.handleResponse(packet, raw);
    }

    /**
     * Two bytes, high first, in tenths: 0x00 0x37 gives 5.5.
     */
    public static float parseValue(int high, int low) {
        return ((high << 8) + low) / 10f;
    }

    /**
     * Two bytes, high first, as a whole number: 0x01 0x68 gives 360.
     */
    public static float toUricAcidValue(int high, int low) {
        return (high << 8) + low;
    }

    /**
     * Two bytes, high first, with the given number of decimal places: 0x01 0xE6 with 2 gives
     * "4.86".
     */
    public static String toValueString(int high, int low, int decimals) {
        return BigDecimal.valueOf((high << 8) + low, decimals).toPlainString();
    }

    /**
     * Masks both bytes, so 0xFF 0x10 gives 65296 instead of a negative value from sign extension.
     */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xff) << 8) + (low & 0xff);
    }
}

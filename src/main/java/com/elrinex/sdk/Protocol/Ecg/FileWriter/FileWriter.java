package com.elrinex.sdk.Protocol.Ecg.FileWriter;

import com.elrinex.sdk.Others.Utils.Logger.Logger;

import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileWriter {

    /**
     * Writes all of data at the channel's position; false when the channel fails.
     */
    public static boolean writeData(FileChannel channel, byte[] data) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
            return true;
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return false;
        }
    }
}

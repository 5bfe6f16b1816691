/*
 * Decodes a sync response packet: the first byte becomes cmd and the second the user number. Any
 * exception while reading, such as from a null or one-byte array, is printed and swallowed, so
 * fields not yet read keep their defaults.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHBpmSyncResp extends IDeviceData {
    public AHBpmSyncResp(byte[] value) {
        srcData = value;
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(value)
                    .order(ByteOrder.BIG_ENDIAN);
            cmd = toUnsignedInt(byteBuffer.get());

            userNumber = toUnsignedInt(byteBuffer.get());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor does not read this field; it stays 0 unless setCountOfData is called.
     */
    private int countOfData;
    private int userNumber;

    public int getCountOfData() {
        return countOfData;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public void setCountOfData(int countOfData) {
        this.countOfData = countOfData;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    public String toString() {
        return "AHBpmSyncResp{" +
                ", userNumber=" + userNumber +
                ", countOfData=" + countOfData +
                '}';
    }
}

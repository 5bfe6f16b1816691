/*
 * Decodes a thermometer status packet made of a mode byte, a battery byte and a version byte. The
 * battery is stored raw, and only toString turns it into a percentage range through formatBattery.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHTempStatus extends IDeviceData {
    public AHTempStatus(byte[] value) {
        srcData = value;
        // A null or empty array leaves mode and version null and battery 0. A one- or two-byte
        // array passes this check but then throws BufferUnderflowException.
        if (value != null && value.length > 0) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(value)
                    .order(ByteOrder.BIG_ENDIAN);
            mode = AHTempMode.getMode(toUnsignedInt(byteBuffer.get()));
            battery = toUnsignedInt(byteBuffer.get());
            int temp = toUnsignedInt(byteBuffer.get());
            // The version byte is split into decimal digits, so 123 becomes "1.2.3" and 7 becomes
            // "0.0.7".
            int first = temp / 100;
            int second = (temp / 10) % 10;
            int third = temp % 10;
            version = String.format("%d.%d.%d", first, second, third);
        }
    }

    private AHTempMode mode;
    private int battery;
    private String version;

    private String formatBattery(int battery) {
        String batteryStr;
        // Only the exact codes 0xA0, 0x80 and 0x50 get their own text; any other value, such as
        // 0x60, is shown as "<=10%".
        if (battery == 0xA0) {
            batteryStr = "100%";
        } else if (battery == 0x80) {
            batteryStr = ">=80%";
        } else if (battery == 0x50) {
            batteryStr = ">=50%";
        } else {
            batteryStr = "<=10%";
        }
        return batteryStr;
    }

    public int getBattery() {
        return battery;
    }

    public AHTempMode getMode() {
        return mode;
    }

    public String getVersion() {
        return version;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setMode(AHTempMode mode) {
        this.mode = mode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "AHTempStatus{" +
                ", mode=" + mode +
                ", battery=" + formatBattery(battery) +
                ", version='" + version + '\'' +
                '}';
    }
}

/*
 * Parses a raw advertisement byte by byte into the service UUIDs and the local name it carries,
 * and returns them in a BleAdvertisedData holder.
 */
package com.elrinex.sdk.Others.Utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothUtils {

    /**
     * Reads the name and the service UUIDs out of a raw BLE advertisement (length, type, data
     * records); null for a record that cannot be read.
     */
    public static BleAdvertisedData parseAdertisedData(byte[] advertisedData) {
        if (advertisedData == null) return null;
        List<UUID> uuids = new ArrayList<>();
        String name = null;
        int i = 0;
        try {
            // Each record is a length byte, a type byte and length-1 data bytes. The loop needs at
            // least a length byte and a type byte left, and a zero length ends the parse.
            while (i < advertisedData.length - 1) {
                int length = advertisedData[i] & 0xff;
                if (length == 0) break;
                int type = advertisedData[i + 1] & 0xff;
                int start = i + 2;
                int dataLength = length - 1;
                switch (type) {
                    case 0x02:
                    case 0x03:
                        for (int j = 0; j + 1 < dataLength; j += 2) {
                            // 16-bit UUIDs come low byte first and are widened onto the Bluetooth
                            // base UUID, e.g. bytes 0x0D, 0x18 give
                            // 0000180d-0000-1000-8000-00805f9b34fb.
                            int uuid16 = (advertisedData[start + j] & 0xff) | ((advertisedData[start + j + 1] & 0xff) << 8);
                            uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16)));
                        }
                        break;
                    case 0x06:
                    case 0x07:
                        for (int j = 0; j + 15 < dataLength; j += 16) {
                            long lsb = 0;
                            long msb = 0;
                            // 128-bit UUIDs are little-endian: bytes 0-7 build the low half and
                            // bytes 8-15 the high half, each built from its highest-index byte
                            // down.
                            for (int k = 7; k >= 0; k--) lsb = (lsb << 8) | (advertisedData[start + j + k] & 0xff);
                            for (int k = 15; k >= 8; k--) msb = (msb << 8) | (advertisedData[start + j + k] & 0xff);
                            uuids.add(new UUID(msb, lsb));
                        }
                        break;
                    case 0x08:
                    case 0x09:
                        // Shortened (0x08) and complete (0x09) names both land here, and a later
                        // name record replaces an earlier one.
                        name = new String(advertisedData, start, dataLength, Charset.forName("UTF-8")).trim();
                        break;
                    default:
                        break;
                }
                // Skips the length byte plus the record, e.g. length 3 at index 0 moves i to 4.
                i += length + 1;
            }
        } catch (IndexOutOfBoundsException e) {
            // A length that runs past the array ends up here, and the whole parse gives null
            // rather than a partial result.
            return null;
        }
        return new BleAdvertisedData(uuids, name);
    }

    public static class BleAdvertisedData {
        private final List<UUID> mUuids;
        private final String mName;

        public BleAdvertisedData(List<UUID> uuids, String name) {
            mUuids = uuids;
            mName = name;
        }

        public List<UUID> getUuids() {
            return mUuids;
        }

        public String getName() {
            return mName;
        }
    }
}

/*
 * Walks a raw advertisement as length-type-data structures and files the flags, 16-bit service
 * UUIDs, local name and manufacturer data into fields that the getters and toString read. For
 * example, 02 01 06 03 03 0F 18 yields flags 6 and the UUID 0x180F. The raw bytes are kept as
 * given, so the record can travel as bytes and be parsed again.
 */
package com.dravanex.qnble.scanner;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An advertisement split into its AD structures: flags, local name, service UUIDs and the
 * manufacturer data by company id. Unknown structures are kept only in the raw bytes.
 */
public class ScanRecord {
    private static final int DATA_TYPE_FLAGS = 0x01;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL = 0x02;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0x03;
    private static final int DATA_TYPE_LOCAL_NAME_SHORT = 0x08;
    private static final int DATA_TYPE_LOCAL_NAME_COMPLETE = 0x09;
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final byte[] bytes;
    /**
     * -1 until a flags structure has been parsed.
     */
    private int advertiseFlags = -1;
    private String deviceName;
    private final List<Integer> serviceUuids16 = new ArrayList<>();
    private final SparseArray<byte[]> manufacturerSpecificData = new SparseArray<>();
    /**
     * Company ids in the order met, since the SparseArray is ordered by key; a repeated id is
     * listed again while the array keeps only its last value.
     */
    private final List<Integer> manufacturerIds = new ArrayList<>();

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Parses the raw advertisement; a structure that runs past the end stops the parse, and what
     * was read before it is kept.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        ScanRecord record = new ScanRecord(scanRecord);
        // A null record gives an empty ScanRecord whose getBytes is also null.
        if (scanRecord == null) {
            return record;
        }
        int index = 0;
        while (index < scanRecord.length) {
            // The length byte counts the type byte plus the data, so the data is length - 1 bytes
            // long.
            int length = scanRecord[index++] & 0xFF;
            // A zero length ends the data, as in trailing padding, and a length running past the
            // array ends the parse early.
            if (length == 0 || index + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[index] & 0xFF;
            int start = index + 1;
            int dataLength = length - 1;
            switch (type) {
                case DATA_TYPE_FLAGS:
                    if (dataLength >= 1) {
                        record.advertiseFlags = scanRecord[start] & 0xFF;
                    }
                    break;
                case DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL:
                case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                    // Each UUID is two bytes, low first; an odd trailing byte is skipped.
                    for (int i = start; i + 1 < start + dataLength; i += 2) {
                        record.serviceUuids16.add((scanRecord[i] & 0xFF) | ((scanRecord[i + 1] & 0xFF) << 8));
                    }
                    break;
                case DATA_TYPE_LOCAL_NAME_SHORT:
                case DATA_TYPE_LOCAL_NAME_COMPLETE:
                    record.deviceName = new String(scanRecord, start, dataLength);
                    break;
                case DATA_TYPE_MANUFACTURER_SPECIFIC_DATA:
                    if (dataLength >= 2) {
                        // The company id is the first two data bytes, low first: 34 12 gives
                        // 0x1234; the rest is the value, which may be empty.
                        int id = (scanRecord[start] & 0xFF) | ((scanRecord[start + 1] & 0xFF) << 8);
                        byte[] value = new byte[dataLength - 2];
                        System.arraycopy(scanRecord, start + 2, value, 0, value.length);
                        record.manufacturerSpecificData.put(id, value);
                        record.manufacturerIds.add(id);
                    }
                    break;
                default:
                    break;
            }
            // index already stands on the type byte, so adding length lands on the next length
            // byte.
            index += length;
        }
        return record;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The value of the first manufacturer structure in the advertisement, without its company id.
     */
    public byte[] getFirstManufacturerValue() {
        // Looks up the first id met in the advertisement rather than the lowest id held by the
        // SparseArray.
        return manufacturerIds.isEmpty() ? null : manufacturerSpecificData.get(manufacturerIds.get(0));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ScanRecord [flags=").append(advertiseFlags)
                .append(", name=").append(deviceName).append(", uuids=[");
        for (int i = 0; i < serviceUuids16.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(String.format(Locale.US, "%04X", serviceUuids16.get(i)));
        }
        sb.append("], manufacturer={");
        for (int i = 0; i < manufacturerIds.size(); i++) {
            int id = manufacturerIds.get(i);
            sb.append(i == 0 ? "" : ", ").append(String.format(Locale.US, "%04X=", id));
            for (byte b : manufacturerSpecificData.get(id)) {
                sb.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
        }
        return sb.append("}]").toString();
    }
}

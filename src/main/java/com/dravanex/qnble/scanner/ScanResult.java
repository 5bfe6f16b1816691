/*
 * Pairs a device with its parsed advertisement, signal strength and timestamp and carries them
 * through a Parcel; only the raw record bytes travel, and the receiving side parses them again
 * into a new ScanRecord.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One advertisement seen by the scan: the device, its parsed record and the signal strength.
 * It travels in the "action_device_appear" broadcast.
 */
public class ScanResult implements Parcelable {
    private final BluetoothDevice device;
    private final ScanRecord scanRecord;
    private final int rssi;
    private final long timestampNanos;

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord, int rssi, Long timestampNanos) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        // A null timestamp is replaced by System.nanoTime() at construction.
        this.timestampNanos = timestampNanos == null ? System.nanoTime() : timestampNanos;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getFirstManufacturerValue() {
        // Null when there is no record, else the first manufacturer value as ScanRecord gives it.
        return scanRecord == null ? null : scanRecord.getFirstManufacturerValue();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; a change to one needs the same
     * change in the other.
     */
    protected ScanResult(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        byte[] bytes = in.createByteArray();
        // A null byte array, written for a missing record, comes back as a null record.
        scanRecord = bytes == null ? null : ScanRecord.parseFromBytes(bytes);
        rssi = in.readInt();
        timestampNanos = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeByteArray(scanRecord == null ? null : scanRecord.getBytes());
        dest.writeInt(rssi);
        dest.writeLong(timestampNanos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}

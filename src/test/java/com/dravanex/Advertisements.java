package com.dravanex;

import android.bluetooth.BluetoothAdapter;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;

import java.io.ByteArrayOutputStream;

/**
 * Builds advertisements as a scale sends them: a local name and one manufacturer structure.
 */
public final class Advertisements {
    public static byte[] record(String name, int... value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(name.length() + 1);
        out.write(0x09);
        out.write(name.getBytes(), 0, name.length());
        out.write(value.length + 3);
        out.write(0xFF);
        out.write(0xAA);
        out.write(0x55);
        for (int b : value) {
            out.write(b);
        }
        return out.toByteArray();
    }

    public static ScanResult scan(String mac, String name, int... value) {
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                ScanRecord.parseFromBytes(record(name, value)), -60, null);
    }
}

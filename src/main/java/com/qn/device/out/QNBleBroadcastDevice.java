/*
 * Captures a broadcast scale from one scan result: address, advertised name, signal strength, the
 * model id from the first two manufacturer bytes, and the weight and steady flag decoded from the
 * advertisement. buildData overwrites the fields in place, so one instance reflects only the
 * latest result passed to it.
 */
package com.qn.device.out;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BaseBroadcastData;
import com.dravanex.scale.utils.ConvertUtils;

/**
 * A broadcast scale seen in a scan, with the reading its advertisement carries.
 */
public class QNBleBroadcastDevice {
    private String mac;
    private String name;
    private String modeId;
    private int rssi;
    private double weight;
    private boolean steady;

    public void buildData(Context context, ScanResult result) {
        byte[] value = result.getFirstManufacturerValue();
        mac = result.getDevice().getAddress();
        name = result.getScanRecord().getDeviceName();
        rssi = result.getRssi();
        modeId = ConvertUtils.bytes2HexString(value[0], value[1]);
        // Byte 3 of the manufacturer data chooses the decoder; when it yields null, weight and
        // steady keep their previous values.
        BaseBroadcastData data = BaseBroadcastData.buildData(value, value[3] & 0xFF);
        if (data != null) {
            weight = data.getWeight();
            steady = data.isSteady();
        }
    }
}

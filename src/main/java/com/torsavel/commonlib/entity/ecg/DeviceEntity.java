package com.torsavel.commonlib.entity.ecg;

import java.io.Serializable;

/**
 * Device block of the ECG socket payload, holding its name and MAC.
 */
public class DeviceEntity implements Serializable {
//    "device": {
//        "name": "FITEBOOK C2200 BLE",
//                "MAC": "..."
//    }


    public String name;
    /**
     * The field name matches the JSON key "MAC" exactly, so it must not be renamed.
     */
    public String MAC;
}

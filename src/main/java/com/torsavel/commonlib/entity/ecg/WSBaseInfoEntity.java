/*
 * Pairs a device entry with a patient entry for the ECG data.
 */
package com.torsavel.commonlib.entity.ecg;

import java.io.Serializable;

public class WSBaseInfoEntity implements Serializable {

    public DeviceEntity device;
    public EcgUser patient;
}

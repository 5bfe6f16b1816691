/*
 * One ECG message: patientID and deviceMAC identify its source, and ECG carries the readings.
 */
package com.torsavel.commonlib.entity.ecg;

import java.io.Serializable;

public class WSDataEntity implements Serializable {

    public String patientID;
    public String deviceMAC;
    public EcgDataEntity ECG;


}

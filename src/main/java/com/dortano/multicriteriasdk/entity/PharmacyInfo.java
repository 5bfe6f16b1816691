/*
 * Holds the testing site and patient details as public string fields with read-only getters.
 * Nothing here sets them, so values arrive only by direct field assignment. Every field is null
 * until assigned, and the getters return that as it is.
 */
package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;

/**
 * The testing site and the patient, sent along with each uploaded record (SdkConfig.pharmacyInfo).
 */
public class PharmacyInfo implements JsonInterface {
    public String inspectorPhone;
    public String pharmacyName;
    public String pharmacyLicenseNumber;
    public String patientName;
    public String patientSex;
    public String patientBirthday;
    public String patientPhone;
    /**
     * Height and weight are plain strings; nothing here parses them or checks their form.
     */
    public String patienHeight;
    public String patienWeight;
    public String deviceSN;

    public String getInspectorPhone() {
        return inspectorPhone;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public String getPharmacyLicenseNumber() {
        return pharmacyLicenseNumber;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getPatienHeight() {
        return patienHeight;
    }

    public String getPatienWeight() {
        return patienWeight;
    }

    public String getDeviceSN() {
        return deviceSN;
    }
}

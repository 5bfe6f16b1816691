/*
 * Holds a record id and a service type, both fixed at construction, with no accessors.
 */
package com.elrinex.sdk.network;

/**
 * Asks for a doctor's analysis of an uploaded record; serviceType 1 BP, 3 ECG.
 */
public class CreateTaskRequestBody {
    private String eid;
    private int serviceType;

    public CreateTaskRequestBody(String eid, int serviceType) {
        this.eid = eid;
        this.serviceType = serviceType;
    }
}

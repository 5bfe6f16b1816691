/*
 * Public-field record of one medication task: alarm, take and punch times, a done flag, and the
 * dosage value and unit.
 */
package com.renbedex.patient.family.entity.healthy;

public class MedicationTaskEntity {

    public long alarmTime;
    public long takeTime;
    public long punchTime;
    public boolean done;
    public String id;
    public String name;
    public double dosageValue;
    public String reason;
    public int dosageUnit;
    public String medicationId;
}

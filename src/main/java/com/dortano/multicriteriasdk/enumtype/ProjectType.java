/*
 * Maps each kind of reading to the short type text it is reported under, e.g. URICACID to "UA";
 * name is set by the constructor and getName returns it unchanged.
 */
package com.dortano.multicriteriasdk.enumtype;

/**
 * What a reading measures; the name is the DeviceDetectionData type.
 */
public enum ProjectType {
    GUL("GLU"),
    LIP("LIP"),
    URICACID("UA"),
    KET("KET"),
    HBA1C("HbA1c"),
    CREA("Crea"),
    BLOODPRE("BP"),
    BLOODOXY("SPO2"),
    T("T"),
    HEIGHRAWEI("WEIGHT");

    public final String name;

    ProjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

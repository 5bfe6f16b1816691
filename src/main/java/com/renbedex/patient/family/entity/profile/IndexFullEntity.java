/*
 * Abbreviation title with descriptions under EN, ES and ZH suffixes, kept in public fields.
 */
package com.renbedex.patient.family.entity.profile;

public class IndexFullEntity {
    public String abbriviationDesc_EN;
    public String abbriviationDesc_ES;
    public String abbriviationDesc_ZH;
    public String abbriviationTitle;
}

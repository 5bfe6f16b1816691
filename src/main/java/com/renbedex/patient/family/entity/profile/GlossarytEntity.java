/*
 * Key and content pair for one glossary entry, kept in public fields.
 */
package com.renbedex.patient.family.entity.profile;

public class GlossarytEntity {
    public String key;
    public String content;
}

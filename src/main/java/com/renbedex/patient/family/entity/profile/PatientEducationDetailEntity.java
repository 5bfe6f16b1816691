/*
 * Holds one education article's title, HTML body and last-change time for display, and has getters
 * only.
 */
package com.renbedex.patient.family.entity.profile;

/**
 * One patient education article with its HTML content.
 */
public class PatientEducationDetailEntity {

    private String title;
    private String content;
    /**
     * Last change in epoch milliseconds; 0 when unknown.
     */
    private long updateTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

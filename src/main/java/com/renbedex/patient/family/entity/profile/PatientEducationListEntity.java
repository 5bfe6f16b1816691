/*
 * Holds what a list row of education articles shows, namely title, cover and date, plus the id
 * that opens the full article.
 */
package com.renbedex.patient.family.entity.profile;

/**
 * One patient education article in a list; the article itself opens as a web page by its id.
 */
public class PatientEducationListEntity {

    private String id;
    private String title;
    private String coverImage;
    /**
     * Publication time in epoch milliseconds.
     */
    private long date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * A primitive, so a date that was never set reads as 0.
     */
    public long getDate() {
        return date;
    }
}

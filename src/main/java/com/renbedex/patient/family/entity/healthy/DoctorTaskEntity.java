/*
 * Carries the icon, title, creation time and route of one task shown to the patient, and has
 * getters only.
 */
package com.renbedex.patient.family.entity.healthy;

/**
 * A task the doctor has given the patient; route is the page that carries it out.
 */
public class DoctorTaskEntity {

    private String icon;
    private String title;
    /**
     * Creation time in epoch milliseconds, as text.
     */
    private String createdTime;
    private String route;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Comes back as text, so a caller must parse it to a long before using it as a time.
     */
    public String getCreatedTime() {
        return createdTime;
    }

    public String getRoute() {
        return route;
    }
}

/*
 * Serializable public-field record of a doctor: code, id, name, contact, org, photo, and an
 * attending flag.
 */
package com.renbedex.patient.family.entity.profile;

import java.io.Serializable;

public class MyDoctorEntity implements Serializable {
    public String code;
    public String id;
    public String name;
    public String contact;
    public String org;
    public String photo;
    public boolean attending;
}

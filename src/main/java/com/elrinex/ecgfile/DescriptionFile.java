/*
 * Base for the ECG description file. Subclasses implement the setters and generateFile, and the
 * fields here hold one object per section. writeString turns a section into text by reflection:
 * the section class's simple name becomes the [header] and each declared field's name becomes a
 * key. That is why those classes and fields carry file-style lowercase names. The getters read
 * values back from the sections and use defaults when a section is absent.
 */
package com.elrinex.ecgfile;

import java.lang.reflect.Field;

/**
 * The .ini file that describes a recording: one [section] per field below whose type is a
 * section, and one key=value line per field of that section.
 */
public abstract class DescriptionFile {

    protected String path;

    /**
     * These fields are package-private so subclasses and writeString in this package can set and
     * read them. A null field means that section is left out of the file.
     */
    manufactory manufactory;
    user_info user_info;
    rawdata rawdata;
    result result;
    sport sport;
    annotation annotation;
    heartbeat heartbeat;

    DescriptionFile(String path) {
        this.path = path;
    }

    public abstract void setChan(int chan);

    public abstract void setAdunit(float adunit);

    public abstract void setSampling(int sampling);

    public abstract void setMeasureTime(int time);

    public abstract void setTelNumber(String number);

    public abstract void setFilerName(String filter);

    public abstract void setDeviceName(String deviceName);

    public abstract void setAge(String age);

    public abstract void setGender(int gender);

    public abstract void setUserName(String userName);

    public abstract void setUserHeight(String height);

    public abstract void setElectrodeName(String electrodeName);

    public abstract void setCompress(String compress);

    public abstract void setEcgDataBlockSize(int ecgDataBlockSize);

    public abstract void setCompanyCode(String companyCode);

    public abstract void setHaveTwice(boolean haveTwice);

    public abstract void setAlgorithmVersion(String algorithmVersion);

    public abstract void setDatDataBlockSize(int datDataBlockSize);

    public abstract void setUserWeight(String weight);

    public abstract void setLastModifyUser(String phoneNumber);

    public abstract void setLastModifyTime(String date);

    public abstract void setSportSamplingRate(int rate);

    public abstract void setSportCompress(String compress);

    public abstract void setQT(int QT);

    public abstract void setQTC(int QTC);

    public abstract boolean generateFile();

    public void print() {
    }

    /**
     * Throws NumberFormatException when channel is not a whole number, and fails when rawdata is
     * null. The default "1" gives 1.
     */
    public int getChan() {
        return Integer.parseInt(rawdata.channel);
    }

    public String getSportCompress() {
        return sport == null ? "none" : sport.compress;
    }

    /**
     * A file read without a [result] section has the usual 40-byte records.
     */
    public int getDatDataBlockSize() {
        return result == null ? 40 : Integer.parseInt(result.blocksize);
    }

    /**
     * Throws when the file has no [result] section.
     */
    public boolean isHaveTwice() {
        return "1".equals(result.is_twice);
    }

    public long getMaxHrPeak() {
        // Uses Long.parseLong on the section's string, so a non-numeric peak throws; the default
        // "0" gives 0.
        return heartbeat == null ? 0 : Long.parseLong(heartbeat.max_hr_peak);
    }

    public long getMinHrPeak() {
        return heartbeat == null ? 0 : Long.parseLong(heartbeat.min_hr_peak);
    }

    /**
     * Appends "[section]" and the section's "key=value" lines.
     */
    protected void writeString(StringBuilder sb, Object section) throws IllegalAccessException {
        if (section == null) return;
        // Example: a user_info section writes the header [user_info], followed by lines such as
        // sex=0.
        sb.append('[').append(section.getClass().getSimpleName()).append("]\n");
        for (Field field : section.getClass().getDeclaredFields()) {
            if (field.isSynthetic()) continue;
            // Plain Field.get works without setAccessible because the section classes and their
            // fields are package-private in this same package. A null value is written as an empty
            // value, e.g. "name=".
            Object value = field.get(section);
            sb.append(field.getName()).append('=').append(value == null ? "" : value).append('\n');
        }
    }
}

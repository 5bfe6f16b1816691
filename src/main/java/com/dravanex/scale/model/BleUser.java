/*
 * Holds the profile of one person for the scale services and carries it between Android components
 * as a Parcelable. The Parcel keeps no field names, so the reading constructor and writeToParcel
 * must handle every field in the same order and with the same encoding. CREATOR is what Android
 * calls to rebuild the object. The three config objects travel inside the Parcel by Java
 * serialization. calcAge works the age out from the birthday on each call rather than storing it.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.model.vaconfig.VaScaleConfig;

import java.util.Date;

import util.DateUtils;

/**
 * The user as the scale protocol sees it. Gender is 1 for male and 0 for female.
 */
public class BleUser implements Parcelable {
    private String userId;
    private int height;
    private int gender;
    /**
     * May be null; calcAge and the Parcel code both treat null as no birthday.
     */
    private Date birthday;
    private int athleteType;
    private double clothesWeight;
    private int algorithm;
    private int userIndex;
    private int userKey;
    private boolean visitorMode;
    private boolean needSyncUserInfo;
    private int fatGrade;
    private boolean changeScaleBodyAge;
    private boolean closeMeasureBodyFat;
    private boolean hideIndicator;
    private boolean hideWeight;
    private boolean closeHeartRate;
    private boolean bleTransfer;
    /**
     * The three configs may stay null; a null written by writeSerializable reads back as null.
     */
    private VaCustomConfig vaCustomConfig;
    private VaScaleConfig vaScaleConfig;
    private WspCustomConfig wspCustomConfig;

    public BleUser() {
    }

    /**
     * Full years from the birthday to today; 0 without a birthday.
     */
    public int calcAge() {
        // Any negative result from DateUtils.getAge is clamped to 0, so callers never see a
        // negative age.
        return birthday == null ? 0 : Math.max(DateUtils.getAge(birthday), 0);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserKey() {
        return userKey;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    public void setNeedSyncUserInfo(boolean needSyncUserInfo) {
        this.needSyncUserInfo = needSyncUserInfo;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public void setChangeScaleBodyAge(boolean changeScaleBodyAge) {
        this.changeScaleBodyAge = changeScaleBodyAge;
    }

    public void setCloseMeasureBodyFat(boolean closeMeasureBodyFat) {
        this.closeMeasureBodyFat = closeMeasureBodyFat;
    }

    public void setHideIndicator(boolean hideIndicator) {
        this.hideIndicator = hideIndicator;
    }

    public void setHideWeight(boolean hideWeight) {
        this.hideWeight = hideWeight;
    }

    public void setCloseHeartRate(boolean closeHeartRate) {
        this.closeHeartRate = closeHeartRate;
    }

    public void setBleTransfer(boolean bleTransfer) {
        this.bleTransfer = bleTransfer;
    }

    public void setVaCustomConfig(VaCustomConfig vaCustomConfig) {
        this.vaCustomConfig = vaCustomConfig;
    }

    public void setVaScaleConfig(VaScaleConfig vaScaleConfig) {
        this.vaScaleConfig = vaScaleConfig;
    }

    public void setWspCustomConfig(WspCustomConfig wspCustomConfig) {
        this.wspCustomConfig = wspCustomConfig;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone shifts every later
     * field onto the wrong bytes.
     */
    protected BleUser(Parcel in) {
        userId = in.readString();
        height = in.readInt();
        gender = in.readInt();
        long time = in.readLong();
        // Long.MIN_VALUE is the marker writeToParcel writes for a missing birthday, so null comes
        // back as null instead of a date at that instant.
        birthday = time == Long.MIN_VALUE ? null : new Date(time);
        athleteType = in.readInt();
        clothesWeight = in.readDouble();
        algorithm = in.readInt();
        userIndex = in.readInt();
        userKey = in.readInt();
        // Each boolean is one byte; any non-zero byte reads as true.
        visitorMode = in.readByte() != 0;
        needSyncUserInfo = in.readByte() != 0;
        fatGrade = in.readInt();
        changeScaleBodyAge = in.readByte() != 0;
        closeMeasureBodyFat = in.readByte() != 0;
        hideIndicator = in.readByte() != 0;
        hideWeight = in.readByte() != 0;
        closeHeartRate = in.readByte() != 0;
        bleTransfer = in.readByte() != 0;
        // The casts expect these three classes in this order, as writeToParcel writes them.
        vaCustomConfig = (VaCustomConfig) in.readSerializable();
        vaScaleConfig = (VaScaleConfig) in.readSerializable();
        wspCustomConfig = (WspCustomConfig) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeInt(gender);
        // A real date equal to Long.MIN_VALUE milliseconds would come back as null, since that
        // value is the null marker.
        dest.writeLong(birthday == null ? Long.MIN_VALUE : birthday.getTime());
        dest.writeInt(athleteType);
        dest.writeDouble(clothesWeight);
        dest.writeInt(algorithm);
        dest.writeInt(userIndex);
        dest.writeInt(userKey);
        // True is written as 1 and false as 0, one byte each.
        dest.writeByte((byte) (visitorMode ? 1 : 0));
        dest.writeByte((byte) (needSyncUserInfo ? 1 : 0));
        dest.writeInt(fatGrade);
        dest.writeByte((byte) (changeScaleBodyAge ? 1 : 0));
        dest.writeByte((byte) (closeMeasureBodyFat ? 1 : 0));
        dest.writeByte((byte) (hideIndicator ? 1 : 0));
        dest.writeByte((byte) (hideWeight ? 1 : 0));
        dest.writeByte((byte) (closeHeartRate ? 1 : 0));
        dest.writeByte((byte) (bleTransfer ? 1 : 0));
        // Java serialization writes the whole object graph of each config, so every class it
        // reaches must be Serializable.
        dest.writeSerializable(vaCustomConfig);
        dest.writeSerializable(vaScaleConfig);
        dest.writeSerializable(wspCustomConfig);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild a BleUser; newArray only allocates,
     * leaving every element null.
     */
    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel in) {
            return new BleUser(in);
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };
}

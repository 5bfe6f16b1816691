/*
 * Sugar ORM entity for a member in which each field maps to a named column. Name, gender, birth,
 * height, weight and mobile have setters. The orgId, deviceNo and VIP fields have only getters, so
 * their values come from the stored row.
 */
package com.elrinex.sdk.user;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Unique;

/**
 * A member as the SDK stores it.
 */
public class DfthUser extends SugarRecord {
    /**
     * This column is unique. FileUser.save looks up an existing row by this id and reuses its row
     * id rather than adding another.
     */
    @Unique
    @Column(name = "userId")
    private String mUserId;
    @Column(name = "name")
    private String mName;
    /** 0 unknown, 1 male, 2 female. */
    @Column(name = "gender")
    private int mGender;
    /** Birth time in ms. */
    @Column(name = "birth")
    private long mBirth;
    /**
     * Height and weight are kept as strings, not numbers.
     */
    @Column(name = "height")
    private String mHeight;
    @Column(name = "weight")
    private String mWeight;
    @Column(name = "mobile")
    private String mMobile;
    @Column(name = "orgId")
    private String mOrgId;
    @Column(name = "deviceNo")
    private String mDeviceNo;
    /**
     * vip and vipLevel have no setters in this class, like orgId and deviceNo.
     */
    @Column(name = "vip")
    private boolean mVIP;
    @Column(name = "vipLevel")
    private int mVipLevel;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public long getBirth() {
        return mBirth;
    }

    public void setBirth(long birth) {
        mBirth = birth;
    }

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String height) {
        mHeight = height;
    }

    public String getWeight() {
        return mWeight;
    }

    public void setWeight(String weight) {
        mWeight = weight;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public String getDeviceNo() {
        return mDeviceNo;
    }

    public boolean isVIP() {
        return mVIP;
    }

    public int getVipLevel() {
        return mVipLevel;
    }
}

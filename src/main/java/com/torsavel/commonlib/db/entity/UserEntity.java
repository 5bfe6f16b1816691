/*
 * Room row for the user table, keyed by the non-null id, which starts as an empty string so a new
 * object is valid before setId is called. Room maps each field to a column by name: private fields
 * through the getters and setters, public ones directly.
 */
package com.torsavel.commonlib.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 当前登录的用户信息，加密后保存在数据库中
 */
@Entity(tableName = "user")
public class UserEntity implements Serializable {

    /**
     * 用户id
     */
    @PrimaryKey
    @NonNull
    private String id = "";

    /**
     * 用户类型，2-新冠康复用户
     */
    private String userType;

    private String name;

    /**
     * 出生日期（毫秒）
     */
    private long birthday;

    private String mobile;

    private String email;

    /**
     * 体重（公斤）
     */
    private double weight;

    /**
     * 身高（厘米）
     */
    private double height;

    /**
     * 性别，1-男，2-女
     */
    private int sex;

    /**
     * 头像地址
     */
    public String photo;

    /**
     * 联系方式
     */
    private String contact;

    /**
     * 服务到期时间（毫秒）
     */
    private long serviceExpire;

    /**
     * 剩余授权次数
     */
    private int authRemainingDays;

    /** Read directly by the profile and home screens. */
    public long totalEffectiveTime;
    /**
     * These public fields are columns too; having no accessors, Room reads and writes them
     * directly.
     */
    public int totalExerciseDays;
    public String practiceName;
    public String practiceId;

    /**
     * Must never return null, because the primary key column is declared NOT NULL.
     */
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 0 when unset, the same default as the other number fields.
     */
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * 0 when unset, which is neither of the two values listed above.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public long getServiceExpire() {
        return serviceExpire;
    }

    public void setServiceExpire(long serviceExpire) {
        this.serviceExpire = serviceExpire;
    }

    public int getAuthRemainingDays() {
        return authRemainingDays;
    }

    public void setAuthRemainingDays(int authRemainingDays) {
        this.authRemainingDays = authRemainingDays;
    }
}

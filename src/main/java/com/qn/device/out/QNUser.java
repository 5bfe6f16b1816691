/*
 * Describes the person being measured and converts to and from the scale protocol's user. init
 * sets the profile in one call and returns this for chaining. toBleUser maps the gender text to 1
 * or 0 and visitor mode to a flag; convertFrom maps back the other way, including slot and secret.
 * Fields that init does not touch, such as selfhood and adjustBodyAge, keep their defaults, and
 * measureFat and indicateDis start true.
 */
package com.qn.device.out;

import com.dravanex.scale.model.BleUser;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import java.util.Date;

/**
 * The person who measures, as the app gives it to the SDK. Gender is "male" or "female".
 */
public class QNUser {
    private String userId;
    private int height;
    private String gender;
    private Date birthDay;
    private int athleteType;
    /**
     * Shape and goal start at their none values, but init copies its arguments as given, null
     * included.
     */
    private UserShape userShape = UserShape.SHAPE_NONE;
    private UserGoal userGoal = UserGoal.GOAL_NONE;
    private double clothesWeight;
    private int timeZoneOffset;
    private int visitorMode;
    private QNIndicateConfig indicateConfig;
    private int index;
    private int secret;
    /**
     * The user's own algorithm; 0 means none is set.
     */
    private int selfhood;
    private boolean adjustBodyAge;
    /**
     * Whether the scale measures body fat and shows the indicators for this user.
     */
    private boolean measureFat = true;
    private boolean indicateDis = true;

    public QNUser init(String userId, int height, String gender, Date birthDay, int athleteType, UserShape userShape,
                       UserGoal userGoal, double clothesWeight, int timeZoneOffset, int visitorMode, QNIndicateConfig config) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.userShape = userShape;
        this.userGoal = userGoal;
        this.clothesWeight = clothesWeight;
        this.timeZoneOffset = timeZoneOffset;
        this.visitorMode = visitorMode;
        this.indicateConfig = config;
        return this;
    }

    /**
     * The user as the scale protocol takes it, or null when the gender is neither "male" nor
     * "female". User-management scales also get the user's slot and secret.
     */
    public BleUser toBleUser(QNUser user, boolean isUserScale) {
        // Gender is matched case-sensitively, so "Male" gives null. The check reads the user
        // parameter, not this instance, although callers may pass the same object.
        if (!"male".equals(user.gender) && !"female".equals(user.gender)) {
            return null;
        }
        BleUser bleUser = new BleUser();
        bleUser.setUserId(user.userId);
        bleUser.setHeight(user.height);
        // "male" becomes 1 and "female" becomes 0.
        bleUser.setGender("male".equals(user.gender) ? 1 : 0);
        bleUser.setBirthday(user.birthDay);
        bleUser.setAthleteType(user.athleteType);
        bleUser.setClothesWeight(user.clothesWeight);
        // Any positive visitorMode, e.g. 2, counts as visitor mode.
        bleUser.setVisitorMode(user.visitorMode > 0);
        // Slot and secret are sent only when the caller says the target is a user-management
        // scale.
        if (isUserScale) {
            bleUser.setUserIndex(user.index);
            bleUser.setUserKey(user.secret);
        }
        return bleUser;
    }

    /**
     * Takes the values of a scale's user, as stored records and visitors carry them.
     */
    public QNUser convertFrom(BleUser bleUser) {
        userId = bleUser.getUserId();
        height = bleUser.getHeight();
        // Any gender code other than 1 becomes "female", so a user taken from the scale always
        // passes the gender check in toBleUser.
        gender = bleUser.getGender() == 1 ? "male" : "female";
        birthDay = bleUser.getBirthday();
        athleteType = bleUser.getAthleteType();
        clothesWeight = bleUser.getClothesWeight();
        // Visitor mode comes back as 1 or 0, whatever value was first given.
        visitorMode = bleUser.isVisitorMode() ? 1 : 0;
        index = bleUser.getUserIndex();
        secret = bleUser.getUserKey();
        return this;
    }

    public UserShape getUserShape() {
        return userShape;
    }

    public UserGoal getUserGoal() {
        return userGoal;
    }

    public int getIndex() {
        return index;
    }

    public void setUserIndex(int index) {
        this.index = index;
    }

    public int getSecret() {
        return secret;
    }

    public int getSelfhood() {
        return selfhood;
    }

    public boolean isSelfhoodValid() {
        // 0 or a negative selfhood both count as no algorithm of the user's own.
        return selfhood > 0;
    }

    public boolean isAdjustBodyAge() {
        return adjustBodyAge;
    }

    public boolean isMeasureFat() {
        return measureFat;
    }

    public boolean isIndicateDis() {
        return indicateDis;
    }

    @Override
    public String toString() {
        return "QNUser{userId='" + userId + "', height=" + height + ", gender='" + gender + "', birthDay=" + birthDay
                + ", athleteType=" + athleteType + ", index=" + index + "}";
    }
}

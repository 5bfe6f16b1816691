/*
 * Exposes its fields through getters only; nothing in the class sets them, so a plain new instance
 * holds null strings, gender 0 and birthday 0.
 */
package com.elrinex.sdk.network.requestBody;

/**
 * A member registered by an organisation, without a verification code.
 */
public class UserRegisterNoVericodeRequestBody {
    private String name;
    /** 0 unknown, 1 male, 2 female. */
    private int gender;
    /** Birth time in ms. */
    private long birthday;
    /**
     * height and weight are text, not numbers, so nothing here parses them or converts units.
     */
    private String height;
    private String weight;
    private String telNumber;

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getTelNumber() {
        return telNumber;
    }
}

/*
 * Wraps one DfthUser, either loaded from the database by userId or built fresh in memory, and
 * exposes its fields. getFileUser never returns null and never saves anything. save writes the
 * wrapped record and reuses the row of a stored member with the same userId.
 */
package com.elrinex.sdk.user;

import com.orm.SugarRecord;

import java.util.List;

/**
 * The member whose details go into a recording's files: the stored DfthUser of that id, or just
 * the id when none is stored.
 */
public class FileUser {
    private final DfthUser mUser;

    private FileUser(DfthUser user) {
        mUser = user;
    }

    public static FileUser getFileUser(String userId) {
        List<DfthUser> users = SugarRecord.find(DfthUser.class, "userId = ?", userId == null ? "" : userId);
        if (users.size() > 0) {
            // When more than one row matches, the first one is used.
            return new FileUser(users.get(0));
        }
        // Unsaved placeholder that carries only the id. Every other getter then returns the field
        // defaults.
        DfthUser user = new DfthUser();
        user.setUserId(userId);
        return new FileUser(user);
    }

    /**
     * Builds a member with no userId. Call setUserId before save so the lookup there can find the
     * right row.
     */
    public static FileUser createUser(String name, int gender, long birthday, String height, String weight, String mobile) {
        DfthUser user = new DfthUser();
        user.setName(name);
        user.setGender(gender);
        user.setBirth(birthday);
        user.setHeight(height);
        user.setWeight(weight);
        user.setMobile(mobile);
        return new FileUser(user);
    }

    /**
     * Stores the member, replacing a stored one of the same id.
     */
    public void save() {
        List<DfthUser> users = SugarRecord.find(DfthUser.class, "userId = ?", mUser.getUserId() == null ? "" : mUser.getUserId());
        if (users.size() > 0) {
            // Copying the stored row's id makes the save update that row instead of inserting a
            // second one with the same unique userId.
            mUser.setId(users.get(0).getId());
        }
        mUser.save();
    }

    public String getUserId() {
        return mUser.getUserId();
    }

    public void setUserId(String userId) {
        mUser.setUserId(userId);
    }

    public String getName() {
        // Callers never get null for the name. A missing name reads as "".
        return mUser.getName() == null ? "" : mUser.getName();
    }

    public int getGender() {
        return mUser.getGender();
    }

    public long getBirth() {
        return mUser.getBirth();
    }

    public String getHeight() {
        return mUser.getHeight();
    }

    public String getWeight() {
        return mUser.getWeight();
    }

    public String getMobile() {
        return mUser.getMobile();
    }

    public String getOrgId() {
        return mUser.getOrgId();
    }

    public String getDeviceNo() {
        return mUser.getDeviceNo();
    }
}

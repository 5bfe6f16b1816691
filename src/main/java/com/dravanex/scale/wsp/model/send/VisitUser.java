/*
 * Plain holder for a boxed slot index, so the index may be left null.
 */
package com.dravanex.scale.wsp.model.send;

/**
 * A user slot on a user-management scale.
 */
public class VisitUser {
    private Integer userIndex;

    public void setUserIndex(Integer userIndex) {
        this.userIndex = userIndex;
    }
}

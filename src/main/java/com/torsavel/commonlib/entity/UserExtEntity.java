/*
 * Serializable holder of one extra user field, userHealthType. The fixed serialVersionUID keeps
 * earlier serialized forms readable while the fields stay the same.
 */
package com.torsavel.commonlib.entity;

import java.io.Serializable;

public class UserExtEntity implements Serializable {
    private static final long serialVersionUID = 0x125L;

    private int userHealthType;

    public int getUserHealthType() {
        return userHealthType;
    }

    public void setUserHealthType(int userHealthType) {
        this.userHealthType = userHealthType;
    }
}

/*
 * Parcelable carrier that pairs a success flag with the user's slot index. Instances are built
 * only from a Parcel, and there are no setters, so both values are read-only to other code.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of registering a user on a user-management scale.
 */
public class UserRegisterResult implements Parcelable {
    private boolean success;
    private int userIndex;

    public boolean isSuccess() {
        return success;
    }

    public int getUserIndex() {
        return userIndex;
    }

    protected UserRegisterResult(Parcel in) {
        // This order is the parcel format: one flag byte, then the index int, as writeToParcel
        // emits them. Swapping either side misreads both fields.
        success = in.readByte() != 0;
        userIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(userIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
        @Override
        public UserRegisterResult createFromParcel(Parcel in) {
            return new UserRegisterResult(in);
        }

        @Override
        public UserRegisterResult[] newArray(int size) {
            return new UserRegisterResult[size];
        }
    };
}

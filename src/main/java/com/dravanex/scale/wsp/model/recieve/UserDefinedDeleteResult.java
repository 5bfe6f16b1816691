/*
 * Parcelable carrier for one yes/no outcome, which other code reads through isDeleteSuccess after
 * it crosses a Parcel. The only constructor is protected, so instances come only from CREATOR.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of deleting chosen users on a user-management scale.
 */
public class UserDefinedDeleteResult implements Parcelable {
    private boolean deleteSuccess;

    public boolean isDeleteSuccess() {
        return deleteSuccess;
    }

    protected UserDefinedDeleteResult(Parcel in) {
        // Any nonzero byte reads as true, which matches writeToParcel writing 1 for true and 0 for
        // false.
        deleteSuccess = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (deleteSuccess ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserDefinedDeleteResult> CREATOR = new Creator<UserDefinedDeleteResult>() {
        @Override
        public UserDefinedDeleteResult createFromParcel(Parcel in) {
            return new UserDefinedDeleteResult(in);
        }

        @Override
        public UserDefinedDeleteResult[] newArray(int size) {
            return new UserDefinedDeleteResult[size];
        }
    };
}

/*
 * Parcelable carrier for a single int delete code. The only constructor is protected, so instances
 * come only from a Parcel through CREATOR.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of deleting users on a WSP scale; 1 means deleted.
 */
public class UserDeleteResult implements Parcelable {
    private int deleteResult;

    public int getDeleteResult() {
        return deleteResult;
    }

    protected UserDeleteResult(Parcel in) {
        // One int is the whole payload, so this read and the write in writeToParcel must stay a
        // single matching readInt/writeInt pair.
        deleteResult = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deleteResult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserDeleteResult> CREATOR = new Creator<UserDeleteResult>() {
        @Override
        public UserDeleteResult createFromParcel(Parcel in) {
            return new UserDeleteResult(in);
        }

        @Override
        public UserDeleteResult[] newArray(int size) {
            return new UserDeleteResult[size];
        }
    };
}

/*
 * Parcelable carrier for a single int visit code. It is created only through CREATOR from a Parcel
 * and is read through getVisitResult.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of visiting a user on a user-management scale; 1 means accepted.
 */
public class UserVisitResult implements Parcelable {
    private int visitResult;

    public int getVisitResult() {
        return visitResult;
    }

    protected UserVisitResult(Parcel in) {
        // The int is the entire parcel payload, and this readInt pairs with the one writeInt in
        // writeToParcel.
        visitResult = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(visitResult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserVisitResult> CREATOR = new Creator<UserVisitResult>() {
        @Override
        public UserVisitResult createFromParcel(Parcel in) {
            return new UserVisitResult(in);
        }

        @Override
        public UserVisitResult[] newArray(int size) {
            return new UserVisitResult[size];
        }
    };
}

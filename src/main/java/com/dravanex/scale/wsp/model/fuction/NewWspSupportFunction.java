/*
 * Parcelable holder with no fields: the constructor reads nothing and writeToParcel writes
 * nothing, so a parcelled instance takes no bytes and comes back as a fresh empty object.
 */
package com.dravanex.scale.wsp.model.fuction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Functions a new WSP scale reports it supports. The scale object carries it; no function is
 * read here yet, so it holds nothing.
 */
public class NewWspSupportFunction implements Parcelable {

    protected NewWspSupportFunction(Parcel in) {
    }

    /**
     * Must stay in step with the Parcel constructor: any field added later has to be written here
     * in the same order it is read there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewWspSupportFunction> CREATOR = new Creator<NewWspSupportFunction>() {
        @Override
        public NewWspSupportFunction createFromParcel(Parcel in) {
            return new NewWspSupportFunction(in);
        }

        @Override
        public NewWspSupportFunction[] newArray(int size) {
            return new NewWspSupportFunction[size];
        }
    };
}

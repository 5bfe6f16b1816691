package com.torsavel.android.commonlibrary.network.type;

/**
 * The connection a @Network method is told about; AUTO in the annotation means any change.
 */
public enum NetType {
    AUTO,
    WIFI,
    MOBILE,
    NONE
}

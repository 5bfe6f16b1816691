/*
 * Integer codes for download kinds. Codes 1 to 5 follow the order of SystemParameter.DataType,
 * each equal to that constant's ordinal plus one.
 */
package com.valberia.spo2.code.bean;

/**
 * Kinds of data to download; 0 means none was chosen.
 */
public class DataTypeCode {
    public static final int CODE_DATA = 1;
    public static final int ORIGINAL_DATA = 2;
    public static final int DIFFERENCE_DATA = 3;
    public static final int CONTINUE_DATA = 4;
    public static final int POINT_DATA = 5;
    public static final int POINT = 6;
    /**
     * Codes 7 to 10 cover the piece kinds.
     */
    public static final int PIECE_SPO2 = 7;
    public static final int PIECE_WAVE = 8;
    public static final int PIECE_R = 9;
    public static final int PIECE_RECORD = 10;
}

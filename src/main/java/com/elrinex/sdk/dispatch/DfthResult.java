/*
 * The one-argument constructor sets the message to "" and no constructor sets the code, so the
 * code stays 0 unless setErrorCode is called. createCanceledResult carries null data, so a caller
 * reading a Boolean result must check for null before unboxing.
 */
package com.elrinex.sdk.dispatch;

/**
 * The outcome of a DfthCall: the returned data, an error message (empty when none) and an error
 * code.
 */
public class DfthResult<T> {
    /**
     * Error code of a call cancelled before it finished.
     */
    public static final int CANCELED = 1000000;

    private T mReturnData;
    private String mErrorMessage;
    private int mErrorCode;

    public DfthResult(T returnData) {
        this(returnData, "");
    }

    public DfthResult(T returnData, String errorMessage) {
        mReturnData = returnData;
        mErrorMessage = errorMessage;
    }

    public static <T> DfthResult<T> createCanceledResult() {
        DfthResult<T> result = new DfthResult<T>(null, "操作已取消");
        result.setErrorCode(CANCELED);
        return result;
    }

    public T getReturnData() {
        return mReturnData;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}

/*
 * Turns a meter's failure text into a numeric code by looking it up in two parallel arrays: the
 * message at position i pairs with the code at the same position.
 */
package com.elrinex.sdk.model.bp;

/**
 * A failed BP measurement: the meter's error code for the message it was reported with.
 */
public class BpException {
    private static final String[] MESSAGES = {
            "自检失败", "袖带过松", "阀门或气路漏气", "阀门无法正常打开", "脉搏太弱或袖带过松",
            "血压值超过了测量范围", "过分运动", "压力超过范围", "运动或其它原因使信号幅度太大",
            "系统气路漏气", "系统错误", "测量超时"};
    /**
     * Must keep the same length and order as MESSAGES, because createException reads both arrays
     * with one index.
     */
    private static final int[] CODES = {2, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 19};

    private final int mCode;
    private final String mMessage;

    private BpException(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    /**
     * Unknown messages, such as a failed planned measurement, get code 0.
     */
    public static BpException createException(String message) {
        // A straight search using equals, so only an exact match counts, and a new object is made
        // on every call.
        for (int i = 0; i < MESSAGES.length; i++) {
            if (MESSAGES[i].equals(message)) {
                return new BpException(CODES[i], message);
            }
        }
        // A null message ends here as well, since MESSAGES[i].equals(null) is false, and it gets
        // code 0 with a null message.
        return new BpException(0, message);
    }

    public int code() {
        return mCode;
    }
}

/*
 * Maps every SDK outcome to a fixed numeric code and a message, for delivery through
 * QNResultCallback. The codes are grouped: 1001 to 1014 cover SDK setup, Bluetooth and device
 * calls; 1101 to 1109 cover user fields; 1201 to 1203 cover hmac checks.
 */
package com.qn.device.constant;

/**
 * Result codes of the SDK calls. OK is 0; every error has its own code and message.
 */
public enum CheckStatus {
    /**
     * 0 is the only success code; every other entry is an error.
     */
    OK(0, "success"),
    ERROR_NOT_INIT_SDK(1001, "the SDK is not initialised"),
    ERROR_INVALIDATE_APP_ID(1002, "the app id does not match the auth file"),
    ERROR_PACKAGE_NAME(1003, "the package name is not in the auth file"),
    ERROR_FIRST_DATA_FILE_URI(1004, "the auth file path is wrong"),
    ERROR_INIT_FILE(1005, "the auth file could not be read"),
    ERROR_ILLEGAL_ARGUMENT(1006, "illegal argument"),
    ERROR_BLUETOOTH_UNSUPPORTED(1007, "this phone does not support Bluetooth LE"),
    ERROR_BLUETOOTH_CLOSED(1008, "Bluetooth is off"),
    ERROR_LOCATION_PERMISSION(1009, "the location permission is missing"),
    ERROR_MISS_DISCOVERY_LISTENER(1010, "no discovery listener is set"),
    ERROR_MISS_DATA_LISTENER(1011, "no data listener is set"),
    ERROR_DEVICE_TYPE(1012, "the device type does not support this call"),
    ERROR_REGISTER_DEVICE(1013, "the device could not be registered"),
    ERROR_WIFI_PARAMS(1014, "the Wi-Fi parameters are wrong"),
    ERROR_USER_ID_EMPTY(1101, "the user id is empty"),
    ERROR_USER_GENDER(1102, "the gender must be male or female"),
    ERROR_USER_BIRTHDAY(1103, "the birthday is wrong"),
    ERROR_USER_ATHLETE_TYPE(1104, "the athlete type must be 0 or 1"),
    ERROR_USER_SHAPE_GOAL_TYPE(1105, "no algorithm matches this shape and goal"),
    ERROR_USER_INDEX(1106, "the user index must be from 1 to 8"),
    ERROR_USER_SECRET(1107, "the user secret must be from 1 to 9999"),
    ERROR_WSP_USER_INDEX(1108, "the WSP user index must be from 1 to 8"),
    ERROR_WSP_USER_SECRET(1109, "the WSP user secret must be from 1 to 9999"),
    INVALIDATE_HMAC(1201, "the hmac could not be read"),
    DATA_VALIDATION_FAILED(1202, "the data does not match the hmac"),
    SHOULD_ENABLE_RES_ENCRYPT(1203, "resistance encryption must be enabled");

    /**
     * Codes are explicit numbers that do not depend on declaration order, so entries can be
     * reordered or inserted without changing the codes apps receive.
     */
    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

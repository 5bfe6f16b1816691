// Stand-in for Huawei HMS (health kit): status codes of the health kit and their text.
package com.huawei.hms.hihealth;

public class HiHealthStatusCodes {
    /** HMS Core, which serves the kit, is not on this device: the stand-in answers every call so. */
    public static final int HMS_CORE_UNAVAILABLE = 50005;
    public static final int HEALTH_APP_NOT_AUTHORISED = 50037;

    public static String getStatusCodeMessage(int statusCode) {
        switch (statusCode) {
            case HMS_CORE_UNAVAILABLE:
                return "HMS Core is not available";
            case HEALTH_APP_NOT_AUTHORISED:
                return "The health app is not authorised";
            default:
                return "Unknown status " + statusCode;
        }
    }
}

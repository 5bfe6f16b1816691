// Stand-in for Huawei HMS (health kit): hands out the kit's controllers.
package com.huawei.hms.hihealth;

import android.content.Context;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiHiHealth {
    /**
     * The context and id are ignored here, as in the controller below.
     */
    public static SettingController getSettingController(Context context, AuthHuaweiId authHuaweiId) {
        return new SettingController();
    }

    public static DataController getDataController(Context context, AuthHuaweiId authHuaweiId) {
        return new DataController();
    }
}

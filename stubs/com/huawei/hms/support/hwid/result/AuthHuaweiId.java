// Stand-in for Huawei HMS (hwid): the signed-in Huawei id with the options it was granted.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.hihealth.HiHealthOptions;

public class AuthHuaweiId {
    private final HiHealthOptions options;

    public AuthHuaweiId(HiHealthOptions options) {
        this.options = options;
    }
}

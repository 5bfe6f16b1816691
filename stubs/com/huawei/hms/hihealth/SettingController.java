// Stand-in for Huawei HMS (health kit): authorisation settings; without HMS Core every call fails.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class SettingController {
    public Task<String> getAuthUrl() {
        return Task.forException(new ApiException(HiHealthStatusCodes.HMS_CORE_UNAVAILABLE));
    }

    public Task<Boolean> getHealthAppAuthorization() {
        return Task.forException(new ApiException(HiHealthStatusCodes.HMS_CORE_UNAVAILABLE));
    }
}

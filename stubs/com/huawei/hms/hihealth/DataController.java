// Stand-in for Huawei HMS (health kit): health data reads; without HMS Core every call fails.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SampleSet;

public class DataController {
    /** Dates are yyyyMMdd numbers. */
    public Task<SampleSet> readDailySummation(DataType dataType, int startDate, int endDate) {
        return Task.forException(new ApiException(HiHealthStatusCodes.HMS_CORE_UNAVAILABLE));
    }
}

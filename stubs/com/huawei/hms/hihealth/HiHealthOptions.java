// Stand-in for Huawei HMS (health kit): the data types and access an app asks for.
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.data.DataType;

import java.util.HashMap;
import java.util.Map;

public class HiHealthOptions {
    final Map<DataType, Integer> access;

    private HiHealthOptions(Map<DataType, Integer> access) {
        this.access = access;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<DataType, Integer> access = new HashMap<>();

        /** access: 0 read, 1 write. */
        public Builder addDataType(DataType dataType, int access) {
            this.access.put(dataType, access);
            return this;
        }

        public HiHealthOptions build() {
            return new HiHealthOptions(access);
        }
    }
}

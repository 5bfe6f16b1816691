// Stand-in for Huawei HMS (health kit): one measured point, its time span and field values.
package com.huawei.hms.hihealth.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SamplePoint {
    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final Map<Field, Value> values = new HashMap<>();

    public SamplePoint(DataType dataType, long startMillis, long endMillis) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * No value can be set on this stub's points, so every field gives an unset Value, while HMS
     * sample points can be given values.
     */
    public Value getFieldValue(Field field) {
        Value value = values.get(field);
        return value == null ? new Value(null) : value;
    }
}

// Stand-in for Huawei HMS (health kit): the value of one field, which may be unset.
package com.huawei.hms.hihealth.data;

public class Value {
    private final Object value;

    public Value(Object value) {
        this.value = value;
    }

    public boolean isSet() {
        return value != null;
    }

    @Override
    public String toString() {
        return value == null ? "" : String.valueOf(value);
    }
}

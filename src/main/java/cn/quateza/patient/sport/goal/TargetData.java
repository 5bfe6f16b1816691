/*
 * Pairs a string key with an untyped value given at construction.
 */
package cn.quateza.patient.sport.goal;

public class TargetData {
    public String key;
    public Object value;

    public TargetData(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}

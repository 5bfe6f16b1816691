/*
 * Heart-rate chart data for a sport record: sampled points, sport time, average, max and min as
 * strings, and their unit.
 */
package cn.quateza.patient.sport.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportRecordChartDomain extends BaseDomain {
    /**
     * The annotation names the same key as the field, so renaming the field keeps the heartRates
     * JSON key.
     */
    @SerializedName("heartRates")
    public List<SportRecordChartHeartRatePointDomain> heartRates;
    public int sportTime; // 运动时间
    public String averageHeartRate;
    public String maxHeartRate;
    public String minHeartRate;
    public String unit;
}

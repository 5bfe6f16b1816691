/*
 * Serializable record of one user's heart rate points between a start and an end time, with the
 * list preset to empty rather than null.
 */
package cn.quateza.patient.sport.entity.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeartRateRecordEntity implements Serializable {
    public String id;
    public String userId;
    public long effectTime;
    public long startTime;
    public long endTime;
    public List<HeartRatePointDomain> heartRates = new ArrayList<>();
}

/*
 * Start and end times for one group; boxed Longs let either stay null when unset.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;

public class BodyRoundTimeRecord implements Serializable {
    public String groupId;
    public Long startTime;
    public Long endTime;
}

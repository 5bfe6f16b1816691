/*
 * Raw sport data sample: sport and user ids, start time, a type code and the raw value string.
 */
package cn.quateza.patient.sport.entity;

public class BaseDataDomain extends BaseDomain {

    public String sportId; // 运动ID
    public String userId;
    public long beginTime; // 运动开始时间
    public int type;
    public String value; // 运动的原始数据值
}

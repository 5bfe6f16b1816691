package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;

/**
 * A short video for an incomplete action, with the reason it was not completed.
 */
public class IncompleteVideoEntity implements Serializable {

    //短视频记录ID
    public String id;
    //视频封面资源URL
    public String coverUrl;
    //说明
    public String description;
    //时长
    public int duration;
    //创建时间
    public long gmtCreate;
    //修改时间
    public long gmtModified;
    //名称
    public String name;
    //创建人ID
    public String operatorId;
    //用途
    public String purpose;
    //视频资源地址
    public String videoUrl;

    public String locale;

    public int size;//视频大小
    public String reason;//未完成原因
}

/*
 * A step-test entry with a name, a time, a cover image url and a video url.
 */
package cn.quateza.patient.sport.entity.assess;

import java.io.Serializable;

public class StepTestEntity implements Serializable{
    public String name;
    public long time;
    public String coverUrl;
    public String videoUrl;


}

/*
 * A circular hit zone made of a centre position and an integer radius.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;

public class HitArea implements Serializable{



    /**
     * 击中判断的位置信息
     */
    public HitPostion position;

    /**
     * 击中区域的半径
     */
    public int radius;
}

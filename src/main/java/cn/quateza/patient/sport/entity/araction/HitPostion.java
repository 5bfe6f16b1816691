/*
 * An integer x and y pair used as a hit-zone centre.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;

public class HitPostion implements Serializable{
    public int x;
    public int y;
}

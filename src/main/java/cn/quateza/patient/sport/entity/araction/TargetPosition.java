/*
 * Integer x and y position where a 2D target appears.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;

public class  TargetPosition implements Serializable{

    public int x;
    public int y;

}

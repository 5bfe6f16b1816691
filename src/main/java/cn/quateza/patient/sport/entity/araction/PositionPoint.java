/*
 * A plain pair of integer coordinates, pointX and pointY, with no logic.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;

public class PositionPoint implements Serializable{

    public int pointX;
    public int pointY;
}

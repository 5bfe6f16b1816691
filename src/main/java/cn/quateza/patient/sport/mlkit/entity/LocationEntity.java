/*
 * Bounding box of one person by top, left, width and height, plus a confidence score.
 */
package cn.quateza.patient.sport.mlkit.entity;

import java.io.Serializable;

public class LocationEntity implements Serializable{

    public double top;
    public double left;
    public double width;
    public double height;
    public double score;

}

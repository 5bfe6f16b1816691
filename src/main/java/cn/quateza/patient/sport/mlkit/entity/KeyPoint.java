/*
 * One landmark with double x and y; the constructor leaves the text score null.
 */
package cn.quateza.patient.sport.mlkit.entity;

import java.io.Serializable;

public class KeyPoint implements Serializable{

    public String score;
    public double x;
    public double y;

    public KeyPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

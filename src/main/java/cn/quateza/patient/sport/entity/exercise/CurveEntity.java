/*
 * Chart data for a curve: the axis bounds, the integer points, and the target heart rate band.
 */
package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;
import java.util.ArrayList;

public class CurveEntity implements Serializable {
    public int xmin;
    public int xmax;
    public int ymin;
    public int ymax;
    public ArrayList<Integer> curveData;
    public int targetHRMin;
    public int targetHRMax;
}

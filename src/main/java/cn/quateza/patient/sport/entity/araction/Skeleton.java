/*
 * Names one skeleton point by integer id, plus whether it is displayed.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;

public class Skeleton implements Serializable{

    public int id;
    public boolean isDisplay;
}

/*
 * Gives the two skeleton point ids that a connecting line is drawn between.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;

public class SkeletonLineShow implements Serializable {


    public int startSkeleton;
    public int endSkeleton;

}

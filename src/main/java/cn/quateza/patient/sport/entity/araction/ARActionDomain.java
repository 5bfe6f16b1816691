/*
 * Holds the rules of one AR exercise action: skeleton-vector matches, skeleton hit zones, lines
 * drawn between skeleton points, and 2D target hits grouped as a list of lists.
 */
package cn.quateza.patient.sport.entity.araction;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.ArrayList;

public class ARActionDomain extends BaseDomain{


    /**
     * 骨骼点的信息匹配
     */
    public ArrayList<SkeletonMove> skeletonMove;


    /**
     * 击中判断
     */
    public ArrayList<SkeletonHit> skeletonHit;
    /**
     * 画线连接骨骼点
     */
    public ArrayList<SkeletonLineShow> skeletonLineShow;

    /**
     * 2d物体的击中信息
     */
    public ArrayList<ArrayList<TargetHit>> targetHit;

}

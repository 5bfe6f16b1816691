/*
 * Ties two skeleton points to a circular hit area, with the score given and a sound and an
 * animation, each of which can be switched off by its flag.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;

public class SkeletonHit implements Serializable {

    public Skeleton skeletonA;
    public Skeleton skeletonB;
    public HitArea area;
    public int  score;

    /**
     * 声音
     */
    public int hitAudio;
    public boolean soundDisable;


    /**
     * 效果
     */
    public int hitAnimation;
    public boolean hitAnimationDisable;
}

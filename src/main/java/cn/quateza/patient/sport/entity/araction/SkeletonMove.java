/*
 * Describes how one skeleton vector, from point skeletonA to point skeletonB, is matched during an
 * AR action. It carries both fixed rules (score, allowed offset, target moment, sound, animation)
 * and runtime state (whether it was already scored, timestamps, recorded offsets). The class has
 * no logic beyond its constructor, so callers own every update to this state.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;
import java.util.ArrayList;

public class SkeletonMove implements Serializable{

    /**
     * 骨骼点运动匹配的骨骼ID
     */
    public int skeletonA;

    /**
     * 骨骼的运动评比对象，使用这两个骨骼点组成的向量进行匹配
     */
    public int skeletonB;

    /**
     * 判断骨骼点是否进行过评比
     */
    public boolean hasArchived;

    public float moveScope;

    /**
     * 得分
     */
    public int score;

    /**
     * 骨骼点移动记时
     */
    public long moveTimeStamp;

    public long maxOffsetTimeStamp;

    /**
     * 达标所需要的瞬间动作值
     */
    public int animationMoment;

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


    /**
     * 骨骼点移动的最大偏移量
     */
    public float standOffset;

    /**
     * 骨骼点对应的动作骨骼点位置
     */
    public int animationSkeleton;

    /**
     * 记录骨骼点移动的偏移量
     */
    public ArrayList<Double> maxSList;

    public ArrayList<Double> copyList;


    public double offset;

    /**
     * Both timestamps start at construction time, so elapsed times measured from them count from
     * when the object was built; the two separate clock reads can differ by a millisecond.
     */
    public SkeletonMove() {
        this.moveTimeStamp = System.currentTimeMillis();
        this.maxOffsetTimeStamp = System.currentTimeMillis();
    }
}

/*
 * Describes one 2D target in an AR action: its type, spawn position, spawn animation, hit sound,
 * hit animation and score, with flags that turn off sound, animation and skeleton display.
 * hitTimestamp is set when the object is created, not when the target is shown. type and
 * hitAnimation are boxed Integers and can be null, unlike the other int fields.
 */
package cn.quateza.patient.sport.entity.araction;

import java.io.Serializable;

public class TargetHit implements Serializable{

    /**
     * 判断2d物体是否被击中
     */

    /**
     * 2d物体的类型
     */
    public Integer type;

    /**
     * 击中目标出现的时间戳
     */
    public long hitTimestamp = System.currentTimeMillis();

    /**
     * 物体类型对应的id，有可能是从1-n
     */
    public int skeletonNumber;

    /**
     * 扔目标出现的位置信息
     */

    public TargetPosition targetPosition;

    /**
     * 生成目标的动画效果ID
     */
    public int targetAnimation;

    /**
     * 击中之后的声音
     */
    public int hitAudio;
    public boolean soundDisable;


    /**
     * 击中之前的效果
     */
    public Integer hitAnimation;
    public boolean hitAnimationDisable;

    public boolean isSkeletonDisplay;

    public int score;

}

/*
 * Callback pair a circular seek bar's animation uses to report start and stop.
 */
package cn.quateza.patient.sport.common.widget.interf;

public interface CircleSeekBarAnimationCallback {
    /**
     * 动画开始
     */
    public void onAnimationStart();

    /**
     * 动画结束
     */
    public void onAnimationStop();
}

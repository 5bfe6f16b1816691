package com.torsavel.commonlib.view.photoview;

/**
 * Callback for a rotation gesture, giving the angle and the pivot point it turns around.
 */
interface OnRotateListener {

    /**
     * 旋转回调
     * @param angle 旋转角度
     * @param transX 旋转的中心点X
     * @param transY 旋转的中心点Y
     */
    void onRotate(float angle, float transX, float transY);
}

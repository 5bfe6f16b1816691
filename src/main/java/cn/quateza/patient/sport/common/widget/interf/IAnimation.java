/*
 * Contract for an animation that can be shown, hidden and destroyed, can hide itself after a set
 * duration, and reports start and stop to a listener.
 */
package cn.quateza.patient.sport.common.widget.interf;

public interface IAnimation {

    public void show();

    public void hide();

    public void destroy();

    public interface OnAnimatorListener {

        public void onStart();

        public void onStop();
    }

    public void setAutoHide(boolean autoHide);

    public void setAutoHideDuration(long duration);

    public void setAnimationListener(OnAnimatorListener l);
}

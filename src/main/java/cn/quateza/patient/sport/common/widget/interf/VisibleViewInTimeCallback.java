/*
 * Callback told when timed-visible views appear and when they hide.
 */
package cn.quateza.patient.sport.common.widget.interf;

public interface VisibleViewInTimeCallback {
    void onVisible();

    void onHide();
}

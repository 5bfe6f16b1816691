/*
 * Single-method callback called when something starts.
 */
package cn.quateza.patient.sport.common.widget.interf;

public interface StartCallback {
    public void onStart();
}

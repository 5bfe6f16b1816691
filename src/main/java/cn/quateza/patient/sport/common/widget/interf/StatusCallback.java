/*
 * Callback with one method per status level a caller can report.
 */
package cn.quateza.patient.sport.common.widget.interf;

public interface StatusCallback {
	public void onNormal();
	public void onWarning();
	public void onDangerours();
	public void onInThere();
}

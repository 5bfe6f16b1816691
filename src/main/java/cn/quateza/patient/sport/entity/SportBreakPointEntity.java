/*
 * Position within an exercise, given by round, action and view ids.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;

public class SportBreakPointEntity implements Serializable {
	public String roundId;
	public String actionId;
	public String viewId;
}

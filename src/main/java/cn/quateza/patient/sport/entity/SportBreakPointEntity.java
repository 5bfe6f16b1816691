package cn.quateza.patient.sport.entity;

/**
 * The round, action and view where a session stopped.
 */
public class SportBreakPointEntity {
	public String roundId;
	public String actionId;
	public String viewId;
}

/*
 * A pain score option with its checked state, plus the PainScore keyword constant.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;

public class FeedBackPainScoreEntity implements Serializable {
	public int score;
	public boolean isChecked;

	public final static String KEYWORD_FEEDBACK_PAINSCORE = "PainScore";
}

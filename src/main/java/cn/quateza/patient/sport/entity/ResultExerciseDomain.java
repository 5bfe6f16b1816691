/*
 * Result data for one exercise: the exercise detail, dyspnea and Borg rating scales, time and
 * calorie data, heart-rate targets, a breakpoint position, a safety questionnaire and
 * instructions, feedback tips, course advice and exit reasons, plus several flags.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.assess.AssessPrepareEntity;
import cn.quateza.patient.sport.entity.exercise.SportTimeDto;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;

import com.torsavel.android.utilslibrary.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultExerciseDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	public String exerciseId;
	public ExerciseSourceDomain exerciseDetail;

	public DyspneaDegreeDomain dyspnea;
	/**
	 * Holds a BrogDegreeDomain; with no annotation, the field name borg is the JSON key Gson uses.
	 */
	public BrogDegreeDomain borg;

	public SportTimeDto sportTimeDto; // 运动时长和卡路里

	public boolean wear; //运动时是否手表断开

	public boolean haveHbp; //是否伴有高血压

	public boolean achieveTodayGoal; //真实运动时间是否大于训练计划
	public AssessPrepareEntity.GuideVideo guideVideo ;

	public QuestionnaireEntity safetyIndicator;

	public SportBreakPointEntity breakpoint;

	public TargetHeartRateDomain targetHeartRate;
	public WarmUpTargetHeartRateDomain warmUpTargetHeartRate;

	public FeedbackTipDomain feedbackTip;
	public CourseAdviseEntity courseAdvise;
	public ArrayList<String> exitReason;

	public boolean covidStreamer;

	public SafetyInstructions safetyInstructions;

	@Override
	public String toString() {
		// Serializes the whole object graph to JSON through the Gson helper, so nested details
		// appear in full in any log output.
		return GsonUtils.toJson(this);
	}

}

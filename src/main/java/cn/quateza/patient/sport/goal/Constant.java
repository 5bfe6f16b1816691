/*
 * Holds shared names for goal handling: string keys, the connector words "or", "and" and
 * "interrupt", comparison operator codes, and integer counts for heart-rate checks. The strings
 * are values matched elsewhere, so changing one changes what it matches.
 */
package cn.quateza.patient.sport.goal;

public class Constant {

    public static final String EFFECTIVE_TIME = "effectiveTime";

    public static final String OR = "or";
    public static final String AND = "and";
    public static final String INTERRUPT = "interrupt";

    public static final String LOWER_HEART_RATE = "lowerHeartRate";
    public static final String UPPER_HEART_RATE = "upperHeartRate";
    public static final String DANGEROUS_HEART_RATE = "dangerousHeartRate";

    /**
     * The constant name mentions ten seconds, but its value is "disconnected"; code comparing
     * strings sees only the value.
     */
    public static final String TEN_SECOND_HEART_RATE_EXCEPTION = "disconnected";
    public static final String FIVE_SECOND_HEART_RATE_EXCEPTION = "disconnectedFiveSeconds";
    public static final String FIFTEEN_SECOND_HEART_RATE_EXCEPTION = "disconnectedFifteenSeconds";
    public static final String ACHIEVE_HEART_RATE = "achieveHeartRate";

    public static final String HEART_RATE = "heartRate";
    public static final String CURRENT_ASSESSMENT = "currentAssessment";

    public static final String CURRENT_ROUND = "currentRound";

    //小于
    public static final String LT = "lt";
    //小于等于
    public static final String LE = "le";
    //大于
    public static final String GT = "gt";
    //大于等于
    public static final String GE = "ge";
    //等于
    public static final String EQ = "eq";
    //不等于
    public static final String NE = "ne";

    /**
     * This equals the literal 15 that HeartGoal.getCountNum returns. That method does not read
     * this constant, so changing it here leaves getCountNum at 15.
     */
    public static final int HEART_RATE_DEFAULT_COUNT = 15;
    public static final int HEART_RATE_DANGEROUS_1MIN = 60;
    public static final int HEART_RATE_HIGHER_5MIN = 300;
    public static final int HEART_RATE_LOWER_2MIN_STAGE_AEROBIC = 120;
    public static final int HEART_RATE_ARCHIVED_2MIN_STAGE_AEROBIC = 120;
}

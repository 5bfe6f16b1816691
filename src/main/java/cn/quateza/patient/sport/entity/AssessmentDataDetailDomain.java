/*
 * Holds one assessment data entry identified by main, stage, view and questionnaire ids, with a
 * type tag and a value; toString gives a readable dump of every field.
 */
package cn.quateza.patient.sport.entity;

public class AssessmentDataDetailDomain {

	/**
	 * Every string field starts as an empty string, so a field no constructor sets stays "" rather
	 * than null; a null passed to a constructor still replaces it.
	 */
	public String mainId = "";
	public String stageId = "";
	public String viewId = "";
	public String questionnaireId = "";
	public String dataType = "";
	/**
	 * Declared as Object although both constructors accept only a String; other value types can
	 * only be assigned directly to the public field.
	 */
	public Object dataValue = "";

	public AssessmentDataDetailDomain() {
	}

	/**
	 * Leaves questionnaireId at its empty-string default.
	 */
	public AssessmentDataDetailDomain(String mainId, String stageId, String viewId, String dataType, String dataValue) {
		this.mainId = mainId;
		this.stageId = stageId;
		this.viewId = viewId;
		this.dataType = dataType;
		this.dataValue = dataValue;
	}

	public AssessmentDataDetailDomain(String mainId, String stageId, String viewId,
									  String questionnaireId,String dataType, String dataValue) {
		this.mainId = mainId;
		this.stageId = stageId;
		this.viewId = viewId;
		this.questionnaireId = questionnaireId;
		this.dataType = dataType;
		this.dataValue = dataValue;
	}
	@Override
	public String toString() {
		// A null field prints as the text null inside the quotes, for example viewId='null'.
		return "AssessmentDataDetailDomain{" +
				"mainId='" + mainId + '\'' +
				", stageId='" + stageId + '\'' +
				", viewId='" + viewId + '\'' +
				", questionnaireId='" + questionnaireId + '\'' +
				", dataType='" + dataType + '\'' +
				", dataValue='" + dataValue + '\'' +
				'}';
	}
}

package cn.quateza.patient.sport.entity.questionnaire;

import java.io.Serializable;

/**
 * One step of a slider question: the degree sent as the answer and its description in Chinese,
 * English and Spanish.
 */
public class OptionRangeDegrees implements Serializable {
    private String degree;
    private String description;
    private String descriptionEn;
    private String descriptionEs;

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionEs() {
        return descriptionEs;
    }

    public void setDescriptionEs(String descriptionEs) {
        this.descriptionEs = descriptionEs;
    }
}

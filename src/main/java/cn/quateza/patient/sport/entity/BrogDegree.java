/*
 * One degree level of a rating scale, with its description and explanation text.
 */
package cn.quateza.patient.sport.entity;

public class BrogDegree extends BaseDomain {

    public int degree;
    public String description;
    public String explanation;

}

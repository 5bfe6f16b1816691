/*
 * One dyspnea degree option, with the degree kept as a string and its description.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;

public class DyspneaDegreesItem implements Serializable{
    public String degree;
    public String description;
}

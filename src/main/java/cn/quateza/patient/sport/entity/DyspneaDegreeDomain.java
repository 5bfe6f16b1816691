/*
 * Dyspnea rating prompt: title, question text and the list of selectable degree items.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DyspneaDegreeDomain implements Serializable {
    public String title;
    public String question;
    public ArrayList<DyspneaDegreesItem> degrees;
}

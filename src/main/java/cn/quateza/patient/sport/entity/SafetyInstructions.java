/*
 * Safety instruction texts in full and short form, with an isFirst flag.
 */
package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

public class SafetyInstructions extends BaseDomain {

    public boolean isFirst;
    public ArrayList<String> fullText;
    public ArrayList<String> subText;
}

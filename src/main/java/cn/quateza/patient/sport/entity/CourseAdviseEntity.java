/*
 * Course advice block: a title and a list of suggestion strings.
 */
package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

public class CourseAdviseEntity extends BaseDomain {
    public String title;
    public ArrayList<String> suggestions;
}

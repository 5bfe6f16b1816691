package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

/**
 * The Borg perceived-exertion prompt and the levels to offer.
 */
public class BrogDegreeDomain extends BaseDomain {

    public int rpeType; // RPE 类型（1: 固有 RPE；2: 右下角）
    public String title; // 左上角的问题
    public String question; // 下面的问题
    public ArrayList<BrogDegree> degrees; // 等級
}

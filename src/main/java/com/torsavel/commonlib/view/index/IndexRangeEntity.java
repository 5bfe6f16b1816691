/*
 * Plain holder for one band of the chart. Its fields are public, so the chart reads the bounds,
 * the optional label and the two colours directly.
 */
package com.torsavel.commonlib.view.index;

/**
 * 折线图上一段正常值范围，用底色标出；两个值的指标在范围右侧标出名称
 */
public class IndexRangeEntity {

    public float maxValue;
    public float minValue;
    public String name;
    /**
     * 范围的底色
     */
    public int color;
    /**
     * 名称标签的底色
     */
    public int nameBgColor;

    /**
     * Builds an unnamed band whose label colour is the band colour. For example, (120f, 90f, c)
     * gives name null and nameBgColor c.
     */
    public IndexRangeEntity(float maxValue, float minValue, int color) {
        this(maxValue, minValue, null, color, color);
    }

    public IndexRangeEntity(float maxValue, float minValue, String name, int color, int nameBgColor) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.name = name;
        this.color = color;
        this.nameBgColor = nameBgColor;
    }
}

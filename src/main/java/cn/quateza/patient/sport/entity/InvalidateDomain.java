/*
 * Layout description for a view: detail type, layout resource ids, an orientation flag and untyped
 * data.
 */
package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

//viewDetailType 为typeRating是R.layout.layout_rating布局 ，其它值没有定义
public class InvalidateDomain {
	public String viewDetailType;
	public ArrayList<Integer> layouts;
	public boolean mustHorizontal; // 控制竖屏横屏的，竖屏有切换键
    public Object data;
}

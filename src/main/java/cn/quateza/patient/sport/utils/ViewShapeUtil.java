/*
 * Builds shape backgrounds in code and installs them on a view with setBackgroundDrawable: plain
 * or rounded rectangles, drawn as outlines or solid fills, and two-state selectors that switch
 * between a state colour or drawable resource and a default one. Each public method only picks the
 * shape kind, the fill flag and a one-entry state array, then hands off to a private builder.
 * Rounded outlines are made as a ring by giving RoundRectShape an inner inset, while square
 * outlines use a stroked paint. Radius and stroke width for rounded shapes are given in dp and
 * turned into pixels through ViewUtils.dip2px.
 */
package cn.quateza.patient.sport.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

import com.torsavel.android.utilslibrary.ViewUtils;

/**
 * Description :view 的样式设置Util
 */
public class ViewShapeUtil {

	/**
	 * 
	 * Description ：画圆角边框
	 */
	public static void setRoundRectStrokeDrawable(Context context, View view, int color, float radius, int strokeWidth) {
		// A rounded stroke here is a filled ring: strokeWidth in dp becomes the inset of the
		// hollow inner rectangle.
		setRoundRectDrawable(context, view, color, radius, strokeWidth, false);
	}
	
	/**
	 * 
	 * Description ：画圆角实心矩形
	 */
	public static void setRoundRectSolidDrawable(Context context, View view, int color, float radius) {
		// The zero stroke width is passed but never used, since needFill leaves the inner
		// rectangle null and the whole rounded area is filled.
		setRoundRectDrawable(context, view, color, radius, 0, true);
	}
	
	/**
	 * 
	 * Description ：画直角边框
	 */
	public static void setRectStrokeDrawable(View view, int color) {
		// Unlike the rounded outline, the square outline is drawn by the paint's STROKE style, so
		// its line width is the paint's default stroke width, not a parameter.
		setViewDrawable(view, new RectShape(), color, Paint.Style.STROKE);
	}
	
	/**
	 * 
	 * Description ：画直角实心矩形
	 */
	public static void setRectSolidDrawable(View view, int color) {
		setViewDrawable(view, new RectShape(), color, Paint.Style.FILL);
	}
	
	/**
	 * 
	 * Description ：selector自动分配圆角边框,接受dp作为参数
	 */
	public static void setDefaultAndPressedRoundRectStrokeDrawable(Context context, View view, int pressedColor, int defaultColor, float pressedRadius, int pressedStrokeWidth) {
		// The pressed colour shows while the view is pressed; in any other state the default entry
		// is used.
		setSelectorRoundRectDrawable(context, view, pressedColor, defaultColor, pressedRadius, pressedStrokeWidth, new int[]{android.R.attr.state_pressed}, false);
	}
	
	/**
	 * 
	 * Description ：selector自动分配圆角边框,接受dp作为参数
	 */
	public static void setDefaultAndCheckedRoundRectStrokeDrawable(Context context, View view, int checkedColor, int defaultColor, float checkedRadius, int checkedStrokeWidth) {
		setSelectorRoundRectDrawable(context, view, checkedColor, defaultColor, checkedRadius, checkedStrokeWidth, new int[]{android.R.attr.state_checked}, false);
	}
	
	/**
	 * 
	 * Description ：selector自动分配圆角边框,接受dp作为参数
	 */
	public static void setDefaultAndEnableRoundRectStrokeDrawable(Context context, View view, int checkedColor, int defaultColor, float checkedRadius, int checkedStrokeWidth) {
		// With state_enabled, checkedColor is the colour of an enabled view and defaultColor is
		// seen only while the view is disabled.
		setSelectorRoundRectDrawable(context, view, checkedColor, defaultColor, checkedRadius, checkedStrokeWidth, new int[]{android.R.attr.state_enabled}, false);
	}
	
	/**
	 * 
	 * Description ：selector自动分配圆角实心矩形,接受dp作为参数
	 */
	public static void setDefaultAndPressedRoundRectSolidDrawable(Context context, View view, int pressedColor, int defaultColor, float pressedRadius) {
		setSelectorRoundRectDrawable(context, view, pressedColor, defaultColor, pressedRadius, 0, new int[]{android.R.attr.state_pressed}, true);
	}
	
	/**
	 * 
	 * Description ：selector自动分配圆角实心矩形,接受dp作为参数
	 */
	public static void setDefaultAndCheckedRoundRectSolidDrawable(Context context, View view, int checkedColor, int defaultColor, float checkedRadius) {
		setSelectorRoundRectDrawable(context, view, checkedColor, defaultColor, checkedRadius, 0, new int[]{android.R.attr.state_checked}, true);
	}
	
	/**
	 * 
	 * Description ：selector自动分配圆角实心矩形,接受dp作为参数
	 */
	public static void setDefaultAndEnableRoundRectSolidDrawable(Context context, View view, int checkedColor, int defaultColor, float checkedRadius) {
		setSelectorRoundRectDrawable(context, view, checkedColor, defaultColor, checkedRadius, 0, new int[]{android.R.attr.state_enabled}, true);
	}
	
	/**
	 * 
	 * Description ：selector自动分配直角边框
	 */
	public static void setDefaultAndPressedRectStrokeDrawable(View view, int pressedColor, int defaultColor) {
		setSelectorRectStrokeDrawable(view, pressedColor, defaultColor, new int[]{android.R.attr.state_pressed}, false);
	}
	
	/**
	 * 
	 * Description ：selector自动分配直角边框
	 */
	public static void setDefaultAndCheckedRectStrokeDrawable(View view, int checkedColor, int defaultColor) {
		setSelectorRectStrokeDrawable(view, checkedColor, defaultColor, new int[]{android.R.attr.state_checked}, false);
	}
	
	/**
	 * 
	 * Description ：selector自动分配直角边框
	 */
	public static void setDefaultAndEnableRectStrokeDrawable(View view, int checkedColor, int defaultColor) {
		setSelectorRectStrokeDrawable(view, checkedColor, defaultColor, new int[]{android.R.attr.state_enabled}, false);
	}
	/**
	 * 
	 * Description ：selector自动分配直角实心矩形
	 */
	public static void setDefaultAndPressedRectSolidDrawable(View view, int pressedColor, int defaultColor) {
		// The solid square selectors share the stroke builder; passing true switches its paint to
		// FILL.
		setSelectorRectStrokeDrawable(view, pressedColor, defaultColor, new int[]{android.R.attr.state_pressed}, true);
	}
	
	/**
	 * 
	 * Description ：selector自动分配直角实心矩形
	 */
	public static void setDefaultAndCheckedRectSolidDrawable(View view, int checkedColor, int defaultColor) {
		setSelectorRectStrokeDrawable(view, checkedColor, defaultColor, new int[]{android.R.attr.state_checked}, true);
	}
	
	/**
	 * 
	 * Description ：selector自动分配直角实心矩形
	 */
	public static void setDefaultAndEnableRectSolidDrawable(View view, int checkedColor, int defaultColor) {
		setSelectorRectStrokeDrawable(view, checkedColor, defaultColor, new int[]{android.R.attr.state_enabled}, true);
	}
	
	/**
	 * 
	 * Description ：selector自动分配Res背景
	 */
	public static void setDefaultAndPressedDrawableRes(Context context, View view, int pressedRes, int defaultRes) {
		// The resource variants build the selector from drawables loaded from the app resources
		// instead of coloured shapes.
		setViewDrawableList(context, view, pressedRes, defaultRes, new int[]{android.R.attr.state_pressed});
	}
	
	/**
	 * 
	 * Description ：selector自动分配Res背景
	 */
	public static void setDefaultAndCheckedDrawableRes(Context context, View view, int checkedRes, int defaultRes) {
		setViewDrawableList(context, view, checkedRes, defaultRes, new int[]{android.R.attr.state_checked});
	}
	
	/**
	 * 
	 * Description ：selector自动分配Res背景
	 */
	public static void setDefaultAndEnableDrawableRes(Context context, View view, int checkedRes, int defaultRes) {
		setViewDrawableList(context, view, checkedRes, defaultRes, new int[]{android.R.attr.state_enabled});
	}
	
	/**
	 * 
	 * Description :圆角
	 */
	private static void setSelectorRoundRectDrawable(Context context, View view, int pressedColor, int defaultColor, float radius, int strokeWidth, int[] status, boolean needFill) {
		// dip2px's result is stored in an int for the inset, so both values are whole pixels; for
		// the radius it is widened back to float.
		float outerRadii = ViewUtils.dip2px(context, radius);
		int inset = ViewUtils.dip2px(context, strokeWidth);
		// RoundRectShape reads eight values as an x and y radius for each of the four corners, so
		// repeating one value gives every corner the same circular radius.
		float[] roundRadii = new float[]{outerRadii,outerRadii,outerRadii,outerRadii,outerRadii,outerRadii,outerRadii,outerRadii};
		RectF inRectF = null;
		if(!needFill){
			// The inset rectangle's four fields are the distances of the hollow from the left,
			// top, right and bottom edges; the same inset on each side plus inner radii equal to
			// the outer ones leaves a ring of even width.
			inRectF = new RectF(inset, inset, inset, inset);
		}
		// The ring is already cut into the shape, so FILL paints just the band between the outer
		// and inner edges.
		setViewDrawableList(view, new RoundRectShape(roundRadii, inRectF, roundRadii), pressedColor, defaultColor, status,Paint.Style.FILL);
	}	
	/**
	 * 
	 * Description :直角
	 */
	private static void setSelectorRectStrokeDrawable(View view, int pressedColor, int defaultColor, int[] status,boolean needFill) {
		setViewDrawableList(view, new RectShape(), pressedColor, defaultColor, status,needFill?Paint.Style.FILL:Paint.Style.STROKE);
	}
	/**
	 * Builds a two-entry StateListDrawable from one shape with two separate paints.
	 * StateListDrawable picks the first entry whose states match, so the state entry must be added
	 * before the empty-array entry, which matches any state; in the other order the default colour
	 * would always win.
	 */
	private static void setViewDrawableList(View view, Shape shape, int pressedColor, int defaultColor, int[] status, Paint.Style style) {
		StateListDrawable bg = new StateListDrawable();
		ShapeDrawable pressed = new ShapeDrawable(shape);
		// Anti-aliasing smooths the curved corners of the rounded shapes.
		pressed.getPaint().setAntiAlias(true);
		pressed.getPaint().setStyle(style);
		pressed.getPaint().setColor(pressedColor);
		bg.addState(status, pressed);
		ShapeDrawable passive = new ShapeDrawable(shape);
		passive.getPaint().setAntiAlias(true);
		passive.getPaint().setStyle(style);
		passive.getPaint().setColor(defaultColor);
		bg.addState(new int[0], passive);
		// Replaces whatever background the view had before.
		view.setBackgroundDrawable(bg);
	}
	/**
	 * Same ordering rule as the shape version: the state drawable first, the catch-all default
	 * last. An unknown resource id makes getDrawable throw before the background is changed.
	 */
	private static void setViewDrawableList(Context context, View view, int pressedRes, int defaultRes, int[] status) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(status, context.getResources().getDrawable(pressedRes));
		bg.addState(new int[0], context.getResources().getDrawable(defaultRes));
		view.setBackgroundDrawable(bg);
	}
	
	/**
	 * 
	 * Description :圆角
	 */
	private static void setRoundRectDrawable(Context context, View view, int color, float radius, int strokeWidth, boolean needFill) {
		// Uses the same ring geometry as the selector builder but installs a single drawable with
		// no states.
		float outerRadii = ViewUtils.dip2px(context, radius);
		int inset = ViewUtils.dip2px(context, strokeWidth);
		float[] roundRadii = new float[]{outerRadii,outerRadii,outerRadii,outerRadii,outerRadii,outerRadii,outerRadii,outerRadii};
		RectF inRectF = null;
		if(!needFill){
			inRectF = new RectF(inset, inset, inset, inset);
		}
		setViewDrawable(view, new RoundRectShape(roundRadii, inRectF, roundRadii), color, Paint.Style.FILL);
	}

	/**
	 * Serves rounded rings with FILL and square shapes with FILL or STROKE; for a RectShape the
	 * style alone decides whether it shows as an outline or a block.
	 */
	private static void setViewDrawable(View view, Shape shape, int color, Paint.Style style) {
		ShapeDrawable drawable = new ShapeDrawable(shape);
		drawable.getPaint().setColor(color);
		drawable.getPaint().setStyle(style);
		drawable.getPaint().setAntiAlias(true);
		view.setBackgroundDrawable(drawable);
	}
}

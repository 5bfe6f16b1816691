/*
 * ScrollView that takes a touch gesture away from its children only once the gesture has clearly
 * moved vertically. ACTION_DOWN resets the running totals of horizontal and vertical travel, and
 * every later event adds the absolute step since the last position.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.torsavel.android.utilslibrary.ViewUtils;

/**
 * 垂直方向上的ScrollView
 */
public class VerticalScollView extends ScrollView {

	private float mOffsetX;
	private float mOffsetY;
	private float mLastPosX;
	private float mLastPosY;
	private int mInterval;

	public VerticalScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInterval = ViewUtils.dip2px(context,3f);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			mOffsetX=0;
			mOffsetY=0;
			mLastPosX = ev.getX();
			mLastPosY = ev.getY();
			return super.onInterceptTouchEvent(ev);
		default:
			float x=ev.getX();
			float y=ev.getY();
			// Example: with an interval of 6, totals of 2 horizontal and 10 vertical are
			// intercepted, while 8 and 7 are not.
			mOffsetX += Math.abs(x
					- mLastPosX);
			mOffsetY += Math.abs(y
					- mLastPosY);
			mLastPosX=x;
			mLastPosY=y;
			// intercept once the movement passes the threshold and is mostly vertical
			return !(mOffsetX < mInterval && mOffsetY < mInterval)
					&& mOffsetX < mOffsetY;
		}
	}

}

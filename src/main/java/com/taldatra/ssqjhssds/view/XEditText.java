/*
 * Extends EditText so that taps on its right or left compound drawable become callbacks. Callers
 * register a DrawableRightListener or DrawableLeftListener through the setters. onTouchEvent then
 * tests each ACTION_UP against a hit zone at each edge, calls the matching listener and consumes
 * the event, while every other touch goes to the normal EditText handling. Hit-zone margins are
 * scaled by DeviceInfo.density.
 */
package com.taldatra.ssqjhssds.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.taldatra.ssqjhssds.common.DeviceInfo;

public class XEditText extends EditText {
	/**
	 * 输入框的右侧有图片的监听器
	 */
	private DrawableRightListener rightListener;
	final int modeZero = 0;
	final int modeOne = 1;
	final int modeTwo = 2;
	final int modeThree = 3;
	/**
	 * 输入框的左侧有图片的监听器
	 */
	private DrawableLeftListener leftListener;

	public XEditText(Context context) {
		super(context);
	}

	public XEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public XEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	/**
	 * 设置右侧图片的监听器
	 */
	public void setDrawableRightListener(DrawableRightListener rightListener) {
		this.rightListener = rightListener;
	}

	/**
	 * 设置左侧图片的监听器
	 */
	public void setDrawableLeftListener(DrawableLeftListener leftListener) {
		this.leftListener = leftListener;
	}

	/**
	 * 对左右两侧图片的点击事件进行处理
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is inspected, so down and move events still reach EditText, and a tap is
		// judged by where the finger lifts.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (rightListener != null) {// 判断是否设置的有监听器
					// Compound drawables come in left, top, right, bottom order, so index 2 is the
					// right drawable and index 0 below is the left.
					Drawable drawableRight = getCompoundDrawables()[2];
					// The hit zone is the drawable width plus a 10dp margin, in the view's own
					// coordinates. For example, width 600, drawable 48 and density 2 gives x ≥ 532.
					// The right side is tested first, so it wins when both zones match.
					if (drawableRight != null && event.getX() >= getWidth()
									- drawableRight.getBounds().width() - (10 * DeviceInfo.density)) {
						rightListener.onDrawableRightClick(this);
						Log.e("dev", "right click");
						// Returning true consumes the UP, so EditText does not also handle it as
						// an ordinary tap.
						return true;
					}
				}
				if (leftListener != null) {// 判断是否设置的有监听器
					Drawable drawableLeft = getCompoundDrawables()[0];
					// The left zone is the drawable width plus 5dp from the left edge, so width 48
					// at density 2 gives x ≤ 58. This test runs only when the right check did not
					// fire.
					if (drawableLeft != null
									&& event.getX() <= drawableLeft.getBounds().width() + (5 * DeviceInfo.density)) {
						leftListener.onDrawableLeftClick(this);
						Log.e("dev", "left click");
						return true;
					}
				}
				break;
		}

		// Execution also reaches this line when no listener is set or the touch falls outside both
		// zones.
		return super.onTouchEvent(event);
	}

	// 当图片点击的时候进行回调
	public interface DrawableRightListener {
		void onDrawableRightClick(View view);
	}

	public interface DrawableLeftListener {
		void onDrawableLeftClick(View view);
	}
}

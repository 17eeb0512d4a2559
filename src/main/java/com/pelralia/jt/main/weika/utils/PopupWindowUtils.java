/*
 * A wrap-content popup whose three-argument constructor allows dismissal from outside; with
 * outsideTouchable false, a touch interceptor swallows outside touches.
 */
package com.pelralia.jt.main.weika.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口：focusable 可获取焦点；outsideTouchable 为 false 时只能用窗口自己的按钮关闭
 */
public class PopupWindowUtils extends PopupWindow {

	public PopupWindowUtils(Context context, View contentView, boolean focusable) {
		this(context, contentView, focusable, true);
	}

	public PopupWindowUtils(Context context, View contentView, boolean focusable, boolean outsideTouchable) {
		super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
		setOutsideTouchable(outsideTouchable);
		if (!outsideTouchable) {
			// Returning true consumes the event before PopupWindow's own outside-touch handling,
			// so that touch cannot dismiss the popup. A press at x = -5, or at x equal to the
			// width, is caught, while touches inside pass through.
			setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 点击窗口以外不关闭
					return event.getAction() == MotionEvent.ACTION_OUTSIDE
							|| event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() < 0 || event.getY() < 0
									|| event.getX() >= v.getWidth() || event.getY() >= v.getHeight());
				}
			});
		}
	}
}

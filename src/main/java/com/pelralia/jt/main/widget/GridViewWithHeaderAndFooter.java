/*
 * Makes the in.srain.cube header-and-footer grid available under this package. Each of the three
 * standard view constructors passes straight to the parent, so XML layouts can inflate it.
 */
package com.pelralia.jt.main.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可加头部和底部的网格，由 in.srain.cube 的同名控件实现
 */
public class GridViewWithHeaderAndFooter extends in.srain.cube.views.GridViewWithHeaderAndFooter {

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

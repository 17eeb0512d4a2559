/*
 * Fixes the start-up order for activities: onCreate calls createActivity, which should set the
 * content view, before initData and initView, so both can find views.
 */
package com.pelralia.jt.main.dao;

import android.app.Activity;
import android.os.Bundle;

/**
 * 所有界面的基类：先 createActivity 设置布局，再 initData、initView
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createActivity(savedInstanceState);
		initData();
		initView();
	}

	public abstract void createActivity(Bundle savedInstanceState);

	public abstract void initData();

	public abstract void initView();
}

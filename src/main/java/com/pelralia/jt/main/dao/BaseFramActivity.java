/*
 * Same start-up order as BaseActivity for FragmentActivity screens: createActivity sets the
 * layout, then initData, then initView, all within onCreate.
 */
package com.pelralia.jt.main.dao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 带 Fragment 的界面的基类，顺序同 BaseActivity
 */
public abstract class BaseFramActivity extends FragmentActivity {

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

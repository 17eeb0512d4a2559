/*
 * Reads and writes strings in the private preferences file "config". Every call records the
 * application context, so Token.getNewToken can read without being given one.
 */
package com.pelralia.jt.main.utils;

import android.content.Context;

/**
 * 应用的 SharedPreferences（token、user_phone 等）
 */
public class SPUtils {
	private static final String NAME = "config";
	/** 最近一次用到的应用 Context，供没有 Context 的调用者使用 */
	static Context appContext;

	public static String getPrefString(Context context, String key, String defaultValue) {
		appContext = context.getApplicationContext();
		return appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		appContext = context.getApplicationContext();
		// apply updates the values in memory at once and writes them to disk in the background.
		appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}

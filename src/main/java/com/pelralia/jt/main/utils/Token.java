/*
 * Reads the saved login token from SPUtils; getNewToken falls back to the application context
 * SPUtils last recorded.
 */
package com.pelralia.jt.main.utils;

import android.content.Context;

public class Token {

	/** 保存的 token，未登录时为 "" */
	public static String getToken(Context context) {
		return SPUtils.getPrefString(context, "token", "");
	}

	/** 刚保存的 token（无 Context 时用最近的应用 Context） */
	public static String getNewToken() {
		return SPUtils.appContext == null ? "" : getToken(SPUtils.appContext);
	}
}

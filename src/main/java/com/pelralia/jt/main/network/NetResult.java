/*
 * Decides whether a reply counts as success and shows a toast with the reason when it doesn't. The
 * reasons are a transport failure, text that can't be parsed, or a success field other than "1",
 * in which case the server's msg is shown.
 */
package com.pelralia.jt.main.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.utils.T;

/**
 * 判断接口是否返回成功；失败时提示原因
 */
public class NetResult {

	public static boolean isSuccess(Context context, boolean success, String object, VolleyError e) {
		if (!success || object == null) {
			T.showMessage(context, "网络请求失败，请检查网络");
			return false;
		}
		JSONObject json;
		// Text that is not a JSON object either throws or yields null, and both cases end in the
		// same message.
		try {
			json = JSONObject.parseObject(object);
		} catch (RuntimeException ex) {
			json = null;
		}
		if (json == null) {
			T.showMessage(context, "数据解析失败");
			return false;
		}
		if ("1".equals(json.getString("success"))) {
			return true;
		}
		T.showMessage(context, json.getString("msg"));
		return false;
	}
}

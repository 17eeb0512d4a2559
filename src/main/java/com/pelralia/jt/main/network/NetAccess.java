/*
 * Builds and sends one form POST. A setParams variant chooses or signs the parameter map, setFlag
 * and showDialog adjust the call, and byPost queues it on the shared Volley queue. On reply or
 * error the optional dialog is closed and the listener gets the outcome plus the flag, so one
 * listener can tell several requests apart.
 */
package com.pelralia.jt.main.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelralia.jt.main.utils.Sign;
import com.pelralia.jt.main.utils.Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次网络请求：分步设置参数、标记，再用 Volley 以表单 POST 发出
 */
public class NetAccess {
	private static RequestQueue queue;
	private static Context queueContext;

	private final Context context;
	private Map<String, String> params = new HashMap<String, String>();
	private String flag;
	private boolean showDialog = true;

	public NetAccess(Context context) {
		this.context = context;
	}

	/** 整个应用共用的请求队列 */
	public static synchronized RequestQueue queue(Context context) {
		Context app = context.getApplicationContext();
		// A new application context, such as a fresh Application instance, stops the old queue
		// before a replacement is built.
		if (queue == null || queueContext != app) {
			if (queue != null) {
				queue.stop();
			}
			queue = Volley.newRequestQueue(app);
			queueContext = app;
		}
		return queue;
	}

	/** 参数原样发送（调用者已放入 token 和 sign） */
	public NetAccess setParams(Map<String, String> map) {
		// The map is kept by reference, not copied; byPost reads whatever map is set at that
		// moment.
		params = map;
		return this;
	}

	/** 加入保存的 token 及其签名 */
	public NetAccess setParams2(Map<String, String> map) {
		String token = Token.getToken(context);
		map.put("token", token);
		// Only the token entry is signed: token "abc" is signed as "tokenabc".
		map.put("sign", Sign.getSign("token" + token));
		return setParams(map);
	}

	/** 对全部参数签名 */
	public NetAccess setParams3(Map<String, String> map) {
		List<String> parts = new ArrayList<String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Each entry becomes key then value, so phone=123 gives "phone123"; iteration order
			// doesn't matter because Sign sorts the parts.
			parts.add(entry.getKey() + entry.getValue());
		}
		map.put("sign", Sign.getSign(parts.toArray(new String[0])));
		return setParams(map);
	}

	/** 同 setParams3 */
	public NetAccess setParams4(Map<String, String> map) {
		return setParams3(map);
	}

	public NetAccess setFlag(String flag) {
		this.flag = flag;
		return this;
	}

	public NetAccess showDialog(boolean show) {
		this.showDialog = show;
		return this;
	}

	public NetAccess byPost(String url, final NetAccessListener listener) {
		// A dialog needs an Activity window, so other contexts, and calls with showDialog(false),
		// get none.
		final ProgressDialog dialog = showDialog && context instanceof Activity
				? ProgressDialog.show(context, null, "加载中...") : null;
		// Captured now, so a later setParams call cannot change a request already queued.
		final Map<String, String> body = params;
		StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismiss(dialog);
						listener.onAccessComplete(true, response, null, flag);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismiss(dialog);
						listener.onAccessComplete(false, null, error, flag);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return body;
			}
		};
		request.setShouldCache(false);
		queue(context).add(request);
		return this;
	}

	private void dismiss(ProgressDialog dialog) {
		// Only a dialog opened in byPost can be non-null, and opening one requires an Activity
		// context, so the cast holds.
		if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
			dialog.dismiss();
		}
	}

	public interface NetAccessListener {
		void onAccessComplete(boolean success, String object, VolleyError e, String flag);
	}
}

/*
 * Builds the message center list from two getMsg calls in sequence, followed by a user-info call.
 * initView sends the user to LoginActivity when there is no token. Otherwise the system-notice
 * request (type 2) runs first, and its response, successful or not, triggers the personal-message
 * request (type 1). That response appends the personal entry and two fixed entries, binds the
 * adapter and asks for user info, whose is_bindordernum is kept in the static bind field. The list
 * therefore always ends up ordered system, personal, assistant, service.
 */
package com.pelralia.jt.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.adapter.MyMessageAdapter;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.enty.MyMessage;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.SPUtils;
import com.pelralia.jt.main.utils.Sign;
import com.pelralia.jt.main.utils.Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends BaseActivity implements
		NetAccess.NetAccessListener {

	private MQuery mq;
	private String xt_mail_num;
	private String my_mail_num;
	private List<MyMessage> list = new ArrayList<MyMessage>();
	private MyMessage m;
	private MyMessageAdapter adapter;
	/**
	 * Public and static, so it outlives this activity. It stays null until a user-info response
	 * with success equal to 1 arrives.
	 */
	public static String bind;
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message);

	}

	@Override
	public void initData() {
		mq = new MQuery(this);
		mq.id(R.id.tv_title).text("消息中心");

		mq.id(R.id.back).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getData(String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("token", Token.getToken(this));
		// The type decides the flag, and the flag steers the response: "1" goes to the my branch,
		// anything else to the sys branch.
		if (type.equals("1")) {
			mq.request().setParams3(map).setFlag("my")
					.byPost("http://api.shop.example/?act=api&ctrl=getMsg", this);
		} else {
			mq.request().setParams3(map).setFlag("sys")
					.byPost("http://api.shop.example/?act=api&ctrl=getMsg", this);
		}
	}
	private void getInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", SPUtils.getPrefString(this, "token", ""));
		map.put("sign", Sign.getSign("token"+ SPUtils.getPrefString(this, "token", "")));
		mq.request().setParams(map)
				.setFlag("get").byPost(
						"http://api.shop.example/?act=api&ctrl=getUserInfo", this);
	}

	@Override
	public void initView() {
		// An empty token skips all requests and redirects to LoginActivity.
		if(Token.getToken(this).equals("")){
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}else{
			getData("2");
		}
	}

	@Override
	public void onAccessComplete(boolean success, String object, VolleyError e,
			String flag) {
		try {
			JSONObject json = JSONObject.parseObject(object);
			if (flag.equals("my")) {
				if (NetResult.isSuccess(this, success, object, e)) {
					// Only the first message of the array is shown for this entry.
					JSONArray jsarr = json.getJSONArray("data");
					if (jsarr.size() != 0) {
						JSONObject data = jsarr.getJSONObject(0);
						m = new MyMessage(R.drawable.m2, data.getString("title"),
								data.getString("time"), data.getString("msg"),
								data.getString("id"), "1");
						list.add(m);
					} else {
						m = new MyMessage(R.drawable.m2, "我的消息", "",
								"专属权益、积分提醒等在这里查看哦~", "", "2");
						list.add(m);
					}
				}
				// These two fixed entries are appended whether or not the personal request
				// succeeded.
				m = new MyMessage(R.drawable.assistant, "返利助手", "",
						"订单返利信息在这里查看哦~", "", "3");
				list.add(m);
				m = new MyMessage(R.drawable.service, "客服中心", "",
						"有任何问题点我为您服务哦~", "", "4");
				list.add(m);
				// The adapter is created only here, after both requests, so the list shows nothing
				// until the second response arrives.
				adapter = new MyMessageAdapter(list, this);
				mq.id(R.id.message_list).adapter(adapter);

				getInfo();
			}
				if (flag.equals("sys")) {
					if (NetResult.isSuccess(this, success, object, e)) {
						JSONArray jsarr = json.getJSONArray("data");
						if (jsarr.size() != 0) {
							JSONObject data = jsarr.getJSONObject(0);
							m = new MyMessage(R.drawable.m1, data.getString("title"),
									data.getString("time"), data.getString("msg"),
									data.getString("id"), "2");
							list.add(m);
							getData("1");
						} else {
							m = new MyMessage(R.drawable.m1, "系统通知", "", "暂时无消息",
									"", "2");
							list.add(m);
							getData("1");

						}
					} else {
						getData("1");
					}
				}
			if (flag.equals("get")) {
				// This branch reads the success field directly instead of going through
				// NetResult.isSuccess.
				if (json.getString("success").equals("1")) {
					bind = json.getJSONObject("data").getString("is_bindordernum");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

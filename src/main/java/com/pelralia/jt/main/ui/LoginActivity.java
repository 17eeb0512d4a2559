/*
 * Logs in by phone number and code. The get_code button checks the number, starts a 60-second
 * countdown and asks for a code; the commit button sends the phone and the code. Both requests go
 * through post, which signs the parameters, and both return to onAccessComplete, where the flag
 * decides what happens. A successful login saves the token and the phone in SPUtils and closes the
 * screen.
 */
package com.pelralia.jt.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.network.Urls;
import com.pelralia.jt.main.utils.SPUtils;
import com.pelralia.jt.main.utils.T;
import com.pelralia.jt.main.utils.TimeCountButton;

import java.util.HashMap;

/**
 * 手机号 + 验证码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
	private MQuery mq;
	private EditText phone;
	private Button getCode;
	private TimeCountButton time;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modify_phone);
	}

	@Override
	public void initData() {
		mq = new MQuery(this);
		mq.id(R.id.tv_title).text("登录");
		mq.id(R.id.back).clicked(this);
		mq.id(R.id.btn_commit).text("登录").clicked(this);
		phone = (EditText) findViewById(R.id.edit_phone);
		getCode = (Button) findViewById(R.id.get_code);
		getCode.setOnClickListener(this);
		// A 60 000 ms countdown ticking every 1000 ms, so the button label drops by one second per
		// tick until onFinish restores it.
		time = new TimeCountButton(60 * 1000, 1000);
	}

	@Override
	public void initView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.get_code:
			if (ModifyPhoneActivity.isMobileNO(phone.getText().toString())) {
				time.setbutton(getCode);
				// The countdown starts before the request, so the button stays disabled even if
				// sending the code fails.
				time.start();
				post(Urls.GET_VERIFY_CODE, "getcode", null);
			} else {
				T.showMessage(this, "请输入正确的手机！");
			}
			break;
		case R.id.btn_commit:
			post(Urls.PHONE_LOGIN, "login", mq.id(R.id.code).getText().toString());
			break;
		default:
			break;
		}
	}

	private void post(String url, String flag, String code) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", phone.getText().toString());
		if (code != null) {
			// Sent only for login; the code request carries just the phone.
			map.put("captch", code);
		}
		mq.request().setParams3(map).setFlag(flag).byPost(url, this);
	}

	@Override
	public void onAccessComplete(boolean success, String object, VolleyError e, String flag) {
		if (!NetResult.isSuccess(this, success, object, e)) {
			return;
		}
		JSONObject json = JSONObject.parseObject(object);
		if (flag.equals("getcode")) {
			T.showMessage(this, json.getString("msg"));
		} else if (flag.equals("login")) {
			// The token saved here is what NetAccess.setParams2 later reads through
			// Token.getToken.
			SPUtils.setPrefString(this, "token", json.getJSONObject("data").getString("token"));
			SPUtils.setPrefString(this, "user_phone", phone.getText().toString());
			finish();
		}
	}
}

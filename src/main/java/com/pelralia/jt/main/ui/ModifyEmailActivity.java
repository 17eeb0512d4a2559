/*
 * Binds an email address in three chained requests. The code button validates the address and asks
 * the getcode endpoint to send a verification code. The commit button posts the entered code to
 * checkcode, and a successful check triggers the updateUser call that stores the address, after
 * which the screen closes. Each request carries a flag, and onAccessComplete uses it to decide
 * which step runs next. The address is re-read from the input field at each step, so editing it
 * between steps changes what is checked and saved.
 */
package com.pelralia.jt.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.SPUtils;
import com.pelralia.jt.main.utils.Sign;
import com.pelralia.jt.main.utils.TimeCountButton;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyEmailActivity extends BaseActivity implements OnClickListener, NetAccess.NetAccessListener {
	private MQuery mq;
	private Button getCode;
	private EditText edit;
	private TimeCountButton time;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modify_phone);

	}

	@Override
	public void initData() {

		mq = new MQuery(this);
		mq.id(R.id.back).clicked(this);
		mq.id(R.id.btn_commit).clicked(this);
		mq.id(R.id.tv_title).text("绑定邮箱");
		edit = (EditText) findViewById(R.id.edit_phone);
		getCode = (Button) findViewById(R.id.get_code);
		getCode.setOnClickListener(this);
		edit.setHint("请输入邮箱");
		// The countdown is created once and reused. Each valid code request binds it to the code
		// button and starts it before the request is sent.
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

		case R.id.btn_commit:
			getCheck(mq.id(R.id.code).getText().toString());
			break;
		case R.id.get_code:
			String email = edit.getText().toString();
			if (isEmail(email)) {
				time.setbutton(getCode);
				time.start();
				// Type "2" is the value this screen sends for email codes; the phone screen sends
				// "1" to the same endpoint.
				getCode("2", email);
			} else {
				Toast.makeText(ModifyEmailActivity.this, "请输入正确的邮箱！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	private void getCode(String type, String username) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("username", username);
		map.put("sign", Sign.getSign("type" + type, "username" + username));
		mq.request().setParams(map).setFlag("getcode")
				.byPost("http://api.shop.example/?act=api&ctrl=getcode", ModifyEmailActivity.this);
	}

	private void getCheck(String code) {
		String email = edit.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("captch", code);
		// The signature is built over the code and the address as key-plus-value strings, matching
		// the two values placed in the map.
		map.put("sign", Sign.getSign("captch" + code, "username" + email));
		map.put("username", email);
		mq.request().setParams(map).setFlag("check")
				.byPost("http://api.shop.example/?act=api&ctrl=checkcode", ModifyEmailActivity.this);
	}

	private void sendEmail() {
		String email = edit.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", SPUtils.getPrefString(ModifyEmailActivity.this, "token", ""));
		map.put("email", email);
		map.put("sign", Sign.getSign("token" + SPUtils.getPrefString(ModifyEmailActivity.this, "token", ""),
				"email" + email));
		mq.request().setParams(map).setFlag("email")
				.byPost("http://api.shop.example/?act=api&ctrl=updateUser", ModifyEmailActivity.this);
	}

	/**
	 * 判断字符串是不是email(邮箱)
	 */
	public boolean isEmail(String email) {

		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);

		return m.matches();
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
		// Parsing and branching sit in one try, so a failing parse or a missing field is only
		// printed and no step advances.
		try {
			JSONObject json = JSONObject.parseObject(result);
			if (flag.equals("getcode")) {
				if (NetResult.isSuccess(this, success, result, error)) {
					Toast.makeText(ModifyEmailActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			if (flag.equals("check")) {
				if (NetResult.isSuccess(this, success, result, error)) {
					sendEmail();
				}
			}

			if (flag.equals("email")) {
				if (NetResult.isSuccess(this, success, result, error)) {
					ModifyEmailActivity.this.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

/*
 * Binds a phone number through the same three-step exchange as the email screen: request a code
 * for a validated number, verify the entered code, then post the number to updateUser and close.
 * The title comes from the launching intent's "title" extra. Each request's flag tells
 * onAccessComplete which step to run next. The number is read again from the field when checking
 * and saving, so it need not equal mPhoneNum, which only records what was sent for the code.
 */
package com.pelralia.jt.main.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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

/**
 * 绑定手机
 */
public class ModifyPhoneActivity extends BaseActivity implements OnClickListener, NetAccess.NetAccessListener {
	private MQuery mq;
	private Button getCode;
	private EditText phone;
	private TimeCountButton time;
	private String mPhoneNum;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modify_phone);

	}

	@Override
	public void initData() {

		mq = new MQuery(this);
		mq.id(R.id.back).clicked(this);
		mq.id(R.id.tv_title).text(getIntent().getStringExtra("title"));
		mq.id(R.id.btn_commit).clicked(this);
		phone = (EditText) findViewById(R.id.edit_phone);
		// A numeric input type limits the keyboard to digits, which suits the pattern isMobileNO
		// checks.
		phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		getCode = (Button) findViewById(R.id.get_code);
		getCode.setOnClickListener(this);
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
			mPhoneNum = phone.getText().toString();
			if (isMobileNO(mPhoneNum)) {
				time.setbutton(getCode);
				time.start();
				// Type "1" marks a phone code request to the getcode endpoint; the email screen
				// sends "2".
				getCode("1", mPhoneNum);
			} else {
				Toast.makeText(ModifyPhoneActivity.this, "请输入正确的手机！", Toast.LENGTH_SHORT).show();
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
				.byPost("http://api.shop.example/?act=api&ctrl=getcode", ModifyPhoneActivity.this);
	}

	private void getCheck(String code) {
		// The number is taken from the field at commit time and used for both the username value
		// and its signature.
		String phone_tv = phone.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("captch", code);
		map.put("sign", Sign.getSign("captch" + code, "username" + phone_tv));
		map.put("username", phone_tv);
		mq.request().setParams(map).setFlag("check")
				.byPost("http://api.shop.example/?act=api&ctrl=checkcode", ModifyPhoneActivity.this);
	}

	private void sendPhone() {
		String phone_tv = phone.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", SPUtils.getPrefString(ModifyPhoneActivity.this, "token", ""));
		map.put("phone", phone_tv);
		map.put("sign", Sign.getSign("token" + SPUtils.getPrefString(ModifyPhoneActivity.this, "token", ""),
				"phone" + phone_tv));
		// This flag marks the last step; its success is what closes the screen.
		mq.request().setParams(map).setFlag("phone")
				.byPost("http://api.shop.example/?act=api&ctrl=updateUser", ModifyPhoneActivity.this);
	}

	/**
	 * Returns false for null or empty input. Otherwise it requires exactly eleven digits: a
	 * leading 1, a second digit from 1 to 9, then nine more. For example, 13812345678 passes,
	 * while 10812345678 or a twelve-digit number fails.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][123456789]\\d{9}";// "[1]"代表第1位为数字1，"[123456789]"代表第二位可以为1到9，"\\d{9}"代表后面9位是0～9的数字
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
		// json is only read in the getcode branch, to show the server's msg text.
		JSONObject json = JSONObject.parseObject(result);
		try {
			if (flag.equals("getcode")) {
				if (NetResult.isSuccess(this, success, result, error)) {
					Toast.makeText(ModifyPhoneActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			if (flag.equals("check")) {
				if (NetResult.isSuccess(this, success, result, error)) {
					sendPhone();
				}
			}

			if (flag.equals("phone")) {
				if (NetResult.isSuccess(this, success, result, error)) {
					ModifyPhoneActivity.this.finish();
				}
			}
		} catch (Exception e) {

		}
	}
}

/*
 * Collects an Alipay account and a real name, checks both locally, and posts them with the stored
 * session token and a signature to the updateUser endpoint. The screen closes only after NetResult
 * reports the response successful. BaseActivity drives the lifecycle through createActivity,
 * initData and initView. Both the button clicks and the network callback come back to this
 * activity as listener.
 */
package com.pelralia.jt.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.SPUtils;
import com.pelralia.jt.main.utils.Sign;

import java.util.HashMap;

public class ModifyAlipayActivity extends BaseActivity implements OnClickListener, NetAccess.NetAccessListener {
	private MQuery mq;
	private TextView alipay_tv;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modify_alipay);

	}

	@Override
	public void initData() {

		mq = new MQuery(this);
		mq.id(R.id.tv_title).text("设置支付宝");
		mq.id(R.id.back).clicked(this);
		mq.id(R.id.btn_commit).clicked(this);
		alipay_tv = (TextView) findViewById(R.id.alipay_text);
		alipay_tv.setText("请输入正确的支付宝账号，错误的账号将收不到返利！");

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
			// The account must be non-empty and the name at least two characters. For example, a
			// one-character name shows the name prompt and no request is sent.
			String alipay = mq.id(R.id.alipay_tv).getText().toString();
			String name = mq.id(R.id.alipay_name).getText().toString();
			if (alipay == null || alipay.length() == 0) {
				Toast.makeText(ModifyAlipayActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
				break;
			}else if(name.length()<2){
				Toast.makeText(ModifyAlipayActivity.this, "请输入正确的姓名", Toast.LENGTH_SHORT).show();
				break;			
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("zfb_au", alipay);
			map.put("realname", name);
			map.put("token", SPUtils.getPrefString(ModifyAlipayActivity.this, "token", ""));
			// The signature covers the same three values that are placed in the map, each passed
			// as its key name followed by its value, such as realname followed by the entered
			// name.
			map.put("sign",
					Sign.getSign("realname" + name, "zfb_au" + alipay,
							"token" + SPUtils.getPrefString(ModifyAlipayActivity.this, "token", "")));
			mq.request().setParams(map)
					.byPost("http://api.shop.example/?act=api&ctrl=updateUser", ModifyAlipayActivity.this);
			break;

		default:
			break;
		}

	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
		if (NetResult.isSuccess(this, success, result, error)) {
			finish();
		}
	}
}

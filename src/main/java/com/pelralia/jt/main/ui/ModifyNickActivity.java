/*
 * Lets the user set a nickname. On commit the text is checked for emptiness, then posted with the
 * stored token and a signature to updateUser, and the screen closes once NetResult accepts the
 * response.
 */
package com.pelralia.jt.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.ChangToUtf8;
import com.pelralia.jt.main.utils.SPUtils;
import com.pelralia.jt.main.utils.Sign;

import java.util.HashMap;

public class ModifyNickActivity extends BaseActivity implements OnClickListener, NetAccess.NetAccessListener {
	private MQuery mq;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modify_nick);

	}

	@Override
	public void initData() {

		mq = new MQuery(this);
		mq.id(R.id.back).clicked(this);
		mq.id(R.id.btn_commit).clicked(this);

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
			// The converted text is used only for the empty check. The map and the signature below
			// read the raw field text again, so both send the same unconverted value.
			String nickText = ChangToUtf8.getUTF8XMLString(mq.id(R.id.nick_text).getText().toString());
			if (nickText.equals("")) {
				Toast.makeText(ModifyNickActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
				break;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("token", SPUtils.getPrefString(ModifyNickActivity.this, "token", ""));
			map.put("nickname", mq.id(R.id.nick_text).getText().toString());
			// The sign pairs must use exactly the values placed in the map. Here both re-read the
			// same field, so they stay equal.
			map.put("sign", Sign.getSign("token" + SPUtils.getPrefString(ModifyNickActivity.this, "token", ""),
					"nickname" + mq.id(R.id.nick_text).getText().toString()));
			mq.request().setParams(map)
					.byPost("http://api.shop.example/?act=api&ctrl=updateUser", ModifyNickActivity.this);
			break;
		default:
			break;
		}

	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
		// Only a successful response closes the screen; on failure it stays open for another
		// attempt.
		if (NetResult.isSuccess(this, success, result, error)) {
			finish();
		}
	}
}

/*
 * Shows one brand from intent extras (title, percent text and banner URL), and the back view
 * closes the screen. All of this happens in initData, after createActivity has set the layout that
 * holds those ids.
 */
package com.pelralia.jt.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelralia.jt.main.R;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.utils.ImageUtils;

/**
 * 品牌详情：标题、横幅和最高返利
 */
public class BrandDetailActivity extends BaseActivity {

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_brand_detail);
	}

	@Override
	public void initData() {
		MQuery mq = new MQuery(this);
		// A missing extra reads as null, and ImageUtils skips the banner load when its URL is null
		// or empty.
		mq.id(R.id.tv_title).text(getIntent().getStringExtra("title"));
		mq.id(R.id.tv_percent).text(getIntent().getStringExtra("percent"));
		mq.id(R.id.back).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageUtils.setImage(this, getIntent().getStringExtra("img"), (ImageView) findViewById(R.id.iv_banner));
	}

	@Override
	public void initView() {
	}
}

/*
 * Hosts a single MallReturnFragment under a title bar whose back button closes the screen.
 */
package com.pelralia.jt.main.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelralia.jt.main.R;
import com.pelralia.jt.main.dao.BaseFramActivity;
import com.pelralia.jt.main.fragment.MallReturnFragment;
import com.pelralia.jt.main.network.MQuery;

public class MallReturnActivity extends BaseFramActivity implements View.OnClickListener {

	private MQuery mq;

	private FragmentManager fmanger;
	private Fragment[] fragments;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mall_return);
	}

	@Override
	public void initData() {
		mq = new MQuery(this);
		mq.id(R.id.tv_title).text("商城返利");
		mq.id(R.id.back).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void initView() {
		fmanger = getSupportFragmentManager();
		fragments = new Fragment[1];
		fragments[0] = new MallReturnFragment();
		// The fragment is added under tag "0" and committed with commitAllowingStateLoss. The
		// commit therefore goes through even after the activity's state has been saved, but it can
		// be lost if that state is later restored.
		FragmentTransaction ft = fmanger.beginTransaction();
		ft.add(R.id.layout_fragm, fragments[0], "0");
		ft.show(fragments[0]);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View view) {
	}
}

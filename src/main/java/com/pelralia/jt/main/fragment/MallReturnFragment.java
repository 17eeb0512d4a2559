/*
 * Shows the malls and their rebate rates. createView builds a bare ListView, initView posts a
 * signed request once that view exists, and onAccessComplete turns the response's data array into
 * HotBrand items for a HotBrandAdapter.
 */
package com.pelralia.jt.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.adapter.HotBrandAdapter;
import com.pelralia.jt.main.dao.BaseFragment;
import com.pelralia.jt.main.enty.HotBrand;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.network.Urls;

import java.util.HashMap;

/**
 * 商城返利：各商城及其返利
 */
public class MallReturnFragment extends BaseFragment implements NetAccess.NetAccessListener {
	private ListView mallList;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mallList = new ListView(getActivity());
		return mallList;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// The map is empty, so setParams3 adds only the sign; showDialog(false) keeps a progress
		// dialog off this embedded list.
		new MQuery(mallList).request().setParams3(new HashMap<String, String>()).setFlag("mall").showDialog(false)
				.byPost(Urls.mall, this);
	}

	@Override
	public void onAccessComplete(boolean success, String object, VolleyError e, String flag) {
		if (NetResult.isSuccess(getActivity(), success, object, e)) {
			// Re-serialising the data array lets JSON.parseArray map each element onto HotBrand
			// through its setters.
			String data = JSONObject.parseObject(object).getJSONArray("data").toJSONString();
			mallList.setAdapter(new HotBrandAdapter(JSON.parseArray(data, HotBrand.class), getActivity()));
		}
	}
}

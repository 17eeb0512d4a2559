/*
 * Shows a paged list of brands from the getDp endpoint, 20 per request with sort 2, and opens
 * BrandDetailActivity for a tapped brand. getData reloads page 1, and its "get" reply replaces the
 * list and adapter. AddData runs when scrolling stops at the bottom; it requests the next page,
 * and its "add" reply appends to the same list. A load-more footer is removed when a page is short
 * or empty, is_remove records that, and pull-to-refresh puts the footer back before reloading.
 */
package com.pelralia.jt.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.adapter.HotBrandAdapter;
import com.pelralia.jt.main.dao.BaseFragment;
import com.pelralia.jt.main.enty.HotBrand;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.ui.BrandDetailActivity;
import com.pelralia.jt.main.utils.Sign;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

public class ComingBrandFragment extends BaseFragment implements
		NetAccess.NetAccessListener {
	private MQuery mq;
	private ListView all_list;
	private HotBrandAdapter adapter;
	private View view;
	private int page;
	private List<HotBrand> list;
	private View loadMoreView;
	/**
	 * False until the first pull-to-refresh and never reset, so only the initial load chains
	 * showDialog(false).
	 */
	private boolean is_refresh = false;
	PtrClassicFrameLayout mPtrFrame;
	/**
	 * True while the footer is removed; pull-to-refresh re-adds the footer only then, so it is
	 * never added twice.
	 */
	private boolean is_remove = false;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_coming, container, false);
		return view;
	}

	@Override
	public void initData() {
		// mq and all_list are set here and used by initView, so initData must run first.
		mq = new MQuery(view);
		all_list = (ListView) view.findViewById(R.id.hot_brand_list);
		loadMoreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.load_more_test, null);
		all_list.addFooterView(loadMoreView);
		all_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last row in view, which is the footer while
				// the footer is attached.
				if (scrollState == SCROLL_STATE_IDLE
						&& (view.getLastVisiblePosition() == view.getCount() - 1)) {
					AddData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
		mPtrFrame = (PtrClassicFrameLayout) view
				.findViewById(R.id.rotate_header_grid_view_frame);
		initPullToRefresh();
	}

	private void initPullToRefresh() {
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// 刷新调用
				if (is_remove) {
					is_remove = false;
					all_list.addFooterView(loadMoreView);
				}
				is_refresh = true;
				getData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
	}

	@Override
	public void initView() {
		getData();
		mq.id(R.id.hot_brand_list).itemClicked(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position >= list.size()) { // 加载更多的那一行
							return;
						}
						// Passes the tapped brand's name, banner and dp_id, a fixed type "2", and
						// a percent label built from returnbili; for example, returnbili 8 gives
						// the prefix followed by "8%".
						Intent intent = new Intent(getActivity(),
								BrandDetailActivity.class);
						intent.putExtra("title", list.get(position).getName());
						intent.putExtra("img", list.get(position).getBanner());
						intent.putExtra("dp_id", list.get(position).getDp_id());
						intent.putExtra("type", "2");
						intent.putExtra("percent",
								("最高返" + list.get(position).getReturnbili()
										+ "%"));
						startActivity(intent);
					}

				});
	}

	private void getData() {
		page = 1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sort", "2");
		map.put("p", page + "");
		map.put("num", "20");
		// The sign covers p, sort and num only, in that order, which differs from the order the
		// params are put.
		map.put("sign", Sign.getSign("p" + page, "sort2", "num20"));
		if (is_refresh) {
			mq.request().setParams(map).setFlag("get")
					.byPost("http://api.shop.example/?act=api&ctrl=getDp", this);
		} else {
			mq.request().setParams(map).setFlag("get").showDialog(false)
					.byPost("http://api.shop.example/?act=api&ctrl=getDp", this);
		}

	}

	private void AddData() {
		// Example: after page 1 this requests p=2, and a failed reply sets page back to 1.
		page++;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("p", page + "");
		map.put("sort", "2");
		map.put("num", "20");
		map.put("sign", Sign.getSign("p" + page, "sort2", "num20"));
		mq.request().setParams(map).setFlag("add")
				.byPost("http://api.shop.example/?act=api&ctrl=getDp", this);
	}

	@Override
	public void onAccessComplete(boolean success, String object,
			VolleyError error, String flag) {
		// Exceptions from parsing, or from an "add" reply that arrives before any list exists, are
		// caught and ignored without logging.
		try {
			if (flag.equals("get")) {
				mPtrFrame.refreshComplete();
				if (NetResult.isSuccess(getActivity(), success, object, error)) {
					JSONArray jsarr = JSONObject.parseObject(object)
							.getJSONArray("data");
					// Fewer than 10 rows on the first page means nothing more follows, so the
					// footer is dropped before the adapter is built.
					if (jsarr.size() < 10) {
						is_remove = true;
						all_list.removeFooterView(loadMoreView);
					}
					list = JSON.parseArray(jsarr.toJSONString(),
							HotBrand.class);
					adapter = new HotBrandAdapter(list, getActivity());
					mq.id(R.id.hot_brand_list).adapter(adapter);
				}
			}
			if (flag.equals("add")) {
				if (NetResult.isSuccess(getActivity(), success, object, error)) {
					JSONArray jsarr = JSONObject.parseObject(object)
							.getJSONArray("data");

					// Only an empty or missing page ends paging here; a short non-empty page keeps
					// the footer, so one more request follows.
					if ((jsarr == null || jsarr.size() == 0)) {
						is_remove = true;
						all_list.removeFooterView(loadMoreView);
					} else {
						// Appends to the list the adapter holds, so notifyDataSetChanged shows the
						// new rows; this relies on an earlier "get" reply having set both.
						list.addAll(JSON.parseArray(jsarr.toJSONString(),
								HotBrand.class));
						adapter.notifyDataSetChanged();
					}
				} else {
					// Undoes AddData's increment so the next scroll asks for the same page again.
					page--;
				}
			}
		} catch (Exception e) {
		}
	}
}

/*
 * Lists bills of one type in a RecyclerView. The first page loads lazily, the first time the
 * fragment is both created and visible, and more pages load as the user scrolls to the end.
 * getData resets p to 1, and its "get" reply replaces the list and adapter and installs the scroll
 * listener. addData raises p, and its "add" reply appends to the same list. A page of fewer than
 * 20 rows hides the adapter's footer, which also stops further loading, and pull-to-refresh simply
 * reruns getData.
 */
package com.pelralia.jt.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.adapter.BillListAdapter;
import com.pelralia.jt.main.enty.Bill;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.Token;
import com.pelralia.jt.main.widget.LazyFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

public class BillFragment extends LazyFragment implements
		NetAccess.NetAccessListener {
	private BillListAdapter adapter;
	private MQuery mq;
	private RecyclerView recyclerView;
	/**
	 * Position of the last visible row, updated on every scroll and compared with the item count
	 * when scrolling stops.
	 */
	private int lastVisibleItem;
	private View view;
	private String type;
	/**
	 * Set only after initData has run, so lazyLoad cannot reach views before they are found.
	 */
	private boolean isPrepared;
	/**
	 * Page number: 1 after getData, raised by addData and lowered when an "add" request fails.
	 */
	private int p;
	private String id;
	private List<Bill> list;
	LinearLayoutManager linearLayoutManager;
	private PtrClassicFrameLayout mPtrFrame;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bill, container, false);
		initData();
		// isPrepared must be set before this lazyLoad call, or the first load could not start from
		// here.
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible) {
			// A non-null adapter means a page has already arrived, so becoming visible again does
			// not reload.
			if (adapter == null) {
				initView();
			}
		}
	}

	public void initData() {
		mq = new MQuery(view);
		type = getArguments().getString("type");
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		mPtrFrame = (PtrClassicFrameLayout) view
				.findViewById(R.id.rotate_header_grid_view_frame);
		initPullToRefresh();

	}

	public void initView() {
		getData(true);
	}

	@Override
	public void onAccessComplete(boolean success, String object,
			VolleyError error, String flag) {
		try {
			if (flag.equals("get")) {
				// Ends the refresh animation whether or not the request succeeded.
				mPtrFrame.refreshComplete();
				if (NetResult.isSuccess(getActivity(), success, object, error)) {
					JSONArray jsarr = JSONObject.parseObject(object)
							.getJSONArray("data");
					list = JSON.parseArray(jsarr.toJSONString(), Bill.class);
					adapter = new BillListAdapter(getActivity(), list);
					recyclerView.setAdapter(adapter);

					// With 20 or more rows the footer stays and the next page can load; with
					// fewer, paging ends.
					if (jsarr.size() < 20) {
						adapter.isShowFooter(false);
					} else {
						adapter.isShowFooter(true);
					}
					// 刷新时不重复添加滚动监听
					recyclerView.clearOnScrollListeners();
					recyclerView
							.addOnScrollListener(new RecyclerView.OnScrollListener() {
								@Override
								public void onScrollStateChanged(
										RecyclerView recyclerView, int newState) {
									super.onScrollStateChanged(recyclerView,
											newState);

									// Loads only when scrolling stops at the last adapter item
									// while the footer is shown; for example, with getItemCount
									// 21, position 20 must be visible.
									if (newState == RecyclerView.SCROLL_STATE_IDLE
											&& lastVisibleItem + 1 == adapter
													.getItemCount()
											&& adapter.isShowFooter()) {
										addData();
									}
								}

								@Override
								public void onScrolled(RecyclerView recyclerView,
										int dx, int dy) {
									super.onScrolled(recyclerView, dx, dy);
									lastVisibleItem = linearLayoutManager
											.findLastVisibleItemPosition();
								}
							});
				}
			}
			if (flag.equals("add")) {
				if (NetResult.isSuccess(getActivity(), success, object, error)) {
					JSONArray jsarr = JSONObject.parseObject(object)
							.getJSONArray("data");
					// Footer state follows the newest page, so a short page ends paging.
					if (jsarr.size() < 20) {
						adapter.isShowFooter(false);
					} else {
						adapter.isShowFooter(true);
					}
					list.addAll(JSON.parseArray(jsarr.toJSONString(),
							Bill.class));
					adapter.notifyDataSetChanged();
				} else {
					// Undoes addData's increment so the next scroll asks for the same page again.
					p--;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 第一次加载
	private void getData(boolean dialog) {
		p = 1;
		HashMap<String, String> map = new HashMap<>();
		map.put("type", type);
		map.put("p", p + "");
		map.put("token", Token.getToken(getActivity()));
		// The first load chains showDialog(false); a pull-to-refresh sends the same request
		// without that call.
		if (dialog) {
			mq.request().setParams3(map).setFlag("get").showDialog(false)
					.byPost("http://api.shop.example/?mod=gh&act=ghdy&ctrl=szDetail", this);
		} else {
			mq.request().setParams3(map).setFlag("get")
					.byPost("http://api.shop.example/?mod=gh&act=ghdy&ctrl=szDetail", this);
		}

	}

	// 加载
	private void addData() {
		// Sends only type, page and token, with no sign.
		p++;
		HashMap<String, String> map = new HashMap<>();
		map.put("type", type);
		map.put("p", p + "");
		map.put("token", Token.getToken(getActivity()));
		mq.request().setParams3(map).setFlag("add")
				.byPost("http://api.shop.example/?mod=gh&act=ghdy&ctrl=szDetail", this);
	}

	private void initPullToRefresh() {
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// 刷新调用
				getData(false);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

}

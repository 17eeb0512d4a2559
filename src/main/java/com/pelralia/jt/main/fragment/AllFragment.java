/*
 * Shows a paged grid of goods from the getgoods endpoint, either as a plain category listing or as
 * a filtered search, chosen by the "screen" argument. getDetail and screen_goods each reset page
 * to 1 and fetch the first page. AddDetail fetches the next page when the grid is scrolled to the
 * bottom. onAccessComplete routes each reply by its flag ("data", "screen" or "add") to replace or
 * extend the shared list. A load-more footer is dropped when a reply is short and restored on
 * pull-to-refresh, and is_remove and is_remove_root record why it was dropped.
 */
package com.pelralia.jt.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.adapter.HighReturnAdapter;
import com.pelralia.jt.main.dao.BaseFragment;
import com.pelralia.jt.main.enty.HighReturn;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.Sign;
import com.pelralia.jt.main.utils.Token;
import com.pelralia.jt.main.widget.GridViewWithHeaderAndFooter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

public class AllFragment extends BaseFragment implements NetAccess.NetAccessListener {
	private MQuery mq;
	private GridViewWithHeaderAndFooter all_grid;
	private HighReturnAdapter adapter;
	private View view, loadMoreView;
	/**
	 * Current page number: 1 after a first-page request, raised by AddDetail and lowered again
	 * when an "add" request fails.
	 */
	private int page;

	private List<HighReturn> list;
	/**
	 * Static, so every AllFragment instance reads and overwrites the same value; each initData
	 * sets it from its own arguments.
	 */
	public static String type;
	private String cid;
	/**
	 * Set when an "add" reply is empty or has fewer than 10 rows and the footer was removed for
	 * that reason.
	 */
	private boolean is_remove = false;
	/**
	 * Set when the first "data" page has fewer than 10 rows; while it is true, "add" replies do
	 * not remove the footer again.
	 */
	private boolean is_remove_root = false;

	public String keyword, low_price, high_price, screen, sort;
	PtrClassicFrameLayout mPtrFrame;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_high_list, container, false);
		mq = new MQuery(view);
		return view;
	}

	@Override
	public void initData() {
		// Arguments are read here, so initData must run before initView, which uses all_grid, cid
		// and type.
		all_grid = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.high_grid);
		type = getArguments().getString("type");
		cid = getArguments().getString("arg");
		screen = getArguments().getString("screen");
		sort = getArguments().getString("sort");
		low_price = getArguments().getString("low_price");
		high_price = getArguments().getString("high_price");
		keyword = getArguments().getString("keyword");
		loadMoreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.load_more_test, null);
		all_grid.addFooterView(loadMoreView);
		// A screen value of "0" means a plain category listing; any other value sends the keyword,
		// price and sort filters instead.
		if (screen.equals("0")) {
			getDetail(cid, type);
		} else {
			screen_goods(keyword, low_price, high_price, sort);
		}
	}

	@Override
	public void initView() {
		mPtrFrame = (PtrClassicFrameLayout) view
				.findViewById(R.id.rotate_header_grid_view_frame);
		initPullToRefresh();
		// 滚动监听
		all_grid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires once scrolling stops with the last row, normally the footer, in view; it
				// does not check whether the footer is still attached, and AddDetail keeps the
				// current mode's sort and filters.
				if (scrollState == SCROLL_STATE_IDLE
						&& (view.getLastVisiblePosition() == view.getCount() - 1)) {
					AddDetail(cid, type);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
	}

	private void initPullToRefresh() {
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// If the footer was removed for either reason, both flags are cleared and the
				// footer is detached from any parent and added back, so a refreshed list can page
				// again.
				if (is_remove || is_remove_root) {
					is_remove = false;
					is_remove_root = false;
					removeInParent(loadMoreView);
					all_grid.addFooterView(loadMoreView);
				}
				if (screen.equals("0")) {
					getDetail(cid, type);
				} else {
					screen_goods(keyword, low_price, high_price, sort);
				}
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
		// With pull-to-refresh off, the refresh starts on release rather than as soon as the pull
		// passes the 1.2 header-height ratio.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
	}

	// 第一次加载数据
	private void getDetail(String cid, String type) {
		// Always starts at page 1 and sends sort 1 with no keyword or price filters.
		page = 1;
		HashMap<String, String> map = new HashMap<>();
		map.put("sort", "1");
		map.put("type", type);
		map.put("p", page + "");
		map.put("num", "20");
		map.put("cid", cid);
		map.put("token", Token.getToken(getActivity()));
		// The sign is built from the same values as the params, each prefixed by its key, in this
		// order; is_new_app is added afterwards and is not part of it.
		map.put("sign", Sign.getSign("sort1", "type" + type, "p" + page,
				"num20", "cid" + cid, "token" + Token.getToken(getActivity())));

		map.put("is_new_app", "1");
		mq.request().setParams(map).setFlag("data")
				.byPost("http://api.shop.example/?act=api&ctrl=getgoods", this);
	}

	// 加载数据
	private void AddDetail(String cid, String type) {
		page++;
		// Keeps the sort used for the first page: a fixed "1" for a category listing, the chosen
		// sort for a filtered one. Example: with page 1 loaded, this call sends p=2, and a failed
		// reply sets page back to 1.
		String pageSort = screen.equals("0") ? "1" : sort;
		HashMap<String, String> map = new HashMap<>();
		map.put("sort", pageSort);
		map.put("type", type);
		map.put("p", page + "");
		map.put("num", "20");
		map.put("cid", cid);
		map.put("keyword", keyword);
		map.put("price1", low_price);
		map.put("price2", high_price);
		map.put("token", Token.getToken(getActivity()));
		map.put(
				"sign",
				Sign.getSign("sort" + pageSort, "type" + type, "p" + page, "num20",
						"cid" + cid, "keyword" + keyword, "price1" + low_price,
						"price2" + high_price, "token"
								+ Token.getToken(getActivity())));
		map.put("is_new_app", "1");
		mq.request().setParams(map).setFlag("add")
				.byPost("http://api.shop.example/?act=api&ctrl=getgoods", this);
	}

	@Override
	public void onAccessComplete(boolean success, String object,
			VolleyError error, String flag) {
		try {
			// Parsed before the flag is checked; an unparseable or null body throws into the catch
			// below, so neither refreshComplete nor any branch runs.
			JSONObject json = JSONObject.parseObject(object);
			if (flag.equals("data")) {
				// Ends the refresh animation whether or not the request succeeded.
				mPtrFrame.refreshComplete();
				if (NetResult.isSuccess(getActivity(), success, object, error)) {
					JSONArray jsarr = json.getJSONArray("data");
					list = JSON
							.parseArray(jsarr.toJSONString(), HighReturn.class);
					adapter = new HighReturnAdapter(list, getActivity());
					mq.id(R.id.high_grid).adapter(adapter);
					// Fewer than 10 rows (of the 20 requested) ends paging: the footer is removed
					// and is_remove_root records it.
					if (jsarr.size() < 10) {
						is_remove_root = true;
						all_grid.removeFooterView(loadMoreView);
					}
				}
			}
			if (flag.equals("add")) {
				if (!NetResult.isSuccess(getActivity(), success, object, error)) {
					// Undoes AddDetail's increment so the next scroll asks for the same page
					// again.
					page--;
					return;
				}
				JSONArray jsarr = json.getJSONArray("data");
				if (jsarr.size() == 0) {
					// If is_remove_root is already set, the footer went with the first page and is
					// left alone.
					if (!is_remove_root) {
						all_grid.removeFooterView(loadMoreView);
						is_remove = true;
					}
				} else {
					// Appends to the list the adapter already holds, so notifyDataSetChanged shows
					// the new rows; an earlier "data" or "screen" reply must have set list and
					// adapter.
					list.addAll(JSON.parseArray(jsarr.toJSONString(),
							HighReturn.class));
					if (jsarr.size() < 10 && (!is_remove_root)) {
						all_grid.removeFooterView(loadMoreView);
						is_remove = true;
					}
					adapter.notifyDataSetChanged();
				}
			}
			// Filtered first page: replaces list and adapter like "data" does, but never removes
			// the footer.
			if (flag.equals("screen")) {
				mPtrFrame.refreshComplete();
				if (NetResult.isSuccess(getActivity(), success, object, error)) {
					JSONArray jsarr = json.getJSONArray("data");
					list = JSON
							.parseArray(jsarr.toJSONString(), HighReturn.class);
					adapter = new HighReturnAdapter(list, getActivity());
					mq.id(R.id.high_grid).adapter(adapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 筛选商品
	public void screen_goods(String keyword, String low_price,
			String high_price, String sort) {
		page = 1;
		HashMap<String, String> map = new HashMap<>();
		map.put("sort", sort);
		map.put("type", type);
		map.put("p", page + "");
		map.put("num", "20");
		map.put("keyword", keyword);
		map.put("price1", low_price);
		map.put("price2", high_price);
		map.put("cid", cid);
		map.put("token", Token.getToken(getActivity()));
		map.put(
				"sign",
				Sign.getSign("sort" + sort, "type" + type, "p" + page,
						"num20", "keyword" + keyword, "price1" + low_price,
						"price2" + high_price, "cid" + cid, "token"
								+ Token.getToken(getActivity())));
		map.put("is_new_app", "1");
		mq.request().setParams(map).setFlag("screen")
				.byPost("http://api.shop.example/?act=api&ctrl=getgoods", this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void removeInParent(View view) {
		// Detaches the view from its current parent, if it has one, so it can be added as a footer
		// again.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}

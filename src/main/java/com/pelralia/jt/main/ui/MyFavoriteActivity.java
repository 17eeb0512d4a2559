/*
 * Shows the user's favorites in a paged list. initView loads the first page, and scrolling to the
 * footer while the list is idle requests the next page and appends it. Both requests share the
 * getmylike endpoint and are told apart by the "get" and "add" flags in onAccessComplete. The
 * footer view serves as both the load trigger and the end marker: once a page returns fewer than
 * 20 items it is removed, which stops further loads.
 */
package com.pelralia.jt.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.pelralia.jt.main.R;
import com.pelralia.jt.main.adapter.MyFavoriteAdapter;
import com.pelralia.jt.main.dao.BaseActivity;
import com.pelralia.jt.main.enty.MyFavorite;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.network.NetAccess;
import com.pelralia.jt.main.network.NetResult;
import com.pelralia.jt.main.utils.L;
import com.pelralia.jt.main.utils.Sign;
import com.pelralia.jt.main.utils.Token;

import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseActivity implements OnClickListener, NetAccess.NetAccessListener,
		OnScrollListener {
	private MQuery mq;
	private MyFavoriteAdapter adapter;
	private List<MyFavorite> list;
	private ListView my_list;
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	private View loadMoreView;
	/**
	 * Number of the last requested page. It is raised before each load-more request and lowered
	 * again when that request fails, so the next attempt asks for the same page.
	 */
	private int page;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_favorite);

	}

	@Override
	public void initData() {

		mq = new MQuery(this);
		mq.id(R.id.back).clicked(this);
		mq.id(R.id.delete_title).clicked(this);
		my_list = (ListView) findViewById(R.id.favorite_list);
		loadMoreView = this.getLayoutInflater().inflate(R.layout.load_more_test, null);
		my_list.addFooterView(loadMoreView);
		my_list.setOnScrollListener(this);
	}

	@Override
	public void initView() {
		page = 1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", Token.getToken(this));
		map.put("sign", Sign.getSign("token" + Token.getToken(this)));
		// The first request sends no p value, only the token and its signature, and shows no
		// progress dialog.
		mq.request().setFlag("get").setParams(map).showDialog(false)
				.byPost("http://api.shop.example/?act=api&ctrl=getmylike", this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
		try {
			JSONObject json = JSONObject.parseObject(result);

			if (flag.equals("get")) {
				if (NetResult.isSuccess(this, success, result, error)) {
					JSONArray jsarr = json.getJSONArray("data");
					if (jsarr.size() < 20) {
						my_list.removeFooterView(loadMoreView);
					}
					// The first page replaces the list and creates a fresh adapter. Later pages
					// append to this same list object and only notify the adapter.
					list = JSON.parseArray(jsarr.toJSONString(), MyFavorite.class);
					adapter = new MyFavoriteAdapter(list, this);
					mq.id(R.id.favorite_list).adapter(adapter);
				}
			}

			if (flag.equals("add")) {
				if (NetResult.isSuccess(this, success, result, error)) {
					JSONArray jsarr = json.getJSONArray("data");
					if (jsarr.size() < 20) {
						my_list.removeFooterView(loadMoreView);
					}
					list.addAll(JSON.parseArray(jsarr.toJSONString(), MyFavorite.class));
					adapter.notifyDataSetChanged();
				} else {
					page--;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null) {
			return;
		}
		int itemsLastIndex = adapter.getCount() - 1;
		// Because the footer follows the last item, its position equals the item count. With 20
		// items the footer sits at position 20, so a visible last position of 20 means the footer
		// is on screen. After the footer is removed the last visible position can be at most 19,
		// so loading stops.
		int lastIndex = itemsLastIndex + 1;

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
			addData();
			L.i("LOADMORE", "loading...");
		}
	}

	/**
	 * 加载更多数据的方法
	 */
	private void addData() {
		page++;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", Token.getToken(this));
		map.put("sign", Sign.getSign("token" + Token.getToken(this), "p" + page));
		map.put("p", page + "");
		mq.request().setFlag("add").setParams(map)
				.byPost("http://api.shop.example/?act=api&ctrl=getmylike", MyFavoriteActivity.this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

}

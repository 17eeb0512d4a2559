/*
 * Shows MyFavorite items in the goods layout by reusing HighReturnAdapter.bindGoods, which accepts
 * them because MyFavorite extends HighReturn.
 */
package com.pelralia.jt.main.adapter;

import android.content.Context;
import android.view.View;

import com.pelralia.jt.main.R;
import com.pelralia.jt.main.enty.MyFavorite;

import java.util.List;

/**
 * 我的收藏，每行同商品
 */
public class MyFavoriteAdapter extends RowAdapter<MyFavorite> {

	public MyFavoriteAdapter(List<MyFavorite> list, Context context) {
		super(list, context, R.layout.item_goods);
	}

	@Override
	protected void bind(View row, MyFavorite item) {
		HighReturnAdapter.bindGoods(context, row, item);
	}
}

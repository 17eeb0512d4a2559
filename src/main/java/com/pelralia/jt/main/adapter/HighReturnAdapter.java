/*
 * Shows HighReturn products in item_goods rows. bind delegates to the static bindGoods, so
 * MyFavoriteAdapter, whose items extend HighReturn, fills the same layout in the same way.
 */
package com.pelralia.jt.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelralia.jt.main.R;
import com.pelralia.jt.main.enty.HighReturn;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.utils.ImageUtils;

import java.util.List;

/**
 * 商品网格
 */
public class HighReturnAdapter extends RowAdapter<HighReturn> {

	public HighReturnAdapter(List<HighReturn> list, Context context) {
		super(list, context, R.layout.item_goods);
	}

	@Override
	protected void bind(View row, HighReturn item) {
		bindGoods(context, row, item);
	}

	/** 商品行：图片、标题、价格 */
	static void bindGoods(Context context, View row, HighReturn item) {
		ImageUtils.setImage(context, item.getImg(), (ImageView) row.findViewById(R.id.iv_img));
		MQuery mq = new MQuery(row);
		mq.id(R.id.tv_title).text(item.getTitle());
		// The price is prefixed, not formatted: "12.5" shows as "¥12.5".
		mq.id(R.id.tv_price).text("¥" + item.getPrice());
	}
}

/*
 * Fills item_brand rows from HotBrand items. The banner loads asynchronously through ImageUtils,
 * while the name and rate texts are set at once.
 */
package com.pelralia.jt.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelralia.jt.main.R;
import com.pelralia.jt.main.enty.HotBrand;
import com.pelralia.jt.main.network.MQuery;
import com.pelralia.jt.main.utils.ImageUtils;

import java.util.List;

/**
 * 品牌列表（商城返利也用）：横幅、名称、最高返利
 */
public class HotBrandAdapter extends RowAdapter<HotBrand> {

	public HotBrandAdapter(List<HotBrand> list, Context context) {
		super(list, context, R.layout.item_brand);
	}

	@Override
	protected void bind(View row, HotBrand item) {
		ImageUtils.setImage(context, item.getBanner(), (ImageView) row.findViewById(R.id.iv_banner));
		MQuery mq = new MQuery(row);
		mq.id(R.id.tv_name).text(item.getName());
		// The rate is shown as given, so "8" becomes "最高返8%".
		mq.id(R.id.tv_percent).text("最高返" + item.getReturnbili() + "%");
	}
}

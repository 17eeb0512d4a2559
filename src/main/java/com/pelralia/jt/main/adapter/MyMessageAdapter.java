/*
 * Fills item_message rows from MyMessage items. The icon is a drawable resource id set
 * synchronously, unlike the URL images the other adapters load over the network.
 */
package com.pelralia.jt.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelralia.jt.main.R;
import com.pelralia.jt.main.enty.MyMessage;
import com.pelralia.jt.main.network.MQuery;

import java.util.List;

public class MyMessageAdapter extends RowAdapter<MyMessage> {

	public MyMessageAdapter(List<MyMessage> list, Context context) {
		super(list, context, R.layout.item_message);
	}

	@Override
	protected void bind(View row, MyMessage item) {
		((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(item.getIcon());
		// Every field is rewritten on each bind, which matters because RowAdapter hands back
		// recycled rows.
		MQuery mq = new MQuery(row);
		mq.id(R.id.tv_title).text(item.getTitle());
		mq.id(R.id.tv_time).text(item.getTime());
		mq.id(R.id.tv_msg).text(item.getMsg());
	}
}

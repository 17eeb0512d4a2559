/*
 * Feeds a RecyclerView with one row per Bill and, while showFooter is true, one trailing "load
 * more" row. getItemCount and getItemViewType both key off list.size(), so the footer always sits
 * at index list.size(). onCreateViewHolder picks the layout by view type, and onBindViewHolder
 * fills only the bill rows, through MQuery.
 */
package com.pelralia.jt.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelralia.jt.main.R;
import com.pelralia.jt.main.enty.Bill;
import com.pelralia.jt.main.network.MQuery;

import java.util.List;

/**
 * 收支明细；还有下一页时末尾显示“加载更多”
 */
public class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	private final Context context;
	private final List<Bill> list;
	/**
	 * Starts true, so a new adapter shows the footer until isShowFooter(false) is called; the
	 * RecyclerView must still be notified after the count changes.
	 */
	private boolean showFooter = true;

	public BillListAdapter(Context context, List<Bill> list) {
		this.context = context;
		this.list = list;
	}

	public void isShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	public boolean isShowFooter() {
		return showFooter;
	}

	@Override
	public int getItemCount() {
		return list.size() + (showFooter ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 bills and the footer on, positions 0–2 are items and 3 is the footer; with the
		// footer off, position 3 is never requested.
		return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == TYPE_FOOTER ? R.layout.load_more_test : R.layout.item_bill;
		View view = LayoutInflater.from(context).inflate(layout, parent, false);
		// An anonymous subclass because RecyclerView.ViewHolder is abstract; it caches no view
		// references, so each bind looks its views up again.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_ITEM) {
			Bill bill = list.get(position);
			MQuery mq = new MQuery(holder.itemView);
			mq.id(R.id.tv_title).text(bill.getTitle());
			mq.id(R.id.tv_time).text(bill.getTime());
			mq.id(R.id.tv_money).text(bill.getMoney());
		}
	}
}

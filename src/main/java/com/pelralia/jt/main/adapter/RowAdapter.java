/*
 * Base for the ListView adapters: a subclass passes a layout id and implements bind. getView
 * inflates that layout, or reuses the recycled row, and then hands the row and its item to bind.
 */
package com.pelralia.jt.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的共用部分：每项一行，由 bind 填写
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list appear only after notifyDataSetChanged.
	 */
	protected final List<T> list;
	protected final Context context;
	private final int layout;

	protected RowAdapter(List<T> list, Context context, int layout) {
		this.list = list;
		this.context = context;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still shows the previous item, so bind must set every view it touches.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false);
		bind(row, list.get(position));
		return row;
	}

	protected abstract void bind(View row, T item);
}

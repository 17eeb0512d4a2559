/*
 * Wraps either an Activity or a root View. id() looks a view up in that scope and remembers it,
 * and each later call such as text, clicked or adapter acts on the view last selected, so id must
 * come first. request() starts a NetAccess bound to the same context.
 */
package com.pelralia.jt.main.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * 视图的链式操作：id 选中视图，再设置文字、点击、可见性、适配器等
 */
public class MQuery {
	private final Activity activity;
	private final View root;
	private final Context context;
	private View view;

	public MQuery(Activity activity) {
		this.activity = activity;
		this.root = null;
		this.context = activity;
	}

	public MQuery(View root) {
		this.activity = null;
		this.root = root;
		// For a row view this is whatever context inflated it, which later decides whether
		// NetAccess can show a dialog.
		this.context = root.getContext();
	}

	public MQuery id(int id) {
		// An id that isn't found leaves view null, and the next call on it throws.
		view = activity != null ? activity.findViewById(id) : root.findViewById(id);
		return this;
	}

	/**
	 * The cast throws ClassCastException if the selected view is not a TextView.
	 */
	public MQuery text(CharSequence text) {
		((TextView) view).setText(text);
		return this;
	}

	public MQuery clicked(View.OnClickListener listener) {
		view.setOnClickListener(listener);
		return this;
	}

	public MQuery itemClicked(AdapterView.OnItemClickListener listener) {
		((AdapterView<?>) view).setOnItemClickListener(listener);
		return this;
	}

	public MQuery visibility(int visibility) {
		view.setVisibility(visibility);
		return this;
	}

	@SuppressWarnings("unchecked")
	public MQuery adapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) view).setAdapter(adapter);
		return this;
	}

	public CharSequence getText() {
		return ((TextView) view).getText();
	}

	public NetAccess request() {
		return new NetAccess(context);
	}
}

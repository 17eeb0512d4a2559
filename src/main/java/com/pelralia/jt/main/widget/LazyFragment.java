/*
 * Calls lazyLoad each time the visibility hint turns true, so returning to a tab loads again;
 * isVisible tracks the latest hint.
 */
package com.pelralia.jt.main.widget;

import android.support.v4.app.Fragment;

/**
 * 懒加载的 Fragment：标签页显示时才调用 lazyLoad
 */
public abstract class LazyFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}

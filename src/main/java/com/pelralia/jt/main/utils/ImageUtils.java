/*
 * Loads images by URL on the shared NetAccess queue and hands the decoded Bitmap to either an
 * ImageView or a LinearLayout background.
 */
package com.pelralia.jt.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.pelralia.jt.main.network.NetAccess;

/**
 * 按 URL 加载图片（Volley 的 ImageRequest）
 */
public class ImageUtils {

	public static void setImage(Context context, String url, final ImageView view) {
		load(context, url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				view.setImageBitmap(bitmap);
			}
		});
	}

	public static void loadLayoutBg(final Context context, String url, final LinearLayout layout) {
		load(context, url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				layout.setBackground(new BitmapDrawable(context.getResources(), bitmap));
			}
		});
	}

	private static void load(Context context, String url, Response.Listener<Bitmap> listener) {
		// Null or empty URLs are ignored, leaving the view's current image in place.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// A width and height of zero mean no downscaling, and RGB_565 halves memory per pixel
		// compared with ARGB_8888. With no error listener, a failed load leaves the view
		// unchanged.
		NetAccess.queue(context).add(new ImageRequest(url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
				Bitmap.Config.RGB_565, null));
	}
}

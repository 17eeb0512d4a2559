/*
 * Shows a message as a short Toast in the given context.
 */
package com.pelralia.jt.main.utils;

import android.content.Context;
import android.widget.Toast;

public class T {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}

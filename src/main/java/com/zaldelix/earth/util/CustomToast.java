/*
 * Shows a toast for a given number of milliseconds. A delayed main-looper callback cancels that
 * very toast, not a newer one, and the static field lets each next call cancel the last one first.
 */
package com.zaldelix.earth.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示指定毫秒数的Toast
 */
public class CustomToast {

	private static Toast mToast;

	public static void showToast(Context context, String text, int duration) {
		// 新的提示替换仍在显示的提示
		if (mToast != null) {
			mToast.cancel();
		}
		final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		mToast = toast;
		toast.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}
}

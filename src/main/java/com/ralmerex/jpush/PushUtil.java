/*
 * Static helpers for checking the active network and for posting a toast from any thread.
 */
package com.ralmerex.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PushUtil {

	public static boolean isConnected(Context context) {
		// With no active network the info is null, so the result is false rather than an
		// exception.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 在新线程中显示Toast（可在任意线程调用）
	 */
	public static void showToast(String msg, Context context) {
		new Thread(new ToastRunnable(context, msg)).start();
	}
}

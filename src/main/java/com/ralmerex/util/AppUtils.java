/*
 * Static helpers built on the application context: debug logging, toasts and other work posted to
 * the main thread, resource access, network and foreground checks, money formatting and the
 * device's IPv4 address. Toasts go through a Handler on the main looper, so callers on background
 * threads can show them.
 */
package com.ralmerex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.online.AppConfig;
import com.example.online.MyApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具方法，可以在任何线程调用
 */
public class AppUtils {

	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
	 * thread posts it.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return MyApplication.getContext();
	}

	public static void logMessage(String msg) {
		if (AppConfig.DEBUG) {
			// Nothing is logged unless AppConfig.DEBUG is true.
			Log.d("czy", msg);
		}
	}

	public static void runOnUiThread(Runnable runnable) {
		handler.post(runnable);
	}

	public static void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToastResId(int resId) {
		showToast(getContext().getString(resId));
	}

	public static String[] getStringArray(int resId) {
		return getContext().getResources().getStringArray(resId);
	}

	public static View inflateView(int layoutId) {
		return View.inflate(getContext(), layoutId, null);
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 金额显示：保留两位小数
	 */
	public static String formatNumber(double number) {
		// Locale.US forces a dot as the decimal separator; 7 gives 7.00 and 3.14159 gives 3.14.
		return String.format(Locale.US, "%.2f", number);
	}

	/**
	 * 应用是否不在前台
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					// Only the app's own process is checked, and any importance other than
					// foreground counts as background.
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// A null process list, or no process matching the package, is treated as background.
		return true;
	}

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A four-byte address is IPv4, so IPv6 addresses are skipped. The first
					// non-loopback match is returned, and null means none was found or enumeration
					// threw.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

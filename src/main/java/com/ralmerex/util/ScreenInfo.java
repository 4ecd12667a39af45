/*
 * Captures an activity's display metrics once, at construction, and offers dp and pixel
 * conversions plus the full and navigation-bar heights. The setters overwrite the cached fields
 * without rereading the display.
 */
package com.ralmerex.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class ScreenInfo {

	private int width;
	private int height;
	private float density;

	private int densityDpi;

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}

	public int dpToPx(int dp) {
		// Adding 0.5 rounds to nearest for positive input: density 1.5 and 3 dp give 4.5 + 0.5, so
		// 5 px.
		return (int) (dp * density + 0.5f);
	}

	public int pxToDp(int px) {
		// Example: 5 px at density 1.5 gives 3.33 + 0.5, truncated to 3 dp.
		return (int) (px / density + 0.5f);
	}

	public ScreenInfo(Activity activity) {
		this.activity = activity;
		loadMetrics();
	}

	private void loadMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.width = metrics.widthPixels;
		this.height = metrics.heightPixels;
		this.density = metrics.density;
		this.densityDpi = metrics.densityDpi;
	}

	/**
	 * 获得虚拟功能栏高度
	 * */
	public int getNavigationBarHeight() {

		// Real height minus the height cached at construction: 1920 and 1800 give 120. If
		// getRealHeight fails and returns 0, this becomes -height.
		int virvalHeight = getRealHeight() - height;
		AppUtils.logMessage("virvalHeight>>>>" + virvalHeight);

		return virvalHeight;

	}

	/**
	 * 获得屏幕的真实高度
	 * */
	public int getRealHeight() {

		int dpi = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {

			// getRealMetrics is looked up reflectively; any failure is caught, printed, and leaves
			// the result at 0.
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			dpi = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}
}

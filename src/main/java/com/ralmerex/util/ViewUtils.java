/*
 * Detaches a view from its parent, ignoring null views and parents that are not ViewGroups.
 */
package com.ralmerex.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

	/**
	 * 把View从它的父布局中移除
	 */
	public static void removeFromParent(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}

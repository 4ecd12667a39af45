/*
 * Static helpers that keep one LoadingDialog reference. Each show call creates and shows a new
 * dialog and replaces the reference, and dismiss() closes the referenced dialog and clears it.
 */
package com.ralmerex.myview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.ralmerex.util.AppUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class LoadingDialogs {
	/**
	 * Only the last dialog shown is held, so dismiss() closes that one alone.
	 */
	private static LoadingDialog dialog;

	public static void showWithMessage(String mess,Context context) {
		dialog = LoadingDialog.create(context);
		if (dialog != null) {
			dialog.setMessage(mess);
			dialog.show();
			dialog.setCancelable(true);
		}
	}
	public static void showLoading(Context context) {
		dialog = LoadingDialog.create(context);
		if (dialog != null) {
			try {
				dialog.setMessage("正在加载~");
				dialog.show();
				dialog.setCancelable(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The reference is cleared even when dismiss throws, so later calls do nothing.
	 */
	public static void dismiss() {
		if (dialog != null) {
			AppUtils.logMessage(">>>>>滚动条关闭");
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
				dialog = null;
				e.printStackTrace();
			}
		}
	}

}

/*
 * Reports the outcome of a share through the Umeng social library, showing one toast each for
 * success, error and cancellation, whatever the platform.
 */
package com.ralmerex.goods;

import com.ralmerex.util.AppUtils;
import com.umeng.socialize.UMShareListener;

class ShareResultListener implements UMShareListener {
	final GoodsInfoActivity activity;

	ShareResultListener(GoodsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(com.umeng.socialize.d.c platform) {
		AppUtils.showToast("分享成功");
	}

	@Override
	public void onError(com.umeng.socialize.d.c platform, Throwable t) {
		AppUtils.showToast("分享失败");
	}

	@Override
	public void onCancel(com.umeng.socialize.d.c platform) {
		AppUtils.showToast("分享取消");
	}
}

/*
 * Shows one toast per outcome of a share started from UsedInviteCodeFragment: success, failure or
 * cancellation. Neither the platform nor the error passed in changes the message.
 */
package com.ralmerex.set.invitation;

import com.ralmerex.util.AppUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.d.c;

	class UsedShareResultListener implements UMShareListener {
		final UsedInviteCodeFragment fragment;
	
		UsedShareResultListener(UsedInviteCodeFragment fragment) {
			this.fragment = fragment;
		}
	
		@Override
		public void onResult(c platform) {
			AppUtils.showToast("分享成功");
		}
	
		@Override
		public void onError(c platform, Throwable t) {
			AppUtils.showToast("分享失败");
		}
	
		@Override
		public void onCancel(c platform) {
			AppUtils.showToast("分享取消");
		}
	}

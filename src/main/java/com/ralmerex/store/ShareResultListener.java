/*
 * Reports the outcome of a share as a toast, with one fixed message each for success, failure and
 * cancellation, whatever the platform.
 */
package com.ralmerex.store;

import com.ralmerex.util.AppUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.d.c;

class ShareResultListener implements UMShareListener {
    final GeneralizeActivity activity;

    ShareResultListener(GeneralizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(c share_media) {
        AppUtils.showToast("分享成功");
    }

    @Override
    public void onError(c share_media, Throwable throwable) {
        AppUtils.showToast("分享失败");
    }

    @Override
    public void onCancel(c share_media) {
        AppUtils.showToast("分享取消");
    }
}

/*
 * Appends one more page of unusable coupons when its delayed message is handled. UsedMoreCallback
 * builds it with the raw response and schedules it. handleMessage stops the loading footer and
 * parses the response. It then either adds the coupons to the fragment's shared list and refreshes
 * the adapter, or ends paging and returns pageIndex to previousPage.
 */
package com.ralmerex.store.fragment;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Coupon;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

/**
 * 延迟追加下一页不可用优惠券
 */
class UsedAppendHandler extends Handler {

    /**
     * Reached through to change the fragment's list, adapter, list view and page fields.
     */
    final UsedMoreCallback callback;
    private final Object response;

    UsedAppendHandler(UsedMoreCallback callback, Object response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stopped first so the footer ends on every path, including an empty page.
        callback.fragment.listView.finishLoading();
        List<Coupon> coupons = JsonParser.parseCoupons(response.toString());
        if (coupons != null && coupons.size() > 0) {
            callback.fragment.coupons.addAll(coupons);
            callback.fragment.adapter.setCoupons(callback.fragment.coupons);
            callback.fragment.adapter.notifyDataSetChanged();
            // A reply of pageSize items (15) keeps load-more on; 6 items, for example, turn it off
            // and show the all-loaded toast.
            if(coupons.size() >= callback.fragment.pageSize)
                callback.fragment.listView.setHasMoreData(true);
            else{
                callback.fragment.listView.setHasMoreData(false);
                AppUtils.showToast("已加载完全部优惠券");
            }
        } else {
            callback.fragment.listView.setHasMoreData(false);
            AppUtils.showToast("已加载完全部优惠券");
            // The page counter that was advanced goes back, e.g. 4 to 3, so the next load-more
            // asks for the same page again.
            callback.fragment.pageIndex = callback.fragment.previousPage;
        }
    }
}

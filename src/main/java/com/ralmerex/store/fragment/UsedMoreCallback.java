/*
 * Answers refresh and load-more requests for unusable coupons, using the fragment's loadMode to
 * tell which is in flight. A refresh replaces the list and sets load-more from the page size. A
 * load-more passes the response to UsedAppendHandler to be appended after 1.5 seconds. Errors and
 * null replies restore pageIndex from previousPage and end whichever indicator is showing.
 */
package com.ralmerex.store.fragment;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

/**
 * 刷新或加载更多不可用优惠券的回调，-1 为刷新，-2 为加载更多
 */
class UsedMoreCallback extends a_2<Object> {

    final UsedCouponFragment fragment;

    UsedMoreCallback(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorNo, Object o) {
        // Every error rolls back the page change made by onRefresh or onLoadMore.
        fragment.pageIndex = fragment.previousPage;
        // Refresh closes with 1 on error and with 0 on the success path.
        if(fragment.loadMode == -1)
            fragment.refreshLayout.refreshFinish(1);
        if(fragment.loadMode == -2)
            fragment.listView.finishLoading();
        // 401 uses refreshToken here, unlike the first-page callback's refreshTokenPost.
        if(errorNo == 401)
            TokenRefresher.refreshToken(fragment.getActivity());
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, o);
    }

    @Override
    public void a(Object o) {
        // The refresh indicator is closed before the body is looked at.
        if(fragment.loadMode == -1)
            fragment.refreshLayout.refreshFinish(0);
        if(o != null){
            AppUtils.logMessage("返回结果：" + o.toString());
            if(fragment.loadMode == -2){
                // The append runs 1500 ms later through a Handler, so the footer keeps loading
                // until then.
                new UsedAppendHandler(this, o).sendEmptyMessageDelayed(0, 1500);
            } else {
                fragment.coupons = JsonParser.parseCoupons(o.toString());
                if(fragment.coupons != null && fragment.coupons.size() > 0){
                    // 15 items keep load-more on; 10, for example, turn it off.
                    if(fragment.coupons.size() < fragment.pageSize)
                        fragment.listView.setHasMoreData(false);
                    else
                        fragment.listView.setHasMoreData(true);
                    fragment.adapter.setCoupons(fragment.coupons);
                    fragment.adapter.notifyDataSetChanged();
                    AppUtils.logMessage("返回：" + fragment.coupons.size());
                } else {
                    // An empty refresh leaves the adapter untouched and calls showContent.
                    fragment.showContent();
                }
            }
        } else {
            // A null body during load-more restores the page and stops the footer.
            if(fragment.loadMode == -2){
                fragment.pageIndex = fragment.previousPage;
                fragment.listView.finishLoading();
            }
            AppUtils.showToast("数据不存在！");
        }
        super.a(o);
    }
}

/*
 * Handles the reply to the first request for unusable coupons and records 5 or 4 in the fragment's
 * state for getPageState.
 */
package com.ralmerex.store.fragment;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

/**
 * 首次加载不可用优惠券的回调
 */
class UsedFirstPageCallback extends a_2<Object> {

    final UsedCouponFragment fragment;

    UsedFirstPageCallback(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorNo, Object o) {
        // A 401 error number triggers refreshTokenPost before the default handling; state is not
        // set on this path.
        if (errorNo == 401){
            TokenRefresher.refreshTokenPost(fragment.getActivity());
        }
        super.a(errorNo, o);
    }

    @Override
    public void a(Object o) {
        // Starts from 5 and falls to 4 when the body is null or holds no coupons; getPageState
        // maps these to SUCCESS and EMPTY.
        fragment.state = 5;
        if(o != null){
            AppUtils.logMessage("返回结果：" + o.toString());
            // Replaces the fragment's list, which createSuccessView later passes to the adapter.
            fragment.coupons = JsonParser.parseCoupons(o.toString());
            if(fragment.coupons != null && fragment.coupons.size() > 0){
                AppUtils.logMessage("返回：" + fragment.coupons.size());
            } else {
                fragment.state = 4;
            }
        } else {
            fragment.state = 4;
        }
        super.a(o);
    }
}

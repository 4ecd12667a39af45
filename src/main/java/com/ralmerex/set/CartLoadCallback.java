/*
 * Turns the cart-list response into activity.carts and sets activity.pageState for the loading
 * page. The response text is parsed into carts, then any cart whose over_time text contains a
 * hyphen is dropped, and the filtered list replaces activity.carts. An error number of 401
 * triggers a token refresh through refreshTokenPost, and any error number sets pageState to 3.
 */
package com.ralmerex.set;

import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载商品Callback
 *
 */
class CartLoadCallback extends a_2<Object> {
    final CartActivity activity;

    CartLoadCallback(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void a() {
        AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(Object obj) {
        // State starts at 5 and is lowered to 4 on a null body, on a null or empty parse, or when
        // filtering leaves nothing.
        activity.pageState = 5;
        if (obj != null) {
            AppUtils.logMessage("返回结果：" + obj.toString());
            activity.carts = JsonParser.parseCarts(obj.toString());

            if (activity.carts == null || activity.carts.size() == 0) {
                activity.pageState = 4;
            } else {
                // Filtering builds a new list instead of removing in place, so the loop's indexes
                // stay valid; for example, three carts with over_time values "2", "-1" and "5"
                // leave two.
                List<Cart> newCarts = new ArrayList<Cart>();
                for (int i = 0; i < activity.carts.size(); i++) {
                    if (activity.carts.get(i).getOver_time()
                            .contains("-")) {
                        continue;
                    }
                    newCarts.add(activity.carts.get(i));
                }
                activity.carts = newCarts;

                if (activity.carts.size() == 0) {
                    this.activity.pageState = 4;
                }
            }
        } else {
            this.activity.pageState = 4;
        }
        super.a(obj);
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(activity.context);
        }
        activity.pageState = 3;
    }
}

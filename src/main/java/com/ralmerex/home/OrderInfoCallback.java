/*
 * Fills OrderInfoActivity.order from a response and records the result in pageState. The value is
 * 3 for an error number, 5 when an order was parsed, and 4 with a toast when nothing was.
 */
package com.ralmerex.home;

import com.ralmerex.model.OrderInfo;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class OrderInfoCallback extends a_2<Object> {
    final OrderInfoActivity owner;

    OrderInfoCallback(OrderInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a(int errorNo, Object obj) {
        // Only 401 refreshes the token, through refreshTokenPost, but every error number sets
        // pageState 3.
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.owner.context);
        }
        this.owner.pageState = 3;
        super.a(errorNo, obj);
    }

    @Override
    public void a(Object t) {
        this.owner.pageState = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            // A failed parse replaces any earlier order with null, which is why pageState then
            // drops to 4.
            this.owner.order = JsonParser.fromJsonObject(t, OrderInfo.class);
            if (this.owner.order == null) {
                this.owner.pageState = 4;
                AppUtils.showToast("数据不存在！");
            }
        } else {
            this.owner.pageState = 4;
            AppUtils.showToast("数据不存在！");
        }
        super.a(t);
    }
}

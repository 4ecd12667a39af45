/*
 * Handles the first-page order request made by OrderListFragment.requestOrderList, storing the
 * parsed orders on the fragment and recording the outcome in its state field, which getPageState
 * then maps to a success, empty or error view.
 */
package com.ralmerex.home.order;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class OrderListCallback extends net.afinal.f.a_2<Object> {
    final OrderListFragment owner;

    OrderListCallback(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.owner.getActivity());
        }
        // Page state: 3 error, 4 empty, 5 success
        this.owner.state = 3;
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        // Success is assumed first and downgraded to 4 when the body is null or parses to no
        // orders, so an empty result shows the empty view rather than an empty list.
        this.owner.state = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            this.owner.orders = JsonParser.parseOrders(t.toString());
            if ((this.owner.orders != null) && (this.owner.orders.size() > 0)) {
                AppUtils.logMessage("返回：" + this.owner.orders.size());
            } else {
                this.owner.state = 4;
                super.a(t);
                return;
            }
        } else {
            this.owner.state = 4;
        }

        super.a(t);
    }
}

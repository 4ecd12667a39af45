package com.ralmerex.home.order;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class OrderListCallback extends net.afinal.f.a_2<Object> {
    final OrderListFragment owner;

    OrderListCallback(OrderListFragment arg1) {
        this.owner = arg1;
    }

    @Override
    public void a(int paramInt, Object paramObject) {
        if (paramInt == 401) {
            TokenRefresher.refreshTokenPost(this.owner.getActivity());
        }
        // Page state: 3 error, 4 empty, 5 success
        this.owner.state = 3;
        super.a(paramInt, paramObject);
    }

    @Override
    public void a(Object paramObject) {
        this.owner.state = 5;
        if (paramObject != null) {
            AppUtils.logMessage("返回结果：" + paramObject.toString());
            this.owner.orders = JsonParser.parseOrders(paramObject.toString());
            if ((this.owner.orders != null) && (this.owner.orders.size() > 0)) {
                AppUtils.logMessage("返回：" + this.owner.orders.size());
            } else {
                this.owner.state = 4;
                super.a(paramObject);
                return;
            }
        } else {
            this.owner.state = 4;
        }

        super.a(paramObject);
    }
}

package com.ralmerex.home.order;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class OrderListCancelCallback extends net.afinal.f.a_2<Object> {
    final OrderListFragment owner;

    OrderListCancelCallback(OrderListFragment arg1) {
        super();
        this.owner = arg1;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(this.owner.getActivity());
        super.a();
    }

    @Override
    public void a(int paramInt, Object paramObject) {
        LoadingDialogs.dismiss();
        if (paramInt == 401) {
            TokenRefresher.refreshToken(this.owner.getActivity());
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(paramInt, paramObject);
    }

    @Override
    public void a(Object paramObject) {
        LoadingDialogs.dismiss();
        ResultMessage localResultMessage;
        if (paramObject != null) {
            AppUtils.logMessage("返回结果：" + paramObject.toString());
            localResultMessage = JsonParser.fromJsonObject(paramObject, ResultMessage.class);
            if (localResultMessage.getType().equals("Success")) {
                this.owner.reloadOrders();
                AppUtils.showToast(localResultMessage.getContent());
            } else {
                AppUtils.showToast("取消订单失败！");
                super.a(paramObject);
                return;
            }
        } else {
            AppUtils.showToastResId(R.string.abnormal_network);
        }

        super.a(paramObject);
    }
}

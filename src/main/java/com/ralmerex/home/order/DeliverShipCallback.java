package com.ralmerex.home.order;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class DeliverShipCallback extends net.afinal.f.a_2<Object> {
    final DeliverWaitFragment owner;

    DeliverShipCallback(DeliverWaitFragment arg1) {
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
            AppUtils.showToast(localResultMessage.getContent());
            if (localResultMessage.getType().equals("Success")) {
                this.owner.reloadOrders();
            }
        } else {
            AppUtils.showToast("订单发货失败！");
        }
        super.a(paramObject);
    }
}

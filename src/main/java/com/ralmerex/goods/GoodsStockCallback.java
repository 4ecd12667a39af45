/*
 * Refreshes the stock and the reservation countdown on the goods screen from a product response.
 * The (Object) override replaces the activity's product and writes its stock number into
 * stockValue. When reservedendtime splits into three colon-separated parts, it restarts the
 * ReservedCountdownTimer with the total in milliseconds and shows a zero-padded start time;
 * otherwise timeText is hidden. The (int, Object) override only logs the code and refreshes the
 * token on 401.
 */
package com.ralmerex.goods;

import android.text.TextUtils;
import android.view.View;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.Product;

import net.afinal.f.a_2;

class GoodsStockCallback extends a_2<Object> {

    final GoodsInfoActivity activity;

    GoodsStockCallback(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
    }

    @Override
    public void a(Object object) {
        if (object != null) {
            AppUtils.logMessage("返回结果：" + object.toString());
            activity.product = JsonParser.fromJsonObject(object, Product.class);
            if (activity.product != null) {
                activity.stockValue.setText("" + activity.product.getStore_num());
                if (!TextUtils.isEmpty(activity.product.getReservedendtime())) {
                    // remaining time comes as "hh:mm:ss"
                    String[] list = activity.product.getReservedendtime().split(":");
                    if (list != null && list.length == 3) {
                        activity.timeText.setVisibility(View.VISIBLE);
                        // Each part is converted to milliseconds. For example, "1:5:9" gives
                        // 3600000 + 300000 + 9000 = 3309000 ms. A non-numeric part throws
                        // NumberFormatException.
                        long hh = Long.valueOf(list[0]) * 1000 * 3600;
                        long mm = Long.valueOf(list[1]) * 1000 * 60;
                        long ss = Long.valueOf(list[2]) * 1000;
                        // Any earlier timer is cancelled first, so two countdowns never write to
                        // timeText at once.
                        if (activity.reservedTimer != null) {
                            activity.reservedTimer.cancel();
                        }
                        activity.reservedTimer = activity.new ReservedCountdownTimer(hh + mm + ss, 1000, activity.timeText);
                        activity.reservedTimer.start();
                        String strMM = list[1];
                        String strSS = list[2];
                        // Minutes and seconds are padded to two digits but hours are not, so
                        // "1:5:9" is shown as "1:05:09".
                        if (strMM.length() == 1) {
                            strMM = "0" + strMM;
                        }
                        if (strSS.length() == 1) {
                            strSS = "0" + strSS;
                        }
                        String time = list[0] + ":" + strMM + ":" + strSS;
                        activity.timeText.setText("剩余待定时间：" + time);
                    } else {
                        activity.timeText.setVisibility(View.GONE);
                    }
                } else {
                    activity.timeText.setVisibility(View.GONE);
                }
            }
        }
    }
}

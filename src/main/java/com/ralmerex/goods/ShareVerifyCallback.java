/*
 * Checks with the server whether the product may be shared, then acts on the answer. Mode 1 is the
 * share path and any other mode is the copy-text path, and only mode 1 shows and dismisses a
 * loading dialog. On a "Success" type, mode 1 calls shareGoods, while other modes copy the name,
 * number, shop link and a buy prompt to the clipboard. Any other type shows the server's content
 * through showShareDialog, passing 1 or 2 to match the mode.
 */
package com.ralmerex.goods;

import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.example.online.R;

import net.afinal.f.a_2;

class ShareVerifyCallback extends a_2<Object> {

    final GoodsInfoActivity activity;
    private final int mode;

    ShareVerifyCallback(GoodsInfoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void a() {
        if (mode == 1) {
            LoadingDialogs.showLoading(activity);
        }
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        if (mode == 1) {
            LoadingDialogs.dismiss();
        }
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
        // The network-error toast is shown for every code, including 401 after the token refresh.
        AppUtils.showToastResId(R.string.abnormal_network);
    }

    @Override
    public void a(Object object) {
        if (mode == 1) {
            LoadingDialogs.dismiss();
        }
        if (object != null) {
            AppUtils.logMessage("返回结果：" + object.toString());
            ResultMessage message = JsonParser.fromJsonObject(object, ResultMessage.class);
            if (message.getType().equals("Success")) {
                if (mode == 1) {
                    activity.shareGoods();
                } else {
                    String text = "商品名称：" + activity.product.getGoods_name() + "\r\n商品编号：" + activity.product.getGoods_sn()
                            + "\r\n微店地址：http://wx.shop.example/Goods/Item?id=" + activity.product.getGoods_id() + "&mid=" + AppPrefs.getUserId() + "&isshare=1"
                            + "\r\n感兴趣点击链接进行购买";
                    activity.copyToClipboard(text);
                }
            } else {
                if (mode == 1) {
                    activity.showShareDialog(1, message.getContent());
                } else {
                    activity.showShareDialog(2, message.getContent());
                }
            }
        }
    }
}

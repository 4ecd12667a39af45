/*
 * Dismisses its dialog on click. Unless mode is 1, it also copies the product name and goods
 * number to the clipboard, separated by CRLF; mode 1 only closes the dialog.
 */
package com.ralmerex.goods;

import android.app.Dialog;
import android.view.View;

class ShareTextClickListener implements View.OnClickListener {

    final GoodsInfoActivity activity;
    private final Dialog dialog;
    private final int mode;

    ShareTextClickListener(GoodsInfoActivity activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (mode != 1) {
            String text = "商品名称：" + activity.product.getGoods_name() + "\r\n商品编号：" + activity.product.getGoods_sn();
            activity.copyToClipboard(text);
        }
    }
}

/*
 * Handles a row's shelve button by checking, in order, that the product is not reserved and that
 * its stock is above zero, and toasting on the first check that fails. If both pass, a confirm
 * dialog leads to onShelve through ShelveConfirmListener.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Product;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.util.AppUtils;

//上架按钮触发
class GoodsShelveListener implements View.OnClickListener {
     final GoodsAdapter adapter;

    GoodsShelveListener(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final Product product = (Product) v.getTag();
        if (product.isIs_reserved()) {
            AppUtils.showToast("商品处在待定中，不能上架出售");
        } else {

            // A store_num of 0 or any negative value blocks shelving.
            if (product.getStore_num() <= 0) {
                AppUtils.showToast("商品库存不足，不能上架出售");
            } else {
                new ConfirmDialog(adapter.context).builder().setMessage("确定将该商品上架出售？").setPositiveButton(new ShelveConfirmListener(this, product)).show();
            }
        }

    }
}

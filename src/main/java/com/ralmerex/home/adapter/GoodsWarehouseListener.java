/*
 * Handles a row's warehouse button: a reserved product gets a toast, and any other opens a confirm
 * dialog whose positive button calls onWarehouse through WarehouseConfirmListener. Stock is not
 * checked here.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Product;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.util.AppUtils;

//放入仓库按钮触发
class GoodsWarehouseListener implements View.OnClickListener {
     final GoodsAdapter adapter;

    GoodsWarehouseListener(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final Product product = (Product) v.getTag();

        if (product.isIs_reserved()) {
            AppUtils.showToast("商品处在待定中，不能放入仓库");
        } else {
            new ConfirmDialog(adapter.context).builder().setMessage("确定把该商品放入仓库？")
                    .setPositiveButton(new WarehouseConfirmListener(this, product)).show();
        }

    }
}

/*
 * Acts as the confirm button of the warehouse dialog. It passes the product captured when the
 * dialog opened to onWarehouse of the adapter's GoodsActionListener, reached through the
 * GoodsWarehouseListener that built it.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Product;

class WarehouseConfirmListener implements View.OnClickListener {
     final GoodsWarehouseListener listener;
    private final Product product;

    WarehouseConfirmListener(GoodsWarehouseListener listener, Product product) {
        this.listener = listener;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.actionListener.onWarehouse(product);
    }
}

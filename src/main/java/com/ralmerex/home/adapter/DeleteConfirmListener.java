/*
 * Acts as the confirm button of the delete dialog. It passes the product captured when the dialog
 * opened to onDelete of the adapter's GoodsActionListener, reaching it through the
 * GoodsDeleteListener that built it.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Product;

class DeleteConfirmListener implements View.OnClickListener {
     final GoodsDeleteListener listener;
    private final Product product;

    DeleteConfirmListener(GoodsDeleteListener listener, Product product) {
        this.listener = listener;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.actionListener.onDelete(product);
    }
}

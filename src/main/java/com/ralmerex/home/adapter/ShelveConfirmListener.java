/*
 * Acts as the confirm button of the shelve dialog. It passes the product captured when the dialog
 * opened to onShelve of the adapter's GoodsActionListener, reached through the GoodsShelveListener
 * that built it.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Product;

class ShelveConfirmListener implements View.OnClickListener {
     final GoodsShelveListener listener;
    private final Product product;

    ShelveConfirmListener(GoodsShelveListener listener, Product product) {
        this.listener = listener;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.actionListener.onShelve(product);
    }
}

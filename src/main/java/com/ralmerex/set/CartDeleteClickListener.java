/*
 * Handles a cart row's delete button. It takes the Cart tagged on deleteButton and shows a
 * confirmation dialog; the deletion itself runs only when the dialog's positive button fires
 * DeleteConfirmListener.
 */
package com.ralmerex.set;

import android.view.View;

import com.ralmerex.model.Cart;
import com.ralmerex.myview.ConfirmDialog;

class CartDeleteClickListener implements View.OnClickListener {
    final CartActivity.CartAdapter adapter;
    private final CartActivity.CartAdapter.ViewHolder holder;

    CartDeleteClickListener(CartActivity.CartAdapter adapter, CartActivity.CartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Cart cart = (Cart) holder.deleteButton.getTag();
        // The cart is captured now, so a confirmed delete acts on this item even if the row's tag
        // changes later.
        new ConfirmDialog(adapter.context).builder().setMessage("确定删除该商品？").setPositiveButton(new DeleteConfirmListener(this, cart)).show();
    }
}

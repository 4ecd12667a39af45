/*
 * Handles a tap on a row's quantity control by opening the adapter's number dialog for that row's
 * cart, or shows a no-network toast when offline.
 */
package com.ralmerex.set;

import android.view.View;
import android.widget.TextView;

import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

/**
 * 更改数量按钮事件监听器
 *
 */
class CartQuantityClickListener implements View.OnClickListener {
    final CartActivity.CartAdapter adapter;
    private final CartActivity.CartAdapter.ViewHolder holder;

    CartQuantityClickListener(CartActivity.CartAdapter adapter,
                              CartActivity.CartAdapter.ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId( R.string.not_network);
        } else {
            // The cart comes from the tag on holder.numberView, not from the tapped view, and the
            // tapped view is cast to TextView, so this listener must be set on a TextView and that
            // tag must hold a Cart.
            Cart cart = (Cart) holder.numberView
                    .getTag();
            adapter.showNumberDialog((TextView) v, cart);
        }
    }
}

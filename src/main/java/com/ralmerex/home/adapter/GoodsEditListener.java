/*
 * Handles a row's edit button: a reserved product gets a toast saying it cannot be edited, and any
 * other is passed straight to onEdit without a confirm dialog.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;

class GoodsEditListener implements View.OnClickListener {
     final GoodsAdapter adapter;

    GoodsEditListener(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final Product product = (Product) v.getTag();
        if (product.isIs_reserved()) {
            AppUtils.showToast("商品处在待定中，不能编辑");
        } else {
            adapter.actionListener.onEdit(product);
        }

    }
}

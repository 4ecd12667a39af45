/*
 * Handles a row's delete button. On the product-share screen it only toasts that products on sale
 * cannot be deleted. Elsewhere a reserved product gets a refusal toast, and any other product
 * opens a confirm dialog that leads to onDelete.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.home.GoodsShareActivity;
import com.ralmerex.model.Product;
import com.ralmerex.myview.ConfirmDialog;
import com.ralmerex.util.AppUtils;

//删除按钮触发
class GoodsDeleteListener implements View.OnClickListener {
     final GoodsAdapter adapter;

    GoodsDeleteListener(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The class comparison is exact, so a subclass of GoodsShareActivity would not match.
        if (adapter.context.getClass().equals(GoodsShareActivity.class)) {
            AppUtils.showToast("在售商品不能删除");
        } else {
            final Product product = (Product) v.getTag();

            if (product.isIs_reserved()) {
                AppUtils.showToast("商品处在待定中，不能删除");
            } else {
                new ConfirmDialog(adapter.context).builder().setMessage("确定删除该商品？").setPositiveButton(new DeleteConfirmListener(this, product)).show();
            }

        }

    }
}

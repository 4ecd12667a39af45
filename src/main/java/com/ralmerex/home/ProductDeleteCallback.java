/*
 * Handles the result of deleting one product from GoodsStoreActivity. The no-argument override
 * shows a loading dialog, and the other two overrides dismiss it. A Success result removes the
 * product held by this callback from owner.products and rebinds the adapter. The empty-page
 * handling is described in the comment above it.
 */
package com.ralmerex.home;

import com.ralmerex.model.Product;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class ProductDeleteCallback extends a_2<Object> {
    final GoodsStoreActivity owner;
    private final Product product;

    ProductDeleteCallback(GoodsStoreActivity owner, Product product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(this.owner);
        super.a();
    }

    @Override
    public void a(int errorNo, Object obj) {
        LoadingDialogs.dismiss();
        // Only 401 refreshes the token, but every error number shows the abnormal_network toast.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.owner.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, obj);
    }

    @Override
    public void a(Object t) {
        LoadingDialogs.dismiss();
        // A null response only dismisses the dialog and shows no toast.
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            ResultMessage result = JsonParser.fromJsonObject(t, ResultMessage.class);
            // Any type other than exactly "Success" leaves the list as it is and shows the
            // response's own content text.
            if (result.getType().equals("Success")) {
                AppUtils.showToast("已删除该商品");
                // List.remove(Object) drops the first element equal to this product, so the
                // product passed to the constructor must match an entry by equals.
                this.owner.products.remove(this.product);
                this.owner.productAdapter.setProducts(this.owner.products);
                // Only a list emptied by this delete sets pageState 4 and shows the empty page.
                if (this.owner.products == null || this.owner.products.size() == 0) {
                    this.owner.pageState = 4;
                    this.owner.loadingPage.showEmpty();
                }
            } else {
                AppUtils.showToast(result.getContent());
            }
        }
        super.a(t);
    }
}

/*
 * Handles the response of a request that changes a product's status for GoodsListFragment, with
 * type choosing which of two success toasts appears: 0 picks one and any other value the other. A
 * loading dialog is shown on start and dismissed on error or result. On a "Success" result the
 * product leaves the fragment's list, the adapter gets the list again and the refresh layout is
 * hidden when the list is null or empty. On an error, 401 triggers a token refresh before a
 * network-error toast; other results show the server's content message.
 */
package com.ralmerex.home.goods;

import android.view.View;

import com.ralmerex.model.Product;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class ProductStatusCallback extends a_2<Object> {

    final GoodsListFragment fragment;
    /**
     * Set by the caller and read only to choose the success toast.
     */
    private final int type;
    private final Product product;

    ProductStatusCallback(GoodsListFragment fragment, int type, Product product) {
        this.fragment = fragment;
        this.type = type;
        this.product = product;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(this.fragment.getActivity());
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.fragment.getActivity());
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object trunk) {
        LoadingDialogs.dismiss();
        if (trunk != null) {
            AppUtils.logMessage("返回结果：" + trunk.toString());
            ResultMessage rm = JsonParser.fromJsonObject(trunk, ResultMessage.class);
            // getType is compared with the literal "Success"; any other type is treated as a
            // failure whose content is shown as a toast.
            if (rm.getType().equals("Success")) {
                if (this.type == 0) {
                    AppUtils.showToast("商品已放入仓库");
                } else {
                    AppUtils.showToast("商品已上架");
                }
                // The product leaves this list whichever way its status changed.
                this.fragment.products.remove(product);
                this.fragment.adapter.setProducts(this.fragment.products);
                if (this.fragment.products != null && this.fragment.products.size() != 0) {
                    this.fragment.refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.refreshLayout.setVisibility(View.GONE);
                }
            } else {
                AppUtils.showToast(rm.getContent());
            }

        }
        super.a(trunk);
    }
}

/*
 * Handles the response of a product list request for GoodsListFragment, acting on the fragment's
 * loadMode at that moment. Mode 0 shows and dismisses a loading dialog unless the app is in the
 * background, mode -1 finishes the pull-to-refresh, and mode -2 finishes or defers a load-more.
 * Outside mode -2 a result replaces the fragment's products and sets whether more pages exist; a
 * mode -2 result goes to ProductListHandler after 1500 ms to be appended.
 */
package com.ralmerex.home.goods;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class ProductListCallback extends a_2<Object> {

    final GoodsListFragment fragment;

    ProductListCallback(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        if (this.fragment.loadMode == 0 && !AppUtils.isAppInBackground(this.fragment.getActivity())) {
            LoadingDialogs.showLoading(this.fragment.getActivity());
        }
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        // A failed request restores pageIndex to previousPage, so the page the caller advanced to
        // is not kept.
        this.fragment.pageIndex = this.fragment.previousPage;
        if (this.fragment.loadMode == 0 && !AppUtils.isAppInBackground(this.fragment.getActivity())) {
            LoadingDialogs.dismiss();
        }
        if (this.fragment.loadMode == -1) {
            // refreshFinish gets 1 here on failure and 0 below on success.
            this.fragment.refreshLayout.refreshFinish(1);
        }
        if (this.fragment.loadMode == -2) {
            this.fragment.listView.finishLoading();
        }
        // 401 is HTTP Unauthorized, so the token is refreshed before the network-error toast.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.fragment.getActivity());
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object trunk) {
        if (this.fragment.loadMode == 0 && !AppUtils.isAppInBackground(this.fragment.getActivity())) {
            LoadingDialogs.dismiss();
        }
        if (this.fragment.loadMode == -1) {
            this.fragment.refreshLayout.refreshFinish(0);
        }
        if (trunk != null) {
            AppUtils.logMessage("返回结果：" + trunk.toString());
            if (this.fragment.loadMode == -2) {
                // Load-more results are not parsed here; the handler parses and appends them 1500
                // ms later on the thread whose Looper it was created on.
                new ProductListHandler(this, trunk).sendEmptyMessageDelayed(0, 1500);
            } else {
                this.fragment.products = JsonParser.parseProducts(trunk.toString());
                // A null or empty list sets state 4 and calls showContent instead of filling the
                // adapter.
                if (this.fragment.products == null || this.fragment.products.size() == 0) {
                    this.fragment.state = 4;
                    this.fragment.showContent();
                } else {
                    // A full page means more may follow: if pageSize were 10, 10 items keep
                    // load-more on and 9 turn it off.
                    if (this.fragment.products.size() >= this.fragment.pageSize) {
                        this.fragment.listView.setHasMoreData(true);
                    } else {
                        this.fragment.listView.setHasMoreData(false);
                    }
                    AppUtils.logMessage("返回：" + this.fragment.products.size());
                    this.fragment.adapter.setProducts(this.fragment.products);
                }
            }
        } else {
            // With no response body, a pending load-more is finished so the list leaves its
            // loading state, and the toast follows in every mode.
            if (this.fragment.loadMode == -2) {
                this.fragment.listView.finishLoading();
            }
            AppUtils.showToast("没有相关商品");
        }
        super.a(trunk);
    }
}

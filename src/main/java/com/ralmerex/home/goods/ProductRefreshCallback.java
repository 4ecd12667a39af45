/*
 * Records the outcome of a product list request in GoodsListFragment's state field without
 * touching any view: 3 on error, 4 when the response is null or parses to a null or empty list,
 * and 5 otherwise. On success the parsed list replaces the fragment's products. A 401 error calls
 * refreshTokenPost rather than refreshToken.
 */
package com.ralmerex.home.goods;

import com.ralmerex.util.JsonParser;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class ProductRefreshCallback extends a_2<Object> {

    final GoodsListFragment fragment;

    ProductRefreshCallback(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.fragment.getActivity());
        }
        this.fragment.state = 3;
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object trunk) {

        // state is set to 5 first and lowered to 4 by the checks below, so every result path ends
        // at 4 or 5.
        this.fragment.state = 5;
        if (trunk != null) {
            AppUtils.logMessage("返回结果：" + trunk.toString());
            this.fragment.products = JsonParser.parseProducts(trunk.toString());
            if (this.fragment.products == null || this.fragment.products.size() == 0) {
                this.fragment.state = 4;
            }
        } else {
            this.fragment.state = 4;
        }
        super.a(trunk);
    }
}

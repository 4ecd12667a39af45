/*
 * Handles the shelve or warehouse response for one product from GoodsShareFragment.updateState. It
 * shows a loading dialog that both other methods dismiss. A "Success" result removes the product
 * from the fragment's list; a 401 code triggers a token refresh before the generic network toast.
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

class GoodsShareUpdateCallback extends a_2<Object> {
	final GoodsShareFragment fragment;
	/**
	 * The ctype that was sent: 0 from onWarehouse, 1 from onShelve. Only the toast text depends on
	 * it.
	 */
	private final int requestType;

	private final Product product;

	GoodsShareUpdateCallback(GoodsShareFragment fragment, int requestType,
			Product product) {
		this.fragment = fragment;
		this.requestType = requestType;
		this.product = product;
	}

	@Override
	public void a() {
		LoadingDialogs.showLoading(fragment.getActivity());
		super.a();
	}

	@Override
	public void a(int errorNo, Object error) {
		LoadingDialogs.dismiss();
		if (errorNo == 401) {
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, error);
	}

	@Override
	public void a(Object o) {
		LoadingDialogs.dismiss();
		if (o != null) {
			AppUtils.logMessage("返回结果：" + o.toString());
			ResultMessage message = JsonParser
					.fromJsonObject(o, ResultMessage.class);
			if (message.getType().equals("Success")) {
				if (requestType == 0) {
					AppUtils.showToast("商品已放入仓库");
				} else {
					AppUtils.showToast("商品已上架");
				}
				// The product is removed for either type. List.remove(Object) matches with equals,
				// and the adapter is then given the shortened list.
				fragment.products.remove(product);
				fragment.adapter.setProducts(fragment.products);
				// Moving the last item leaves size 0, so refreshLayout is hidden; otherwise it is
				// shown.
				if (fragment.products == null || fragment.products.size() == 0) {
					fragment.refreshLayout.setVisibility(View.GONE);
				} else
					fragment.refreshLayout.setVisibility(View.VISIBLE);
			} else {
				// Any other result shows the returned message content and leaves the list
				// unchanged.
				AppUtils.showToast(message.getContent());
			}
		}
		super.a(o);
	}
}

/*
 * Loads the cart list into the fragment. The result is parsed into carts, and entries whose
 * over-time text contains a hyphen are dropped. The remaining carts fill the adapter, or an empty
 * list switches the fragment to its empty content.
 */
package com.ralmerex.cart;

import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import java.util.ArrayList;
import java.util.List;

import net.afinal.f.a_2;

class CartReloadCallback extends a_2<Object> {

	final CartFragment fragment;

	CartReloadCallback(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>" + "开始");
		super.a();
	}

	@Override
	public void a(Object t) {

		// Set to 5 first, then to 4 when the parsed list is null or empty; only the 4 case calls
		// showContent.
		fragment.state = 5;
		// With a null result, state stays 5 and the adapter is left untouched.
		if (t != null) {

			AppUtils.logMessage("返回结果：" + t.toString());
			fragment.carts = JsonParser.parseCarts(t.toString());
			// 去除过期商品
			if (fragment.carts != null) {
				List<Cart> tempList = new ArrayList<Cart>();
				for (Cart cart : fragment.carts) {
					// Example: "3" is kept and "-1" is dropped; getOver_time() must be non-null
					// here.
					if (!cart.getOver_time().contains("-")) {
						tempList.add(cart);
					}
				}
				fragment.carts = tempList;
			}
			if (fragment.carts == null || fragment.carts.size() == 0) {
				fragment.state = 4;
				fragment.showContent();
			} else {
				fragment.adapter.setItems(fragment.carts);
				fragment.adapter.notifyDataSetChanged();
			}
		}
		super.a(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {

		// Only a 401 is acted on, by refreshing the token; other error codes are ignored.
		if (errorNo == 401) {

			TokenRefresher.refreshToken(fragment.getActivity());
		}

	}

}

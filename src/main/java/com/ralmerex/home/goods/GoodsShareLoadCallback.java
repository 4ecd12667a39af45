/*
 * Handles the first-load response from GoodsShareFragment.loadList, leaving behind the products
 * list and the state code that getPageState reads right after loadList.
 */
package com.ralmerex.home.goods;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class GoodsShareLoadCallback extends a_2<Object> {
	final GoodsShareFragment fragment;

	GoodsShareLoadCallback(GoodsShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		super.a();
	}

	// 页面状态：5 成功，4 无数据，3 失败
	@Override
	public void a(int errorNo, Object error) {
		if (errorNo == 401) {
			// A 401 code calls refreshTokenPost here, while the other callbacks call refreshToken.
			TokenRefresher.refreshTokenPost(fragment.getActivity());
		}
		fragment.state = 3;
		super.a(errorNo, error);
	}

	@Override
	public void a(Object o) {
		// state starts at 5 and drops to 4 when the parsed list is null or empty, so every path
		// sets a value.
		fragment.state = 5;
		if (o != null) {
			AppUtils.logMessage("返回结果：" + o.toString());
			fragment.products = JsonParser.parseProducts(o.toString());
			if (fragment.products == null || fragment.products.size() == 0) {
				fragment.state = 4;
			}
		} else
			fragment.state = 4;
		super.a(o);
	}
}

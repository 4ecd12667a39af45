/*
 * Turns the cart-list reply into fragment.carts and sets fragment.state for getPageState: 5 while
 * unexpired lines remain, 4 when there are none, and 3 on the error path.
 */
package com.ralmerex.cart;

import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import java.util.ArrayList;
import java.util.List;

import net.afinal.f.a_2;

class CartLoadCallback extends a_2<Object> {
	public CartLoadCallback(CartFragment object) {
		fragment = object;
	}

	private final CartFragment fragment;

	/** 开始访问 */
	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	/**
	 * 返回成功的数据
	 */
	@Override
	public void a(Object arg0) {
		// state starts at 5 and drops to 4 for a null reply, an empty list, or a list with every
		// line filtered out.
		fragment.state = 5;
		if (arg0 != null) {
			AppUtils.logMessage("返回结果：" + arg0.toString());
			fragment.carts = JsonParser.parseCarts(arg0.toString());
			// 去除过期商品
			if (fragment.carts == null || fragment.carts.size() == 0) {
				fragment.state = 4;
			} else {
				List<Cart> tempList = new ArrayList<Cart>();
				for (int i = 0; i < fragment.carts.size(); i++) {
					// Lines whose over_time contains '-' are dropped; e.g. "0:10:00" is kept. A
					// null over_time would throw NullPointerException here.
					if (!fragment.carts.get(i).getOver_time()
							.contains("-")) {
						tempList.add(fragment.carts.get(i));
					}
				}
				fragment.carts = tempList;
				/** 未过期的商品为0 */
				if (fragment.carts.size() == 0) {
					fragment.state = 4;
				}
				AppUtils.logMessage("carts.size()>>>" + fragment.carts.size());
			}
		} else {
			fragment.state = 4;
		}
		super.a(arg0);
	}

	/**
	 * 错误信息
	 */
	@Override
	public void a(int errorNo, Object arg1) {
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(fragment.getActivity());
		} else if (errorNo == 200) {
			fragment.state = 5;
		} else {
			AppUtils.showToast("数据异常，获取购物车失败");
		}
		// Whatever branch ran, state ends at 3, which getPageState maps to ERROR; 401 also starts
		// refreshTokenPost.
		fragment.state = 3;
	}
}

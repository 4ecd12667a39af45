/*
 * Handles the server reply to deleting one Cart line from CartFragment. The no-argument override
 * shows a loading dialog. The one-argument override parses the reply into a ResultMessage and, on
 * type "Success", updates the fragment's total, selection, expiry timers, list and settle count.
 * The error override dismisses the dialog and shows a network message. The subtotal it takes off
 * is fixed when deleteCart builds the callback.
 */
package com.ralmerex.cart;

import com.ralmerex.model.Cart;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.PriceCalculator;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

/**
 * 删除购物车
 * 
 * 
 */
class CartDeleteCallback extends a_2<Object> {

	/**
	 * subtotal is the line's nums × cprice, worked out before the request, e.g. 2 × 15.5 = 31.0.
	 */
	public CartDeleteCallback(CartFragment object, Cart cart,
			double subtotal) {
		this.fragment = object;
		this.cart = cart;
		this.subtotal = subtotal;
	}

	private final Cart cart;

	private final CartFragment fragment;
	private final double subtotal;

	@Override
	public void a() {
		LoadingDialogs.showLoading(fragment.getActivity());
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object obj) {
		LoadingDialogs.dismiss();
		if (obj != null) {
			AppUtils.logMessage("返回结果：" + obj.toString());
			ResultMessage result = JsonParser.fromJsonObject(obj,ResultMessage.class);
			if ("Success".equals(result.getType())) {
				// 是否有被选中
				if (fragment.selectedCarts.contains(cart)) {
					// Only a ticked line counted toward totalPrice, so only then is its subtotal
					// taken off: a total of 50.0 minus 31.0 shows "￥19.0" (as formatted by
					// formatNumber).
					fragment.totalPrice = PriceCalculator.subtract(fragment.totalPrice,subtotal);
					fragment.totalPriceView.setText("￥"+ AppUtils.formatNumber(fragment.totalPrice));
					fragment.selectedCarts.remove(cart);
				}
				// 刷新列表
				for (int i = 0; i < fragment.carts.size(); i++) {
					// Timers are keyed by list position, and positions shift once this cart is
					// removed, so every timer is cancelled and the map cleared; getView then
					// starts fresh ones from each item's saved over_time.
					if(fragment.expireTimers.get(i) != null){
						fragment.expireTimers.get(i).cancel();
					}
				}
				fragment.expireTimers.clear();
				fragment.carts.remove(cart);
				fragment.adapter.setItems(fragment.carts);
				fragment.adapter.notifyDataSetChanged();
				AppUtils.logMessage("size>>>>"+ fragment.carts.size());
				// An emptied list sets state 4, which getPageState maps to EMPTY, and redraws the
				// page.
				if (fragment.carts.size() == 0) {
					fragment.state = 4;
					fragment.showContent();
				}
				AppUtils.showToast("成功删除该商品");
				// 计算商品数量
				int totalNum = 0;
				// The settle count is rebuilt from the remaining selection rather than adjusted,
				// so it stays in step whether or not the deleted line was ticked.
				for (int i = 0; i < fragment.selectedCarts.size(); i++) {
					totalNum = totalNum
							+ fragment.selectedCarts.get(i).getNums();
				}
				fragment.settleView.setText("结算(" + totalNum + ")");
			} else {
				AppUtils.showToast("删除购物车失败");
			}
		} else {
			AppUtils.showToast("数据异常，删除购物车失败");
		}
		super.a(obj);
	}

	@Override
	public void a(int errorNo, Object obj) {
		LoadingDialogs.dismiss();
		AppUtils.logMessage(">>>" + errorNo);
		// Error number 401 also starts a token refresh; the network toast is shown in every error
		// case.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

}

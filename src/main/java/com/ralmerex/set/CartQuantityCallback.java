/*
 * Applies the server's answer to a quantity change for one cart row. The loading dialog opened by
 * the no-argument override is dismissed by the other two. Any parsed reply is toasted and triggers
 * the "czy.ACTION_GOODS_INFO" broadcast. Only a "Success" type writes the cart's count into
 * numsView, and when the cart is in activity.selectedCarts it also reworks the total price and the
 * settle button count.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.widget.TextView;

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
 * 更新商品数量Callback
 * 
 * 
 */
class CartQuantityCallback extends a_2<Object> {
	final CartActivity activity;
	private final Cart cart;
	private final TextView numsView;

	CartQuantityCallback(CartActivity cartActivity, Cart cart,
			TextView numsView) {
		this.activity = cartActivity;
		this.cart = cart;
		this.numsView = numsView;
	}

	@Override
	public void a() {
		LoadingDialogs.showLoading(activity);
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object obj) {
		LoadingDialogs.dismiss();

		if (obj != null) {
			AppUtils.logMessage("返回结果：" + obj.toString());
			ResultMessage result = JsonParser.fromJsonObject(obj,
					ResultMessage.class);
			// The content text is shown and the broadcast is sent before the type is checked, so
			// failed updates also notify receivers.
			AppUtils.showToast(result.getContent());
			activity.sendBroadcast(new Intent("czy.ACTION_GOODS_INFO"));

			if (activity.selectedCarts.contains(cart)) {
				if ("Success".equals(result.getType())) {// 修改数量成功。重新计算总价
					// The total swaps this cart's old amount for its new one, so activity.subtotal
					// must hold the line amount from before the change and cart.getNums() the new
					// count: a total of 50, a subtotal of 20, and 3 items at 10 give 50 − 20 + 30
					// = 60.
					activity.totalAmount = PriceCalculator.subtract(
							activity.totalAmount, activity.subtotal);
					activity.totalAmount = PriceCalculator.add(
							activity.totalAmount,
							cart.getNums() * cart.getCprice());
					activity.totalPriceView.setText("￥"
							+ AppUtils.formatNumber(activity.totalAmount));

					// The settle count sums quantities, not rows: selected carts with 2 and 3
					// items show "结算(5)".
					int settleNums = 0;
					for (int i = 0; i < activity.selectedCarts
							.size(); i++) {
						settleNums += activity.selectedCarts.get(i)
								.getNums();
					}
					activity.settlementButton.setText("结算(" + settleNums + ")");

					numsView.setText(cart.getNums() + "");
				}
			} else {
				// An unselected cart changes no totals, so only its displayed count is refreshed.
				if ("Success".equals(result.getType())) {
					numsView.setText(cart.getNums() + "");
				}
			}
		}
		super.a(obj);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		// A 401 error number also asks TokenRefresher for a new token; the network toast appears
		// for every error number.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}
}

/*
 * Handles the reply to a quantity edit for one cart line and updates the row's quantity view. A
 * "Success" reply for a ticked line also swaps the line's old contribution in totalPrice for its
 * new one and recounts the settle label. An unticked line only gets its quantity view refreshed.
 */
package com.ralmerex.cart;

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
 * 编辑购物车的回调
 * 
 * 
 */
class CartEditCallback extends a_2<Object> {

	/**
	 * txtValue is the row's quantity view; it changes only after a "Success" reply.
	 */
	public CartEditCallback(CartFragment object, Cart cart, TextView txtValue) {
		this.fragment = object;
		this.cart = cart;
		this.numberView = txtValue;
	}

	private final Cart cart;

	private final CartFragment fragment;
	private final TextView numberView;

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
			ResultMessage result = JsonParser.fromJsonObject(obj,
					ResultMessage.class);
			// The reply's content is toasted whatever its type; a null reply shows nothing at all.
			AppUtils.showToast(result.getContent());
			// For a ticked line, fragment.oldSubtotal is taken off and the new nums × cprice
			// added: with oldSubtotal 20.0 (2 × 10.0) and nums now 3, totalPrice rises by 10.0.
			if (fragment.selectedCarts.contains(cart)
					&& "Success".equals(result.getType())) {
				// 是否有被选中
				fragment.totalPrice = PriceCalculator.subtract(fragment.totalPrice,fragment.oldSubtotal);
				fragment.totalPrice = PriceCalculator.add(fragment.totalPrice, cart.getNums()* cart.getCprice());
				fragment.totalPriceView.setText("￥"+ AppUtils.formatNumber(fragment.totalPrice));
				// 计算商品数量
				int totalNum = 0;
				for (int i = 0; i < fragment.selectedCarts.size(); i++) {
					totalNum = totalNum+ fragment.selectedCarts.get(i).getNums();
				}
				fragment.settleView.setText("结算(" + totalNum + ")");
				// cart already holds the new count, since editQuantity sent cart.getNums(), so the
				// view just shows it.
				numberView.setText(cart.getNums() + "");
			} else if ("Success".equals(result.getType())) {
				// 未选中的只更新数量（同 CartActivity 的 CartQuantityCallback）
				numberView.setText(cart.getNums() + "");
			}
		}
		super.a(obj);
	}

	@Override
	public void a(int errorNo, Object obj) {
		LoadingDialogs.dismiss();
		// Error number 401 also starts a token refresh before the network toast.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

}

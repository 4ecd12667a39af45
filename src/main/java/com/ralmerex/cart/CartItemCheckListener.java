/*
 * Keeps the fragment's selection list, running total and checkout label in step with a cart row's
 * checkbox. Checking adds the tagged cart and its unit price times quantity. Unchecking removes
 * both. Either way the total text and the summed item count are then redrawn.
 */
package com.ralmerex.cart;

import android.widget.CompoundButton;

import com.ralmerex.cart.CartFragment.CartAdapter;
import com.ralmerex.cart.CartFragment.CartAdapter.ViewHolder;
import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.PriceCalculator;

class CartItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	final CartAdapter adapter;
	private final int position;
	private final ViewHolder holder;

	CartItemCheckListener(CartAdapter adapter, int position, ViewHolder holder) {

		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		AppUtils.logMessage("position>>>" + position);

		int count = 0;
		// The Cart comes from the checkbox tag; position is only used in log lines.
		Cart cart = (Cart) holder.checkBox.getTag();
		if (isChecked) {

			cart.setIsOk(1);
			// Guards against adding the same cart, or its price, twice if the box reports checked
			// again.
			if (!adapter.fragment.selectedCarts.contains(cart)) {
				adapter.fragment.selectedCarts.add(cart);
				// Example: a price of 12.5 with 2 units adds 25 to the total.
				adapter.fragment.totalPrice = PriceCalculator
						.add(adapter.fragment.totalPrice, cart.getCprice()
								* cart.getNums());
			}

			// Ticks the select-all box once every item is selected, e.g. 3 of 3.
			if (adapter.fragment.selectedCarts.size() == adapter.items.size()) {
				adapter.fragment.checkAllBox.setChecked(true);
			}

			AppUtils.logMessage("添加了>>>" + position);
			AppUtils.logMessage("mCarts.size()>>>"
					+ adapter.fragment.selectedCarts.size());
			AppUtils.logMessage("carts.size()>>>" + adapter.items.size());
		} else {

			if (adapter.fragment.selectedCarts.contains(cart)) {
				adapter.fragment.selectedCarts.remove(cart);
				cart.setIsOk(0);
				AppUtils.logMessage("移除了>>>" + position);
				// Any uncheck clears the select-all box, since not every item is still selected.
				adapter.fragment.checkAllBox.setChecked(false);
				AppUtils.logMessage("mCarts.size()>>>"
						+ adapter.fragment.selectedCarts.size());
				AppUtils.logMessage("carts.size()>>>" + adapter.items.size());
				adapter.fragment.totalPrice = PriceCalculator.subtract(
						adapter.fragment.totalPrice,
						cart.getCprice() * cart.getNums());
				if (adapter.fragment.selectedCarts.size() == adapter.items.size()) {

				}
			}
		}

		adapter.fragment.totalPriceView.setText("￥"
				+ AppUtils.formatNumber(adapter.fragment.totalPrice));

		// The count sums quantities, not rows: carts with 2 and 3 units show 5 in the label.
		for (int i = 0; i < adapter.fragment.selectedCarts.size(); i++) {

			count += adapter.fragment.selectedCarts.get(i).getNums();

		}
		adapter.fragment.settleView.setText("结算(" + count + ")");

	}
}

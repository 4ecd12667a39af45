/*
 * Keeps a CartActivity's checkout summary in step with one cart row's checkbox. On each toggle it
 * updates the Cart's isOk flag, the activity's selectedCarts list, totalAmount and the select-all
 * box. It then redraws the total price label and the settlement button's item count. The Cart
 * comes from the checkbox tag; position is only logged.
 */
package com.ralmerex.set;

import android.widget.CompoundButton;

import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.PriceCalculator;

class CartCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CartActivity.CartAdapter adapter;
    private final int position;
    private final CartActivity.CartAdapter.ViewHolder holder;

    CartCheckChangeListener(CartActivity.CartAdapter adapter, int position, CartActivity.CartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.logMessage("position>>>" + position);
        // Reading the Cart from the tag rather than by position follows whatever Cart the row
        // currently shows.
        Cart cart = (Cart)holder.okCheckBox.getTag();

        if (isChecked) {
            cart.setIsOk(1);
            // The contains check keeps a cart from being added or priced twice when a checked
            // state is reported again for an item already selected. For example, cprice 12.5 with
            // nums 2 adds 25.0 exactly once.
            if (!adapter.cartActivity.selectedCarts.contains(cart)) {
                adapter.cartActivity.selectedCarts.add(cart);
                adapter.cartActivity.totalAmount = PriceCalculator.add(adapter.cartActivity.totalAmount, cart.getCprice() * cart.getNums());
            }

            // Once every item is selected, for example 3 of 3, the select-all box is ticked as
            // well.
            if (adapter.cartActivity.selectedCarts.size() == adapter.items.size()) {
                adapter.cartActivity.selectAllBox.setChecked(true);
            }
            AppUtils.logMessage("添加了>>>"+ position );
            AppUtils.logMessage("mCarts.size()>>>"+ adapter.cartActivity.selectedCarts.size());
            AppUtils.logMessage("carts.size()>>>"+ adapter.items.size());
        }else {
            // Unticking a cart that is not in the list changes neither the list nor the total,
            // only the labels redrawn below.
            if (adapter.cartActivity.selectedCarts.contains(cart)) {
                adapter.cartActivity.selectedCarts.remove(cart);
                cart.setIsOk(0);
                AppUtils.logMessage("移除了>>>"+position);
                // Any removal means not every item is selected, so select-all is cleared.
                adapter.cartActivity.selectAllBox.setChecked(false);
                AppUtils.logMessage("mCarts.size()>>>"+ adapter.cartActivity.selectedCarts.size());
                AppUtils.logMessage("carts.size()>>>"+ adapter.items.size());
                adapter.cartActivity.totalAmount = PriceCalculator.subtract(adapter.cartActivity.totalAmount , cart.getCprice() * cart.getNums());
                adapter.cartActivity.selectedCarts.size();
                adapter.items.size();
            }
        }

        adapter.cartActivity.totalPriceView.setText(("￥" + AppUtils.formatNumber(adapter.cartActivity.totalAmount)));

        // The button counts units, not rows: carts with nums 2 and 3 give 结算(5).
        int nums = 0;
        for (int i=0 ; i< adapter.cartActivity.selectedCarts.size() ; i++ ) {
            nums += adapter.cartActivity.selectedCarts.get(i).getNums();
        }


        adapter.cartActivity.settlementButton.setText(("结算" + "(" + nums +")"));
    }
}

/*
 * Confirm handler for the cart quantity edit dialog: it reads the typed quantity and deletes the
 * line when it is zero. Otherwise it moves the difference between count and stock, and the owning
 * fragment then pushes the edit and refreshes the total view.
 */
package com.ralmerex.cart;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.cart.CartFragment.CartAdapter;
import com.ralmerex.model.Cart;

class CartEditConfirmListener implements OnClickListener {
    final CartAdapter fragment;
    private final Dialog dialog;
    private final Cart cart;
    private final TextView totalView;
    private final EditText quantityInput;

    CartEditConfirmListener(CartAdapter adapter, EditText quantityInput, Dialog dialog, Cart cart, TextView totalView) {
        this.fragment = adapter;
        this.quantityInput = quantityInput;
        this.dialog = dialog;
        this.cart = cart;
        this.totalView = totalView;
    }

    @Override
    public void onClick(View v) {
        // An empty field is ignored and the dialog stays open.
        if (!TextUtils.isEmpty(quantityInput.getText().toString())) {
            this.fragment.inputMethodManager.hideSoftInputFromWindow(quantityInput.getWindowToken(), 2);//隐藏键盘
            this.dialog.dismiss();
            int quantity = Integer.valueOf(quantityInput.getText().toString()).intValue();
            if (quantity == 0) {
                // Zero deletes the line; count and stock are left alone.
                this.fragment.fragment.deleteCart(this.cart);
            } else if (quantity != this.cart.getNums()) {
                // The old subtotal is taken before the change, e.g. a count of 3 at a price of 10
                // gives 30.
                this.fragment.fragment.oldSubtotal = this.cart.getNums() * this.cart.getCprice();
                // Items are matched by identity, and stock absorbs the change: store 5, count 3
                // and a new quantity of 5 give store 5 + (3 - 5) = 3 and count 5.
                for(int i=0; i < this.fragment.items.size(); i++){
                	if(this.fragment.items.get(i) == cart){
                		this.fragment.items.get(i).setStore_num(this.cart.getStore_num() + (this.cart.getNums() - quantity));
                		this.fragment.items.get(i).setNums(quantity);
                	}
                }
                this.cart.setNums(quantity);
                this.cart.setStore_num(this.cart.getStore_num() + (this.cart.getNums() - quantity));
                this.fragment.fragment.editQuantity(this.cart, this.totalView);
            }
        }
    }
}

/*
 * Listens to one row's checkbox and, when it changes, reads the product that GoodsAdapter stored
 * as that checkbox's tag for the position the row currently shows.
 */
package com.ralmerex.home.goods;

import android.widget.CompoundButton;

import com.ralmerex.model.Product;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final GoodsEditFragment.GoodsAdapter adapter;
    private final GoodsEditFragment.GoodsAdapter.ViewHolder holder;

    ItemCheckListener(GoodsEditFragment.GoodsAdapter adapter, GoodsEditFragment.GoodsAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The holder's checkbox is the same view this listener was attached to, so it is also
        // buttonView.
        Product mcould = (Product) holder.checkBox.getTag();
    }
}

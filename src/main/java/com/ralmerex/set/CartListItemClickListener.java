/*
 * Opens the goods detail screen for a tapped cart row, passing that cart's goods name and id as
 * intent extras, or shows a no-network toast when the device is offline.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

/**
 * 点击商品，跳转至商品详情页面
 * 
 * 
 */
class CartListItemClickListener implements AdapterView.OnItemClickListener {
	final CartActivity activity;

	CartListItemClickListener(CartActivity cartActivity) {
		this.activity = cartActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			Intent intent = new Intent(activity,
					GoodsInfoActivity.class);
			// The row position indexes activity.carts directly, so the list's rows must line up
			// one-to-one with that list; both extras are read from the same Cart.
			intent.putExtra("goods_name", activity.carts.get(pos).getGoods_name());
			intent.putExtra("goods_id", activity.carts.get(pos).getGoods_id());
			activity.startActivity(intent);
		}
	}
}

/*
 * Opens GoodsInfoActivity for the tapped cart line, passing its goods_name and goods_id. When
 * offline it shows a toast instead.
 */
package com.ralmerex.cart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class GoodsClickListener implements AdapterView.OnItemClickListener {
	public GoodsClickListener(CartFragment object) {
		fragment = object;
	}

	private final CartFragment fragment;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					GoodsInfoActivity.class);
			// position indexes fragment.carts directly, which lines up with the rows because the
			// adapter is handed that same list.
			intent.putExtra("goods_name", fragment.carts.get(position)
					.getGoods_name());
			intent.putExtra("goods_id", fragment.carts.get(position)
					.getGoods_id());
			fragment.startActivity(intent);
		}
	}
}

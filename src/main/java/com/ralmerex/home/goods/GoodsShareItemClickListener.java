/*
 * Opens GoodsInfoActivity for a tapped row of GoodsShareFragment, passing the product's name and
 * id. With no network it shows a toast and opens nothing.
 */
package com.ralmerex.home.goods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class GoodsShareItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsShareFragment fragment;

	GoodsShareItemClickListener(GoodsShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, View view,
			final int position, long id) {
		if (!AppUtils.isNetworkConnected()) {
			// The click is ignored apart from the toast, so no detail screen opens offline.
			AppUtils.showToastResId(R.string.not_network);
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					GoodsInfoActivity.class);
			// position indexes fragment.products directly, which holds while the adapter shows
			// that list in the same order.
			intent.putExtra("goods_name", fragment.products.get(position)
					.getGoods_name());
			intent.putExtra("goods_id", fragment.products.get(position)
					.getGoods_id());
			fragment.startActivity(intent);
		}
	}
}

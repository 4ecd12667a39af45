/*
 * Opens GoodsInfoActivity for the tapped product with its goods_name and goods_id as extras;
 * without a network connection it only shows a toast.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class ShareGoodsItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsShareActivity activity;
	
	ShareGoodsItemClickListener(GoodsShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			Intent intent = new Intent(activity, GoodsInfoActivity.class);
			// position indexes activity.products directly; the share callbacks pass that same list
			// to goodsAdapter.setProducts.
			intent.putExtra("goods_name", activity.products.get(position).getGoods_name());
			intent.putExtra("goods_id", activity.products.get(position).getGoods_id());
			activity.startActivity(intent);
		}
	}
}

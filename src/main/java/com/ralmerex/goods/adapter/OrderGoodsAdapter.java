/*
 * Lists the goods in an order with thumbnail, name, price, quantity and product code, recycling
 * rows through a view holder. A goods image with a URL is loaded through a new ImageLoader on each
 * bind; a row without one shows a fixed fallback drawable.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.ProductModel;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

	private List<ProductModel> goods;
	private Context context;

	public OrderGoodsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only stores the list; callers refresh the view with notifyDataSetChanged.
	 */
	public void setGoods(List<ProductModel> goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsViewHolder holder;
		if (convertView == null) {
			holder = new OrderGoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_goods_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvGoodsName);
			holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.numberView = (TextView) convertView.findViewById(R.id.tvNumber);
			holder.productSnView = (TextView) convertView.findViewById(R.id.tvProductSn);
			convertView.setTag(holder);
		} else {
			holder = (OrderGoodsViewHolder) convertView.getTag();
		}
		ImageLoader imageLoader = new ImageLoader();
		// Setting the fallback in the else branch clears any image a recycled row still shows from
		// another product.
		if (!TextUtils.isEmpty(goods.get(position).getGoods_image())) {
			imageLoader.loadImage(holder.imageView, goods.get(position).getGoods_image());
		} else {
			holder.imageView.setImageResource(R.drawable.icon_tpjzsb_s);
		}
		holder.nameView.setText(goods.get(position).getGoods_name());
		// The price is the "￥" sign followed by whatever AppUtils.formatNumber returns for cprice.
		holder.priceView.setText("￥" + AppUtils.formatNumber(goods.get(position).getCprice()));
		// The quantity reads like "X2" for a store_num of 2.
		holder.numberView.setText("X" + goods.get(position).getStore_num());
		// The code line is labelled "编码：", meaning code, followed by product_sn.
		holder.productSnView.setText("编码：" + goods.get(position).getProduct_sn());
		return convertView;
	}

	class OrderGoodsViewHolder {
		ImageView imageView;
		TextView nameView;
		TextView priceView;
		TextView numberView;
		TextView productSnView;
	}

}

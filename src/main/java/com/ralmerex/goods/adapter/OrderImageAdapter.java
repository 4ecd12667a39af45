/*
 * Shows only the thumbnails of an order's products, one ImageView per row, recycling rows through
 * a view holder. A product with no image URL shows a fixed fallback drawable instead of being
 * loaded.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralmerex.model.ProductModel;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

public class OrderImageAdapter extends BaseAdapter {

	private Context context;
	private List<ProductModel> products;

	public OrderImageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the list only; notifyDataSetChanged is left to the caller.
	 */
	public void setProducts(List<ProductModel> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderImageViewHolder holder;
		if (convertView == null) {
			holder = new OrderImageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.img_order_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.ivPic);
			convertView.setTag(holder);
		} else {
			holder = (OrderImageViewHolder) convertView.getTag();
		}
		ImageLoader imageLoader = new ImageLoader();
		// A null or empty goods_image takes the else branch, which resets the image so a recycled
		// row does not keep a previous product's picture.
		if (!TextUtils.isEmpty(products.get(position).getGoods_image())) {
			imageLoader.loadImage(holder.imageView, products.get(position).getGoods_image());
		} else {
			holder.imageView.setImageResource(R.drawable.icon_tpjzsb_s);
		}
		return convertView;
	}

	class OrderImageViewHolder {
		ImageView imageView;
	}

}

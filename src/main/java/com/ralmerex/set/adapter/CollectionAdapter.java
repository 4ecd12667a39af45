/*
 * Binds Collection items to list rows that show an image, the goods name, the product code after a
 * prefix label, and a delete button. Each inflated row gets one holder and one delete listener.
 * getView retags the button with the current item, and the listener hands that item to
 * CollectionCallback, which the Context must implement.
 */
package com.ralmerex.set.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Collection;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.List;

public class CollectionAdapter extends BaseAdapter  {
	private Context context;
	CollectionCallback listener;
	private List<Collection> collections;
	
	public interface CollectionCallback {
		public void onDelete(Collection collection);
	}
	
	public CollectionAdapter(Context context) {
		this.context = context;
		// A Context that does not implement CollectionCallback throws ClassCastException here.
		this.listener = (CollectionCallback) context;

	}

	public void setCollections(List<Collection> collections) {
		this.collections = collections;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return collections == null ? 0 : collections.size();
	}

	@Override
	public Object getItem(int position) {
		return collections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Collection goods = collections.get(position);
		CollectionViewHolder holder;
		if (convertView == null) {
			holder = new CollectionViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.collection_item, null);
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvGoodsName);
			holder.snView = (TextView) convertView.findViewById(R.id.tvProductSn);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btnDel);
			
			holder.deleteButton.setOnClickListener(new CollectionDeleteListener(this, holder));
			
			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}
		
		// Retagged on every bind so the shared listener deletes the item this recycled row now
		// shows.
		holder.deleteButton.setTag(goods);

		holder.nameView.setText(goods.getGoods_name());
		holder.snView.setText("编码：" + goods.getProduct_sn());
		
		ImageLoader imageLoader = new ImageLoader();
		// With no image URL the row gets a fixed drawable, so a recycled row does not keep the
		// previous item's picture in this branch.
		if (!TextUtils.isEmpty(goods.getImg_default())) {
			imageLoader.loadImage(holder.imageView, goods.getImg_default());
		} else {
			holder.imageView.setImageResource(R.drawable.icon_tpjzsb_s);
		}
		
		return convertView;
	}

	class CollectionViewHolder
	{
		ImageView imageView;
		TextView nameView;
		TextView snView;
		Button deleteButton;
	}
}

/*
 * Shows a list of advert images, one ImageView per row, recycling rows through a view holder. Each
 * image URL is passed to the ImageLoader given at construction, together with two placeholder
 * drawables.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralmerex.model.AdverImage;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

import java.util.ArrayList;

public class AdverImageAdapter extends BaseAdapter {

	private ArrayList<AdverImage> images;
	private Context context;
	private ImageLoader imageLoader;

	public AdverImageAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	/**
	 * Stores the list without notifying observers, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setImages(ArrayList<AdverImage> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view asks for no positions before setImages
		// has been called.
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdverImageViewHolder holder;
		if (convertView == null) {
			holder = new AdverImageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.image_list_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.ivPic);
			convertView.setTag(holder);
		} else {
			holder = (AdverImageViewHolder) convertView.getTag();
		}
		// Each bind tags the view with its URL again and starts a new load, so a recycled row
		// replaces its previous image.
		holder.imageView.setTag(images.get(position).getImg());
		imageLoader.loadImageWithPlaceholders(holder.imageView, images.get(position).getImg(),
				R.drawable.img_tpjzz,R.drawable.img_tpjzsb);
		return convertView;
	}

	class AdverImageViewHolder {
		ImageView imageView;
	}

}

/*
 * Feeds an array of goods image URLs to a Gallery. For every position it builds a new MyImageView
 * that fills the cell and loads the URL through a new ImageLoader with placeholder drawables.
 * setUrls notifies observers itself, so the gallery refreshes as soon as the URLs are replaced.
 */
package com.ralmerex.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.ralmerex.myview.MyImageView;
import com.ralmerex.util.ImageLoader;
import com.example.online.R;

public class GalleryImageAdapter extends BaseAdapter {

	private Context context;
	String[] urls;//商品图片地址

	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	public GalleryImageAdapter(Context context) {
		this.context = context;

	}

	public void setUrls(String[] urls) {
		this.urls = urls;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urls != null ? urls.length : 0;
	}

	public String getUrl(int position) {

		// Throws ArrayIndexOutOfBoundsException for a position outside the array, and
		// NullPointerException while urls is still null.
		return urls[position];

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MyImageView imageView  = new MyImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(
                Gallery.LayoutParams.MATCH_PARENT,
                Gallery.LayoutParams.MATCH_PARENT
        ));
		String url = getUrl(position);
		ImageLoader loader = new ImageLoader();
		loader.loadImageWithPlaceholders(imageView, url ,
				R.drawable.img_tpjzz,R.drawable.img_tpjzsb);	
		return imageView;
	}

	class GalleryImageViewHolder {
		MyImageView imageView;
	}
}

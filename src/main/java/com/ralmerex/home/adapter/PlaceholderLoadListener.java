/*
 * Blanks a photo cell with the default background colour as soon as a load starts, so a recycled
 * cell stops showing its previous photo; other loading events keep the library defaults.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.example.online.R;

class PlaceholderLoadListener extends SimpleImageLoadingListener {
     final PhotoAdapter adapter;
     private final PhotoAdapter.PhotoViewHolder holder;

    PlaceholderLoadListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        holder.imageView.setImageResource(R.color.bg_default);
        super.onLoadingStarted(uri, view);
    }
}

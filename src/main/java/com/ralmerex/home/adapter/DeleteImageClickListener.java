/*
 * Removes the Image held in a delete icon's tag from ImageGridAdapter's list and redraws the grid;
 * getView resets that tag on every bind.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Image;

class DeleteImageClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;

	DeleteImageClickListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Image img = (Image) v.getTag();
		adapter.images.remove(img);
		adapter.notifyDataSetChanged();
	}
}

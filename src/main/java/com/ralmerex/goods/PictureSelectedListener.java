/*
 * Keeps the dot indicator in step with the selected picture: the dot at the old position gets the
 * normal background, the new one gets the focused background, and startPosition then records the
 * new index.
 */
package com.ralmerex.goods;

import android.view.View;
import android.widget.AdapterView;

import com.example.online.R;

class PictureSelectedListener implements AdapterView.OnItemSelectedListener {
	final PictureViewActivity activity;

	PictureSelectedListener(PictureViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// startPosition and position must both index existing dot children, so the dot layout
		// needs one child per picture.
		activity.dotLayout.getChildAt(activity.startPosition).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_normal);
		activity.dotLayout.getChildAt(position).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
		activity.startPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

/*
 * Closes the picture viewer when any picture is tapped, using no enter animation and a slide-out
 * to the right as it exits.
 */
package com.ralmerex.goods;

import android.view.View;
import android.widget.AdapterView;

import com.example.online.R;

class PictureItemClickListener implements AdapterView.OnItemClickListener {
	final PictureViewActivity activity;

	PictureItemClickListener(PictureViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

/*
 * Handles taps in the image grid of the add-goods screen. Only position 0 does anything: with nine
 * or more images it shows a warning, otherwise it starts a multiple-pick screen with request code
 * 5 and passes the current image count.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppUtils;

class AddGoodsPickListener implements AdapterView.OnItemClickListener {
	final AddGoodsActivity activity;

	AddGoodsPickListener(AddGoodsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			if (activity.images.size() >= 9) {
				AppUtils.showToast("你最多只能添加九张图片！");
			} else {
				Intent open = new Intent("czy.ACTION_MULTIPLE_PICK").putExtra(
						"size", activity.images.size());
				activity.startActivityForResult(open, 5);
			}
		}
	}
	
}

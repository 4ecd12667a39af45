/*
 * Applies the unit picked from SubscribeEditActivity's popup list, closing modePopup first if it
 * is showing. Row 0 sets priceMode 0 and shows "%", and row 1 sets priceMode 1 and shows "元";
 * other positions change neither field.
 */
package com.ralmerex.set;

import android.view.View;
import android.widget.AdapterView;

class SubscribeUnitSelectListener implements AdapterView.OnItemClickListener {
	final SubscribeEditActivity activity;

	SubscribeUnitSelectListener(SubscribeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.modePopup.isShowing()) {
			activity.modePopup.dismiss();
		}
		switch (position) {
		case 0:
			activity.priceMode = 0;
			activity.priceModeView.setText("%");
			break;
		case 1:
			activity.priceModeView.setText("元");
			activity.priceMode = 1;
			break;
		default:
			break;
		}
	}
}

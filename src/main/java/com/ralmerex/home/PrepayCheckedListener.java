/*
 * Sets storeArea from the goods screen's radio group. Checking wwRadio sets storeArea to 0 and
 * hides the warehouse and store place rows; any other checked id sets it to 1 and shows them.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.RadioGroup;

import com.ralmerex.util.AppUtils;

class PrepayCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final EditGoodsActivity activity;

	PrepayCheckedListener(EditGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AppUtils.logMessage("isPrepay>>>>" + checkedId);
		if (checkedId == activity.wwRadio.getId()) {
			activity.storeArea = 0;
			activity.warehouseLayout.setVisibility(View.GONE);
			activity.storePlaceLayout.setVisibility(View.GONE);
		} else {
			activity.storeArea = 1;
			activity.warehouseLayout.setVisibility(View.VISIBLE);
			activity.storePlaceLayout.setVisibility(View.VISIBLE);
		}
	}
}

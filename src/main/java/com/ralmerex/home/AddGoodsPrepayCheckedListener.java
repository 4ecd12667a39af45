/*
 * Reacts to the prepay radio group on the add-goods screen by setting storeArea and by showing or
 * hiding the warehouse and store-place rows together.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.RadioGroup;

import com.ralmerex.util.AppUtils;

class AddGoodsPrepayCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final AddGoodsActivity activity;

	AddGoodsPrepayCheckedListener(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AppUtils.logMessage("isPrepay>>>>" + checkedId);
		// Only the wwRadio choice gives storeArea 0 and hides both rows. Any other checked id,
		// including -1 when the group is cleared, gives 1 and shows them.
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

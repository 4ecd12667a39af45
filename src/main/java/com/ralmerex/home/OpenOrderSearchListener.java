/*
 * Click handler that opens OrderSearchActivity, launching from PlateformOrderActivity; the intent
 * carries no extras.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;

class OpenOrderSearchListener implements View.OnClickListener{
	final PlateformOrderActivity activity;
	OpenOrderSearchListener(PlateformOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, OrderSearchActivity.class));
		
	}
	
}

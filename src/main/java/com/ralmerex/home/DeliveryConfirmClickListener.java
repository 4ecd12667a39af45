/*
 * Click handler that asks OrderSearchActivity to send its delivery request; it keeps no state of
 * its own.
 */
package com.ralmerex.home;

import android.view.View;

class DeliveryConfirmClickListener implements View.OnClickListener{
	final OrderSearchActivity activity;
	DeliveryConfirmClickListener(OrderSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.requestDelivery();
		
	}
	
}

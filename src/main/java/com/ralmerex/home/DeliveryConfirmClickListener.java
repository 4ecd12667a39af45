package com.ralmerex.home;

import android.view.View;

/**
 * The click only forwards to the activity's requestDelivery(); it holds no state of its own.
 */
class OrderSearchClickListener2 implements View.OnClickListener{
	final OrderSearchActivity activity;
	OrderSearchClickListener2(OrderSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.requestDelivery();
		
	}
	
}

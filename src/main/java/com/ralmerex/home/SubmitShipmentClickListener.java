/*
 * Holds a reference to SubmitShipmentActivity, but its onClick body is empty, so a click does
 * nothing.
 */
package com.ralmerex.home;

import android.view.View;

class SubmitShipmentClickListener implements View.OnClickListener{
	final SubmitShipmentActivity activity;
	SubmitShipmentClickListener(SubmitShipmentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
	
}

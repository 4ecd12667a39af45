/*
 * On click, copies the wheel picker's selected text into SubmitShipmentActivity's timeText. The
 * picker is fixed at construction.
 */
package com.ralmerex.home;

import android.view.View;

import com.ralmerex.myview.wheelview.WheelItem;

class WheelDoneClickListener implements View.OnClickListener{
	private final WheelItem wheelPicker;
	final SubmitShipmentActivity activity;
	WheelDoneClickListener(SubmitShipmentActivity activity, WheelItem wheelPicker){
		this.activity = activity;
		this.wheelPicker = wheelPicker;
	}
	@Override
	public void onClick(View v) {
		activity.timeText.setText(wheelPicker.getSelectedText());
		
	}
	
}

package com.ralmerex.home;

import android.view.View;

/**
 * Each click calls create() on the activity's action sheet.
 */
class BankMenuClickListener implements View.OnClickListener {
	final BankSelectActivity activity;
	
	BankMenuClickListener(BankSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.actionSheet.create();		
	}

}

/*
 * Puts the bank name picked from an action sheet into the edit screen's bank name field and closes
 * the sheet. The tapped position indexes the same options array that filled the list, so the two
 * must stay in the same order.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.myview.ActionSheet;

class BankTypeItemClickListener implements AdapterView.OnItemClickListener{
	final BankEditActivity activity;
	private final String[] options;
	private final ActionSheet dialog;
	
	BankTypeItemClickListener(BankEditActivity activity,String [] options,ActionSheet dialog){
		this.activity = activity;
		this.options = options;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	activity.bankNameView.setText(options[arg2]);			
		dialog.dismiss();
	}

}

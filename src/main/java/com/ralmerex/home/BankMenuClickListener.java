/*
 * Creates an AddBankClickListener on each click and passes it the same view, so this entry point
 * opens the edit screen with the same extras as the add button.
 */
package com.ralmerex.home;

import android.view.View;

/**
 * 点击空页面的提示文字即去新增银行卡
 */
class BankMenuClickListener implements View.OnClickListener {
	final BankSelectActivity activity;
	
	BankMenuClickListener(BankSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		new AddBankClickListener(activity).onClick(arg0);		
	}

}

/*
 * A timer task that, when it runs, gets the input method manager from the card-number field's
 * context and asks it to show the soft keyboard for that field, passing no flags.
 */
package com.ralmerex.home;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final BankEditActivity activity;

	ShowKeyboardTask(BankEditActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.cardNoEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.cardNoEdit, 0);
    }
}

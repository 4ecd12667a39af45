/*
 * Keeps AprofitActivity's thirdEdit to two decimal places at most. A lone point is expanded to
 * "0." and extra fractional digits are dropped, with the cursor placed at the end after each
 * rewrite.
 */
package com.ralmerex.store;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralmerex.util.AppUtils;

class DecimalLimitWatcherThird implements TextWatcher {
	final AprofitActivity activity;

	DecimalLimitWatcherThird(AprofitActivity aprofitActivity) {
		activity = aprofitActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		AppUtils.logMessage(">>>" + s);
		AppUtils.logMessage(">>>" + start);
		AppUtils.logMessage(">>>" + before);
		AppUtils.logMessage(">>>" + count);
		// Empty text, such as after clearing the field, is left untouched.
		if (!TextUtils.isEmpty(s)) {
			String s1 = s.toString();
			if (s1.equals(".")) {
				s1 = "0.";
				activity.thirdEdit.setText("0.");
				activity.thirdEdit.setSelection(s1.length());
			}
			if (s1.contains(".")) {
				int index = s1.indexOf(".");
				if (index + 3 < s1.length()) {
					// The substring keeps the point plus two digits: for "0.999", index 1 gives
					// "0.99".
					String s2 = s1.substring(0, index + 3);
					activity.thirdEdit.setText(s2);
					activity.thirdEdit.setSelection(s2.length());
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

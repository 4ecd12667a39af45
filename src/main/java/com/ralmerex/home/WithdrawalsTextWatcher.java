/*
 * Keeps WithdrawalsActivity's amount box valid while typing and shows the matching fee. On each
 * change it turns a lone dot into "0.", cuts the text to two decimals and caps it at
 * activity.money. Unless feeRate is zero, it then computes the fee from the box's current text.
 */
package com.ralmerex.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.PriceCalculator;

/**
 * 提现金额输入监听
 * 
 */
class WithdrawalsTextWatcher implements TextWatcher {
	final WithdrawalsActivity activity;
	WithdrawalsTextWatcher(WithdrawalsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		AppUtils.logMessage(">>>" + s);
		AppUtils.logMessage(">>>" + start);
		AppUtils.logMessage(">>>" + before);
		AppUtils.logMessage(">>>" + count);
		if (!TextUtils.isEmpty(s)) {
			String string = s.toString();
			if (string.equals(".")) {
				string = "0.";
				// Each setText re-enters this watcher with the new text, so every correction is
				// checked again.
				activity.priceEdit.setText(string);
				activity.priceEdit.setSelection(string.length());
			}

			if (string.contains(".")) {
				int index = string.indexOf(".");
				// index + 3 keeps the dot plus two digits; for example, "12.345" with the dot at 2
				// becomes "12.34".
				if (index + 3 < string.length()) {
					string = string.substring(0, index + 3);
					activity.priceEdit.setText(string);
					activity.priceEdit.setSelection(string.length());
				}
			}
			// The cap tests the local string, but the fee below reads the box again, which by then
			// holds moneyText if the cap applied.
			if (Double.parseDouble(string) > activity.money) {
				AppUtils.showToast("最多只能提现￥" + activity.moneyText);
				activity.priceEdit.setText(activity.moneyText);
				activity.priceEdit.setSelection(activity.moneyText.length());
			}
			
			// With a zero rate the fee text is left untouched.
			if(Double.parseDouble(activity.feeRate)==0){
				return;
			}

			// "0" or "0." shows a fee of 0.00 without calling the calculator.
			if (string.equals("0") || string.equals("0.")) {
				activity.feeText.setText("0.00");
			} else {
				double price = PriceCalculator.calculateFee(
						Double.parseDouble(activity.priceEdit.getText().toString()),
						Double.parseDouble(activity.feeRate));
				// If formatting lowered the fee, it is raised with roundUp at a 0.01 step;
				// otherwise the formatted value is used.
				if (Double.parseDouble(AppUtils.formatNumber(price)) < price) {
					price = PriceCalculator
							.roundUp(Double.parseDouble(AppUtils.formatNumber(price)), 0.01);
				} else {
					price = Double.parseDouble(AppUtils.formatNumber(price));
				}
				
				activity.feeText.setText(price+"");
			}
		} else {
			activity.feeText.setText("0.00");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
};

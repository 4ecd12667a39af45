/*
 * Keeps the amount typed into MyPayActivity's priceEdit to at most two decimal places and turns a
 * lone "." into "0.", writing the result back into the field and moving the cursor to its end.
 */
package com.ralmerex.store;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralmerex.util.AppUtils;

class PayAmountWatcher implements TextWatcher {
    final MyPayActivity activity;

    PayAmountWatcher(MyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppUtils.logMessage(">>>" + s);
        AppUtils.logMessage(">>>" + start);
        AppUtils.logMessage(">>>" + before);
        AppUtils.logMessage(">>>" + count);

        if (!TextUtils.isEmpty(s)) {
            String temp = s.toString();
            if (temp.equals(".")) {
                temp = "0.";
                activity.priceEdit.setText(temp);
                activity.priceEdit.setSelection(temp.length());
            }
            if (temp.contains(".")) {
                int posDot = temp.indexOf(".");
                // This truncates without rounding. For "12.345" the dot is at 2, and 2 + 3 = 5 is
                // below the length 6, so the text becomes "12.34". "12.3" and "0." already fit and
                // are left alone.
                if ((posDot + 3) < temp.length()) {
                    temp = temp.substring(0, posDot + 3);
                    activity.priceEdit.setText(temp);
                    activity.priceEdit.setSelection(temp.length());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

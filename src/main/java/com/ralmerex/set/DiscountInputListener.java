/*
 * Reads the percentage typed into a SubscribesActivity dialog. When it parses to a nonzero float,
 * the dialog closes and a subscription is added for the stored group position with that value.
 */
package com.ralmerex.set;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralmerex.util.AppUtils;

class DiscountInputListener implements View.OnClickListener {
    final SubscribesActivity activity;
    private final Dialog dialog;
    private final EditText discountInput;
    private final int groupPosition;

    DiscountInputListener(SubscribesActivity activity, EditText editText, Dialog dialog, int i) {
        this.activity = activity;
        this.discountInput = editText;
        this.dialog = dialog;
        this.groupPosition = i;
    }

    @Override
    public void onClick(View v) {
        // Empty text is ignored and the dialog stays open.
        if (!TextUtils.isEmpty(this.discountInput.getText().toString())) {
            // Float.valueOf throws NumberFormatException on non-numeric text; such input
            // leaves the dialog open and does nothing.
            float discount;
            try {
                discount = Float.valueOf(this.discountInput.getText().toString()).floatValue();
            } catch (NumberFormatException e) {
                return;
            }
            // The dialog closes before the zero check, so a zero entry closes it and shows a
            // toast; "0", "0.0" and "-0" all parse to a value equal to 0.0f.
            this.dialog.dismiss();
            if (discount == 0.0f) {
                AppUtils.showToast("加价百分比必须大于0");
            } else {
                this.activity.addSubscribe(this.groupPosition, discount);
            }
        }
    }
}

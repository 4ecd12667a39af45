/*
 * Builds a six-digit payment password keypad from an inflated layout and reports to a listener.
 * Every key, including delete, cancel, confirm and forget, goes through one onClick, which maps
 * the view to a PayKey. handleKey then edits the inputDigits buffer or calls the listener.
 * refreshBoxes mirrors the buffer into six boxes and submits once the sixth digit arrives. Callers
 * put getView() on screen.
 */
package com.ralmerex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.online.R;

import java.util.ArrayList;

public class PayPasswordView implements View.OnClickListener {

	private View rootView;

	private TextView oneKey, twoKey, threeKey, fourKey, fiveKey, sexKey,
			sevenKey, eightKey, nineKey, zeroKey;
	private ImageView deleteButton, cancelButton;
	private TextView sureButton;
	private TextView forgetView;

	/**
	 * Six display boxes, filled left to right from inputDigits by refreshBoxes.
	 */
	private TextView digitBox1, digitBox2, digitBox3, digitBox4, digitBox5,
			digitBox6;

	private PayPasswordListener listener;
	private Context context;
	/**
	 * Digits entered so far, in press order, as strings; handleKey caps the list at six.
	 */
	private ArrayList<String> inputDigits = new ArrayList<String>();

	/**
	 * Callbacks for a finished six-digit entry, the cancel key and the forget link.
	 */
	public interface PayPasswordListener {
		public void onPasswordEntered(String password);

		public void onCancel();

		public void onForget();
	}

	public PayPasswordView(Context context, PayPasswordListener listener) {
		init(context, listener);
	}

	/**
	 * Same as the constructor; views are inflated and wired before it returns.
	 */
	public static PayPasswordView create(Context context,
			PayPasswordListener listener) {
		return new PayPasswordView(context, listener);
	}

	/**
	 * It is public, so a second call inflates a fresh layout and rebinds; inputDigits is not
	 * cleared.
	 */
	public void init(Context context, PayPasswordListener listener) {
		this.listener = listener;
		this.context = context;
		// Inflating with a null parent gives a detached view, which the caller must attach via
		// getView.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.item_paypassword, null);
		bindViews();
	}

	private void bindViews() {
		deleteButton = (ImageView) rootView.findViewById(R.id.pay_keyboard_del);
		zeroKey = (TextView) rootView.findViewById(R.id.pay_keyboard_zero);
		oneKey = (TextView) rootView.findViewById(R.id.pay_keyboard_one);
		twoKey = (TextView) rootView.findViewById(R.id.pay_keyboard_two);
		threeKey = (TextView) rootView.findViewById(R.id.pay_keyboard_three);
		fourKey = (TextView) rootView.findViewById(R.id.pay_keyboard_four);
		fiveKey = (TextView) rootView.findViewById(R.id.pay_keyboard_five);
		sexKey = (TextView) rootView.findViewById(R.id.pay_keyboard_sex);
		sevenKey = (TextView) rootView.findViewById(R.id.pay_keyboard_seven);
		eightKey = (TextView) rootView.findViewById(R.id.pay_keyboard_eight);
		nineKey = (TextView) rootView.findViewById(R.id.pay_keyboard_nine);
		cancelButton = (ImageView) rootView.findViewById(R.id.pay_cancel);
		sureButton = (TextView) rootView.findViewById(R.id.pay_sure);
		digitBox1 = (TextView) rootView.findViewById(R.id.pay_box1);
		digitBox2 = (TextView) rootView.findViewById(R.id.pay_box2);
		digitBox3 = (TextView) rootView.findViewById(R.id.pay_box3);
		digitBox4 = (TextView) rootView.findViewById(R.id.pay_box4);
		digitBox5 = (TextView) rootView.findViewById(R.id.pay_box5);
		digitBox6 = (TextView) rootView.findViewById(R.id.pay_box6);
		forgetView = (TextView) rootView.findViewById(R.id.tvForget);

		// Every view shares this one listener, so onClick has to tell them apart by reference.
		deleteButton.setOnClickListener(this);
		zeroKey.setOnClickListener(this);
		oneKey.setOnClickListener(this);
		twoKey.setOnClickListener(this);
		threeKey.setOnClickListener(this);
		fourKey.setOnClickListener(this);
		fiveKey.setOnClickListener(this);
		sexKey.setOnClickListener(this);
		sevenKey.setOnClickListener(this);
		eightKey.setOnClickListener(this);
		nineKey.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		forgetView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Compares the clicked view by reference with the bound views; any other view is ignored.
		if (v == zeroKey) {
			handleKey(PayKey.zero);
		} else if (v == oneKey) {
			handleKey(PayKey.one);
		} else if (v == twoKey) {
			handleKey(PayKey.two);
		} else if (v == threeKey) {
			handleKey(PayKey.three);
		} else if (v == fourKey) {
			handleKey(PayKey.four);
		} else if (v == fiveKey) {
			handleKey(PayKey.five);
		} else if (v == sexKey) {
			handleKey(PayKey.sex);
		} else if (v == sevenKey) {
			handleKey(PayKey.seven);
		} else if (v == eightKey) {
			handleKey(PayKey.eight);
		} else if (v == nineKey) {
			handleKey(PayKey.nine);
		} else if (v == cancelButton) {
			handleKey(PayKey.cancel);
		} else if (v == sureButton) {
			handleKey(PayKey.sure);
		} else if (v == deleteButton) {
			handleKey(PayKey.del);
		} else if (v == forgetView) {
			handleKey(PayKey.forget);
		}
	}

	private void handleKey(PayKey key) {
		// Digit keys add only while fewer than six are held, so a seventh press does nothing.
		if (key.getAction() == PayKey.PayKeyAction.add) {
			if (inputDigits.size() < 6) {
				inputDigits.add(key.getValue());
				refreshBoxes();
			}
			return;
		} else if (key.getAction() == PayKey.PayKeyAction.delete) {
			// Delete drops the last digit and does nothing on an empty buffer.
			if (inputDigits.size() > 0) {
				inputDigits.remove(inputDigits.size() - 1);
				refreshBoxes();
			}
			return;
		} else if (key.getAction() == PayKey.PayKeyAction.cancel) {
			// Cancel leaves the buffer as it is.
			listener.onCancel();
		} else if (key.getAction() == PayKey.PayKeyAction.sure) {

			// Confirm with fewer than six digits shows a toast saying six are required.
			if (inputDigits.size() < 6) {
				AppUtils.showToast("支付密码必须是6位");

			} else {

				// Joins the digits in press order: 4, 0, 7, 1, 9, 2 yields "407192".
				String password = "";
				for (int i = 0; i < inputDigits.size(); i++) {
					password += inputDigits.get(i);
				}
				listener.onPasswordEntered(password);
			}

			return;
		} else if (key.getAction() == PayKey.PayKeyAction.longClick) {
			inputDigits.clear();
			refreshBoxes();
			return;
		} else if (key.getAction() == PayKey.PayKeyAction.forget) {
			// Forget only notifies the listener; the buffer is kept.
			listener.onForget();
		}
	}

	private void refreshBoxes() {
		// Fills one box per held digit and blanks the rest; with digits 1, 2, 3, only the first
		// three boxes show text.
		if (inputDigits.size() == 0) {
			digitBox1.setText("");
			digitBox2.setText("");
			digitBox3.setText("");
			digitBox4.setText("");
			digitBox5.setText("");
			digitBox6.setText("");
		} else if (inputDigits.size() == 1) {
			digitBox1.setText(inputDigits.get(0));
			digitBox2.setText("");
			digitBox3.setText("");
			digitBox4.setText("");
			digitBox5.setText("");
			digitBox6.setText("");
		} else if (inputDigits.size() == 2) {
			digitBox1.setText(inputDigits.get(0));
			digitBox2.setText(inputDigits.get(1));
			digitBox3.setText("");
			digitBox4.setText("");
			digitBox5.setText("");
			digitBox6.setText("");
		} else if (inputDigits.size() == 3) {
			digitBox1.setText(inputDigits.get(0));
			digitBox2.setText(inputDigits.get(1));
			digitBox3.setText(inputDigits.get(2));
			digitBox4.setText("");
			digitBox5.setText("");
			digitBox6.setText("");
		} else if (inputDigits.size() == 4) {
			digitBox1.setText(inputDigits.get(0));
			digitBox2.setText(inputDigits.get(1));
			digitBox3.setText(inputDigits.get(2));
			digitBox4.setText(inputDigits.get(3));
			digitBox5.setText("");
			digitBox6.setText("");
		} else if (inputDigits.size() == 5) {
			digitBox1.setText(inputDigits.get(0));
			digitBox2.setText(inputDigits.get(1));
			digitBox3.setText(inputDigits.get(2));
			digitBox4.setText(inputDigits.get(3));
			digitBox5.setText(inputDigits.get(4));
			digitBox6.setText("");
		} else if (inputDigits.size() == 6) {
			digitBox1.setText(inputDigits.get(0));
			digitBox2.setText(inputDigits.get(1));
			digitBox3.setText(inputDigits.get(2));
			digitBox4.setText(inputDigits.get(3));
			digitBox5.setText(inputDigits.get(4));
			digitBox6.setText(inputDigits.get(5));
			String password = "";
			for (int i = 0; i < inputDigits.size(); i++) {
				password += inputDigits.get(i);
			}
			// The sixth digit submits here without the confirm key, so pressing confirm afterwards
			// submits the same password again.
			listener.onPasswordEntered(password);
		}

	}

	/**
	 * Returns the root inflated by the latest init call.
	 */
	public View getView() {
		return rootView;
	}
}

/*
 * Click listener on MainActivity that starts MipcaActivityCapture, passing the string extra flag
 * with the value "goodsInfo".
 */
package com.example.online;

import android.content.Intent;
import android.view.View;

import com.zxing.MipcaActivityCapture;

class ScanClickListener implements View.OnClickListener {
	final MainActivity activity;

	ScanClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent(activity, MipcaActivityCapture.class);
		intent1.putExtra("flag", "goodsInfo");
		activity.startActivity(intent1);
	}
}

// Stand-in for the Alipay SDK (billing): there is no Alipay here, so nothing is paid:
// pay() logs the order and answers resultStatus 6001 (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		Log.i("PayTask", "Alipay not available, not paid: " + orderInfo);
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}

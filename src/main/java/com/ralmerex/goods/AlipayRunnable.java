/*
 * Runs the blocking Alipay payment for a signed order string and posts the raw result string to
 * the payment activity's handler as a message with what set to 1.
 */
package com.ralmerex.goods;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
	private final String signedOrder;
	final AlipayOrderCallback owner;

	AlipayRunnable(AlipayOrderCallback owner, String signedOrder) {
		this.owner = owner;
		this.signedOrder = signedOrder;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(owner.activity);
		// 调用支付接口，获取支付结果
		String result = payTask.pay(signedOrder, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.activity.handler.sendMessage(msg);
	}
}

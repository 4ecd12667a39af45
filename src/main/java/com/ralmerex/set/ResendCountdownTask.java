/*
 * Ticks PaymentPwdActivity's resend countdown. Each run decrements countdownSeconds, shows the
 * value on sendCodeView and reposts itself on activity.handler after 1000 ms. At 0 it restores the
 * clickable send button and stops reposting.
 */
package com.ralmerex.set;

import com.example.online.R;

class ResendCountdownTask implements Runnable{
	
	final PaymentPwdActivity activity;
	
	ResendCountdownTask(PaymentPwdActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.countdownSeconds--;
		activity.sendCodeView.setText(activity.countdownSeconds + "秒后重发");
		if (activity.countdownSeconds == 0) {
			activity.sendCodeView.setClickable(true);
			activity.sendCodeView.setText("立即发送");
			activity.sendCodeView
					.setBackgroundResource(R.drawable.bg_login);
			// Resetting to 60 means the next countdown starts from a full 60 ticks, so the first
			// label reads 59 after one run.
			activity.countdownSeconds = 60;
		} else {
			activity.handler.postDelayed(this, 1000);
		}
	}

}

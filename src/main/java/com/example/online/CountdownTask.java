/*
 * Resend countdown for the SMS code label: each run subtracts one from the activity's counter and
 * updates the text, reposting itself every 1000 ms until zero.
 */
package com.example.online;

/**
 * 验证码重发倒计时
 */
class CountdownTask implements Runnable {
	
	final ResetPasswordActivity activity;
	
	CountdownTask(ResetPasswordActivity resetPasswordActivity) {
		activity = resetPasswordActivity;
	}

	@Override
	public void run() {
		activity.countdownSeconds--;
		activity.sendCodeView.setText(""+ activity.countdownSeconds + "秒后重发");
		// From 60, the sixtieth run reaches zero, so the label unlocks and the counter resets
		// after about 60 seconds.
		if(activity.countdownSeconds == 0){
        	activity.sendCodeView.setClickable(true);
        	activity.sendCodeView.setText("立即发送");
        	activity.sendCodeView.setBackgroundResource(R.drawable.bg_login);
        	activity.countdownSeconds = 60; // 重发的秒数
        }else{
        	activity.countdownHandler.postDelayed(this, 1000);
        }
	}
}

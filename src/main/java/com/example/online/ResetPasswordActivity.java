/*
 * Reset-password screen, reached from ForgetPasswordCallback with the mobile as the user_name
 * extra. Building the content starts a 60-second CountdownTask that keeps the resend label
 * disabled; tapping it afterwards sends the user name to the SendVerifyCode URL. A click on the
 * btnSave id runs submitReset, which checks the new password and a six-digit code before passing
 * them to the ForgetPassword URL with a ResetPasswordCallback.
 */
package com.example.online;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralmerex.myview.ClearEditText;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 忘记密码界面
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{


	private ClearEditText newPasswordEdit;
	private ClearEditText confirmPasswordEdit;
	/**
	 * Package-private so ResetPasswordCallback can save it as the stored user name after a
	 * successful reset.
	 */
	String userName;
	private ClearEditText smsCodeEdit;
	/**
	 * Shared with CountdownTask, which rewrites this label and reposts itself through
	 * countdownHandler.
	 */
	TextView sendCodeView;
	Handler countdownHandler = new Handler();
    /**
     * CountdownTask decrements this once per second and sets it back to 60 when it hits zero.
     */
    int countdownSeconds = 60;// 重发的秒数
	Runnable countdownTask = new CountdownTask(this); //倒计时


	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initViews(View parentView) {
		userName = getIntent().getStringExtra("user_name");
		smsCodeEdit = (ClearEditText) parentView.findViewById(R.id.etSmsverify);
		sendCodeView = (TextView) parentView.findViewById(R.id.tvSmsverify);
		newPasswordEdit = (ClearEditText) parentView.findViewById(R.id.etNewPassword);
			confirmPasswordEdit = (ClearEditText) parentView.findViewById(R.id.etRePassword);
		sendCodeView.setOnClickListener(this);
		// The label starts disabled and showing the full count; the first tick comes 1000 ms
		// later, so 60 stays up for one second before 59.
		sendCodeView.setText(""+ countdownSeconds + "秒后重发");
		sendCodeView.setClickable(false);
		sendCodeView.setBackgroundResource(R.drawable.bg_xiangray);
		countdownHandler.postDelayed(countdownTask, 1000);
	}
	

	
	
	/**
	 * 提交信息
	 */
	private void submitReset() {
			if(!AppUtils.isNetworkConnected()){
				AppUtils.showToastResId(R.string.not_network);
			}else if(!(newPasswordEdit.getText().toString().length() >= 6 && newPasswordEdit.getText().toString().length() <= 18 )){
				AppUtils.showToast("请输入6~18位的登录密码！");
			}else if(!confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())){
				AppUtils.showToast("两次输入的密码不一样！");
			}else if(!((smsCodeEdit.getText().toString().length()==6)&&TextUtils.isDigitsOnly(smsCodeEdit.getText().toString()))){
				AppUtils.showToast("输入验证码格式错误");
			}else{
				b_2 params = new b_2();
				params.a("user_name",""+userName);
				params.a("user_pwd",""+newPasswordEdit.getText().toString());
				params.a("verifycode",""+smsCodeEdit.getText().toString());
				AppUtils.logMessage(">>>开始");
				d_2 fh = new d_2();
				fh.c("https://api.shop.example/api/Users/ForgetPassword", params, new ResetPasswordCallback(this));
			}
	}
	
	
	private void sendSmsCode() {
		if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			b_2 params = new b_2();
			params.a("user_name", userName);
			AppUtils.logMessage(">>>开始"+params.d());
			d_2 fh = new d_2();
			// The parameters are appended to the URL through params.toString(), and null is passed
			// where the other calls pass params.
			fh.c("https://api.shop.example/api/Smsverify/SendVerifyCode?"+params.toString(), null, new VerifyCodeCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnSave:
			submitReset();
			break;
		case R.id.tvSmsverify:
			sendSmsCode();//发送验证码
			break;
		
		}
	}

	@Override
	protected void initTitle() {
		titleView.setText("重置登录密码");
		backButton.setVisibility(View.VISIBLE);		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(this);
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_reset_pwd);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected View createEmptyView() {
		return null;
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}
}

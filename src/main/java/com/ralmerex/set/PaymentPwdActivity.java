/*
 * Screen for resetting the payment password. The user requests an SMS code, enters it, and types a
 * six-digit numeric password twice before tapping save. Taps on the send-code text and on the save
 * button both reach onClick, which dispatches by view id to sendSmsCode or submitNewPassword. Both
 * requests check connectivity first, send the stored user id and access token, and hand the
 * response to a callback object that is given this activity.
 */
package com.ralmerex.set;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.FinalHttp;
import net.afinal.f.b_2;

/**
 * 支付密码重置界面
 */
public class PaymentPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText smsCodeEdit;
	private EditText newPwdEdit;
	private EditText rePwdEdit;
	TextView sendCodeView;
	/**
	 * These fields stay package-visible next to countdownTask, which is built with a reference to
	 * this activity; countdownSeconds starts at 60.
	 */
	Handler handler = new Handler();
	int countdownSeconds = 60;
	Runnable countdownTask = new ResendCountdownTask(this);

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		titleView.setText("重置支付密码");
		backButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		// The save tap reaches onClick, which submits only when the clicked view's id is btnSave.
		rightButton.setOnClickListener(this);
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_payment_pwd);
		initViews(view);
		return view;
	}

	@Override
	protected void initViews(View view) {
		smsCodeEdit = (EditText) view.findViewById(R.id.etSmsverify);
		sendCodeView = (TextView) view.findViewById(R.id.tvSmsverify);
		newPwdEdit = (EditText) view.findViewById(R.id.etNewPassword);
		rePwdEdit = (EditText) view.findViewById(R.id.etRePassword);
		sendCodeView.setOnClickListener(this);
	}

	@Override
	protected View createEmptyView() {
		// No empty view is needed, because getPageState returns SUCCESS unconditionally and the
		// form shows without any load.
		return null;
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	// -------------------------------A.自己的方法-------------------------------------

	private void submitNewPassword() {

		// Checks run in order and stop at the first failure, so at most one toast appears:
		// network, then password format, then match, then code format.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else if (newPwdEdit.getText().toString().length() != 6
				|| !TextUtils.isDigitsOnly(newPwdEdit.getText().toString())) {
			AppUtils.showToast("请输入6位数字作为密码！");

		} else if (!rePwdEdit.getText().toString()
				.equals(newPwdEdit.getText().toString())) {
			AppUtils.showToast("两次输入的密码不一样！");
		} else if (smsCodeEdit.getText().toString().length() != 6
				|| !TextUtils.isDigitsOnly(smsCodeEdit.getText().toString())) {
			AppUtils.showToast("输入验证码格式错误");
		} else {
			// The parameters are serialized with toString and appended after the '?' in the URL,
			// so null goes in the params argument.
			b_2 params = new b_2();
			params.a("user_id", "" + AppPrefs.getUserId());
			params.a("newpwd", "" + newPwdEdit.getText().toString());
			params.a("verifycode", "" + smsCodeEdit.getText().toString());
			AppUtils.logMessage(">>>开始");

			new FinalHttp()
					.c("https://api.mallapp.example/api/Users/ModifyCashPwd?" + params.toString(),
							AppPrefs.getAccessToken(), null,
							new PaymentPwdSetCallback(this));// 重置支付密码
		}
	}

	private void sendSmsCode() {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			b_2 params = new b_2();
			params.a("user_id", "" + AppPrefs.getUserId());
			AppUtils.logMessage(">>>开始" + params.d());

			// This uses the same pattern as the reset call: only the user id is appended to the
			// query, and the reply goes to VerifyCodeRequestCallback.
			new FinalHttp().c("https://api.mallapp.example/api/Smsverify/SendVerifyCode?" + params.toString(),
					AppPrefs.getAccessToken(), null,
					new VerifyCodeRequestCallback(this));// 发送验证码
		}
	}

	// -------------------------------B.事件监听-------------------------------------
	@Override
	public void onClick(View v) {
		// Only the send-code text and btnSave are handled; any other id is ignored.
		switch (v.getId()) {
		case R.id.tvSmsverify:
			sendSmsCode();
			break;
		case R.id.btnSave:
			submitNewPassword();
			break;
		default:
			break;
		}
	}
}

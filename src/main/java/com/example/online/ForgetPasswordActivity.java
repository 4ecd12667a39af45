/*
 * Shows the forgot-password form inside the shared title-bar layout. When the next-step button is
 * clicked, it asks the server to send a verification code to the entered number, and
 * ForgetPasswordCallback handles the reply. The page loads no data, so getPageState reports
 * success at once and createContentView inflates and binds the form.
 */
package com.example.online;

import android.view.View;
import android.widget.Button;

import com.ralmerex.myview.ClearEditText;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 忘记密码－－输入手机号，获取验证码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	ClearEditText mobileEdit;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		titleView.setText("忘记密码");
		// The back button is made visible here because this screen can be left to return to login.
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_forget_pwd);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View parentView) {
		mobileEdit = (ClearEditText) parentView.findViewById(R.id.etMobile);
		((Button) parentView.findViewById(R.id.btnNextStep)).setOnClickListener(this);
	}

	@Override
	protected View createEmptyView() {
		return null;
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	public void onClick(View v) {
		// Offline, only a toast appears. Otherwise the text is sent as typed, as the user_name
		// query parameter appended to the URL, with null passed as the second argument to c.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			b_2 params = new b_2();
			params.a("user_name", mobileEdit.getText().toString());
			new d_2().c("https://api.shop.example/api/Smsverify/SendVerifyCode?" + params.toString(), null,
					new ForgetPasswordCallback(this));
		}
	}
}

/*
 * Shows the login form in the shared title-bar layout, prefilled from stored preferences. The
 * login button sends the credentials to the token endpoint, and LoginCallback handles the reply.
 * The register and forgot-password links open their own screens. getPageState reports success at
 * once, so the form appears without any data load.
 */
package com.example.online;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	String userName;
	String password;

	private EditText userNameEdit;
	private EditText passwordEdit;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		titleView.setText("登录");
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_login);
		initViews(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View view) {
		userNameEdit = (EditText) view.findViewById(R.id.etUserName);
		passwordEdit = (EditText) view.findViewById(R.id.etPassword);
		// The fields are filled from the AppPrefs keys userName and password, so a stored pair
		// shows up ready to submit.
		userNameEdit.setText(AppPrefs.getString("userName"));
		passwordEdit.setText(AppPrefs.getString("password"));
		view.findViewById(R.id.btnLogin).setOnClickListener(this);
		view.findViewById(R.id.tvRegister).setOnClickListener(this);
		view.findViewById(R.id.tvForgetPassword).setOnClickListener(this);
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	protected View createEmptyView() {
		return null;
	}

	private void login() {
		// Only the user name is trimmed; the password is used exactly as typed, spaces included.
		userName = userNameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		// The network check comes before the empty-field check, so an offline user sees the
		// network toast even when the fields are empty.
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			AppUtils.showToast("请输入用户名和密码");
		} else {
			// Unlike ForgetPasswordActivity, the params object is passed as the second argument to
			// c rather than appended to the URL.
			b_2 params = new b_2();
			params.a("grant_type", "password");
			params.a("username", userName);
			params.a("password", password);
			new d_2().c("https://api.mall.example/token", params, new LoginCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the three ids bound in initViews reach this switch; any other id falls through and
		// does nothing.
		switch (v.getId()) {
		case R.id.btnLogin:
			login();
			break;
		case R.id.tvRegister:
			startActivity(new Intent(context, RegisterActivity.class));
			break;
		case R.id.tvForgetPassword:
			startActivity(new Intent(context, ForgetPasswordActivity.class));
			break;
		}
	}
}

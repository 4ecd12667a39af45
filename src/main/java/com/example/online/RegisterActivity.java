/*
 * First registration step: the invite code form is shown inside the aty_model frame, and the
 * next-step button checks that the code is non-empty and the network is connected before passing
 * it, the Verify URL and a RegisterCheckCallback to d_2. getPageState returns SUCCESS
 * unconditionally and createEmptyView returns null.
 */
package com.example.online;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ralmerex.myview.ClearEditText;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 注册－－第一步，验证邀请码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Package-private so RegisterCheckCallback can read the typed code when it opens the next
	 * step.
	 */
	ClearEditText inviteCodeEdit;
	private Button nextButton;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initViews(View parentView) {
		inviteCodeEdit = (ClearEditText) parentView.findViewById(R.id.etInviteCode);
		nextButton = (Button) parentView.findViewById(R.id.btnNextStep);
		nextButton.setOnClickListener(this);
	}
	
	
    /**
     * 验证邀请码
     */
	private void verifyInviteCode() {
		if(TextUtils.isEmpty(inviteCodeEdit.getText().toString())){
			AppUtils.showToast("请输入邀请码！");
		}else if(!AppUtils.isNetworkConnected()){
			AppUtils.showToastResId(R.string.not_network);
		}else{
			b_2 params = new b_2();
			// The code goes out as typed; only an empty string is rejected, so a code of spaces
			// passes this check.
			params.a("invite_code", ""+ inviteCodeEdit.getText().toString());
			d_2 fh = new d_2();
			fh.a("https://api.shop.example/api/Invitecode/Verify", params, new RegisterCheckCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnNextStep:
			verifyInviteCode();
			break;
		
		}
	}

	@Override
	protected void initTitle() {
		titleView.setText("注册");
		backButton.setVisibility(View.VISIBLE);		
	}

	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_register);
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

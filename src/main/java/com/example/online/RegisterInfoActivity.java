/*
 * Second registration step: the form takes mobile, password twice, contact name and company name,
 * and the next-step button runs submitRegister. That method checks the inputs in a fixed order,
 * showing a toast for the first one that fails. Only when all pass does it build the parameters,
 * including the invite code carried over from RegisterActivity, and give them to d_2 with the
 * Register URL and a RegisterCallback.
 */
package com.example.online;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ralmerex.myview.ClearEditText;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.Md5Util;
import com.ralmerex.util.PhoneUtils;

import net.afinal.d_2;
import net.afinal.f.b_2;

/**
 * 注册第二步：填写注册信息
 * 邀请码，用户名，联系人，公司名称
 */
public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Package-private so RegisterCallback can store the mobile as the user name after a successful
	 * registration.
	 */
	ClearEditText mobileEdit;
	private ClearEditText passwordEdit,confirmPasswordEdit,realNameEdit,companyNameEdit;
	private String inviteCode;
	private Button nextButton;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initViews(View parentView) {
		mobileEdit = (ClearEditText) parentView.findViewById(R.id.etMobile);
		passwordEdit = (ClearEditText) parentView.findViewById(R.id.etPassword);
		confirmPasswordEdit = (ClearEditText) parentView.findViewById(R.id.etRePassword);
		realNameEdit = (ClearEditText) parentView.findViewById(R.id.etRealName);
		companyNameEdit = (ClearEditText) parentView.findViewById(R.id.etCompanyName);
		// Read from the intent while the views are set up; getStringExtra returns null if no
		// invite_code extra was passed.
		inviteCode = getIntent().getStringExtra("invite_code");
		nextButton = (Button) parentView.findViewById(R.id.btnNextStep);
		nextButton.setOnClickListener(this);
	}
	
	
    /**
     * 提交注册信息
     */
    private void submitRegister(){
    	if(!AppUtils.isNetworkConnected()){
    		AppUtils.showToastResId(R.string.not_network);
    	}else if (!PhoneUtils.isMobileNumber(mobileEdit.getText().toString())) {
			AppUtils.showToast("请输入正确的手机号码");
		}else if(TextUtils.isEmpty(passwordEdit.getText().toString())){
    		AppUtils.showToast("请输入密码！");
    	}else if(passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 18){
    		AppUtils.showToast("请输入6~18位的密码！");
    	}else if(!(confirmPasswordEdit.getText().toString().equals(passwordEdit.getText().toString()))){
    		AppUtils.showToast("两次输入的密码不一样！");
    	}else if(TextUtils.isEmpty(realNameEdit.getText().toString())){
    		AppUtils.showToast("请输入联系人");
    	}else if(TextUtils.isEmpty(companyNameEdit.getText().toString())){
    		AppUtils.showToast("请输入公司名称！");
    	}else{
    		b_2 params = new b_2();
    		// Concatenating with "" means a null invite code goes out as the text "null".
    		params.a("invite_code", ""+ inviteCode);
    		params.a("mobile", ""+ mobileEdit.getText().toString());
    		// Only the MD5 of the password goes into the parameters; the confirmation field serves
    		// just for the equality check above.
    		params.a("user_pwd", ""+ Md5Util.md5(passwordEdit.getText().toString()));
    		params.a("realname", ""+ realNameEdit.getText().toString());
    		params.a("company_name", ""+ companyNameEdit.getText().toString());
    		params.a("reg_ip", ""+ AppUtils.getLocalIpAddress());
			AppUtils.logMessage(">>>开始");
			d_2 fh = new d_2();
			fh.c("https://api.shop.example/api/Users/Register", params, new RegisterCallback(this));
    	}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnNextStep:
			submitRegister();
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
		View contentView = AppUtils.inflateView(R.layout.aty_register_info);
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

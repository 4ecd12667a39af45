/*
 * Changes the user's password. submitPassword checks, in order, the network, the old password's
 * length, the new password's length and that the re-entry matches. It shows a toast and stops at
 * the first failure. Only when all pass does it send user_id, oldpwd and newpwd, with
 * ModifyPasswordCallback handling the reply.
 */
package com.ralmerex.set;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ralmerex.myview.LoadingStateLayout.LoadResult;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import net.afinal.d_2;
import net.afinal.f.b_2;

public class ModifypwdActivity extends BaseActivity implements OnClickListener {

    private EditText oldPwdInput;

    private EditText newPwdInput;

    private EditText rePwdInput;

    @Override
    public void initContentView() {
        setContentView(R.layout.aty_model);
    }
    @Override
    protected void initViews(View contentView) {
        oldPwdInput = (EditText) contentView.findViewById(R.id.etPassword);
        newPwdInput = (EditText) contentView.findViewById(R.id.etNewPassword);
        rePwdInput = (EditText) contentView.findViewById(R.id.etRePassword);
    }

    /**
     * 提交密码
     */
    private void submitPassword() {

        // Each check runs only if the ones before it passed, so at most one toast appears per tap.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else if (oldPwdInput.getText().toString().length() < 6
                || oldPwdInput.getText().toString().length() > 18) {
            // Lengths must fall within 6 to 18 inclusive: 5 or 19 characters are rejected, while 6
            // and 18 pass. The old and new fields share this same message.
            AppUtils.showToast("请输入6~18位密码！");
        } else if (newPwdInput.getText().toString().length() < 6
                || newPwdInput.getText().toString().length() > 18) {
            AppUtils.showToast("请输入6~18位密码！");
        } else if (!rePwdInput.getText().toString()
                .equals(newPwdInput.getText().toString())) {
            // String.equals is exact, so any difference in case or spacing between the two
            // new-password entries counts as a mismatch.
            AppUtils.showToast("两次输入的新密码不一样！");
        } else {
            b_2 params = new b_2();
            params.a("user_id", "" + AppPrefs.getUserId());
            params.a("oldpwd", "" + oldPwdInput.getText().toString());
            params.a("newpwd", "" + newPwdInput.getText().toString());
            AppUtils.logMessage(">>>开始");
            d_2 fh = new d_2();
            // The parameters go only in the query string via params.toString(), and the params
            // argument is null.
            fh.c(
                    "https://api.shop.example/api/Users/Modifypwd" + "?"
                            + params.toString(), AppPrefs.getAccessToken(),
                    null, new ModifyPasswordCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSave:
            submitPassword();
            break;
        }
    }



    @Override
    protected void initTitle() {
        titleView.setText("密码修改");
        backButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        rightButton.setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        View contentView = AppUtils.inflateView(R.layout.aty_modify_pwd);

        initViews(contentView);

        return contentView;
    }
    @Override
    protected View createEmptyView() {
        // Returns no empty view; getPageState below always reports SUCCESS.
        return null;
    }
    @Override
    protected LoadResult getPageState() {
        // The form needs no data, so the page is always SUCCESS.
        return LoadResult.SUCCESS;
    }
}

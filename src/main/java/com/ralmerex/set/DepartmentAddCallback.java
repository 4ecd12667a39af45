/*
 * Handles the server reply to creating a department from the editor. A "Success" reply shows a
 * toast, opens the department list and closes the editor. Any other reply keeps the editor open
 * with a failure toast, and a null reply or a transport failure shows the network-error toast.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class DepartmentAddCallback extends AjaxCallBack<Object> {
    final DepartmentEditActivity activity;

    DepartmentAddCallback(DepartmentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AppUtils.logMessage(">>>开始");
        super.onStart();
    }

    @Override
    public void onFailure(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            // A 401 triggers a token refresh, and the user stays on the editor.
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }

    @Override
    public void onSuccess(Object t) {
        // pageState is set to 5 as soon as any reply arrives, before the reply is checked.
        this.activity.pageState = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            ResultMessage resultResult = JsonParser.fromJsonObject(t, ResultMessage.class);
            if ("Success".equals(resultResult.getType())) {
                AppUtils.showToast("已新增该部门");
                Intent intent = new Intent(this.activity, DepartmentsActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                AppUtils.showToast("新增部门失败");
            }
        } else {
            AppUtils.showToastResId(R.string.abnormal_network);
        }
        super.onSuccess(t);
    }
}

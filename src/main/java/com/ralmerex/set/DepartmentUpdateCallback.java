/*
 * Handles the server reply to saving changes to a department. A "Success" reply shows a toast,
 * opens the department list and closes the editor. Any other reply shows a failure toast and stays
 * on the editor, and a null reply does nothing visible. Transport failures refresh the token on a
 * 401 and show the network-error toast.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class DepartmentUpdateCallback extends AjaxCallBack<Object> {
    final DepartmentEditActivity activity;

    DepartmentUpdateCallback(DepartmentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AppUtils.logMessage(">>>开始");
        super.onStart();
    }

    @Override
    public void onSuccess(Object t) {
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            ResultMessage resultResult = JsonParser.fromJsonObject(t, ResultMessage.class);
            if ("Success".equals(resultResult.getType())) {
                AppUtils.showToast("部门已更新");
                Intent intent = new Intent(this.activity, DepartmentsActivity.class);
                this.activity.startActivity(intent);
                // Finishing after starting the list means Back does not return to the editor.
                this.activity.finish();
            } else {
                AppUtils.showToast("部门修改失败");
            }
        }
        super.onSuccess(t);
    }

    @Override
    public void onFailure(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }
}

/*
 * Handles the reply to saving a shipping address from AddressEditActivity. A "Success" type shows
 * a toast, opens the address list screen chosen by activity.mode and finishes the edit screen, and
 * another type shows a failure toast, while a null body shows nothing. An error number shows a
 * network toast, after a token refresh when it is 401.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.goods.AddressSelectActivity;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

/**
 * 保存结果回调
 *
 */
class SaveAddressCallback extends a_2<Object> {
    final AddressEditActivity activity;

    SaveAddressCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AppUtils.logMessage(">>>开始");
        LoadingDialogs.showLoading(activity);
        super.a();
    }

    @Override
    public void a(Object obj) {
        LoadingDialogs.dismiss();
        if (obj != null) {
            AppUtils.logMessage("返回结果：" + obj.toString());
            //对返回的结果进行解析，类型为Success表示保存成功，此时启动收货地址页面，反之，保存失败
            ResultMessage result = JsonParser.fromJsonObject(obj,
                    ResultMessage.class);
            String type = result.getType();
            if ("Success".equals(type)) {
                AppUtils.showToast("收货地址保存成功");

                Intent activityIntent;
                // The same rule as for deleting applies: -2 goes to AddressSelectActivity, and
                // anything else, such as 1, goes to AddressAdminActivity.
                if (activity.mode != -2) {
                    activityIntent = new Intent(activity, AddressAdminActivity.class);
                } else {
                    activityIntent = new Intent(activity, AddressSelectActivity.class);
                }

                activity.startActivity(activityIntent);
                // Finishing after startActivity keeps Back from reopening the edit form.
                activity.finish();
            } else {
                AppUtils.showToast("收货地址保存失败");
            }
        }
        super.a(obj);
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        AppUtils.logMessage("返回code：" + errorNo);
        // A 401 error number asks TokenRefresher for a new token; the toast still appears, and the
        // request is not retried here.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }
}
